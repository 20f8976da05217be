/*
 * Tracks a playing flag and the target surface for one preview. Whether playback counts as started
 * depends only on the login handle held by the application object.
 */
package com.lanterex.dhvideo.moudle;

import android.view.SurfaceView;

import com.lanterex.hyw.JHApplication;

/**
 * Live preview of one channel of the device logged in through IPLoginModule (its handle is kept
 * by the application). A preview needs a device session: without one (login handle 0) startPlay
 * does not start and returns false. The NetSDK stand-in has no device that answers a login, so
 * no stream is ever drawn.
 */
public class LivePreviewModule {

    private JHApplication app;
    private SurfaceView surfaceView;
    private boolean playing = false;

    public LivePreviewModule(JHApplication app) {
        this.app = app;
    }

    /**
     * Starts the preview of a channel (streamType 0 = main stream) on the given surface.
     */
    public boolean startPlay(int channel, int streamType, SurfaceView view) {
        surfaceView = view;
        // The handle comes from JHApplication, so a login result must be stored there with
        // setLoginHandle before a preview can start.
        playing = app.getLoginHandle() != 0;
        return playing;
    }

    public void stopRealPlay() {
        // Only clears the flag; the surface stays bound for a later startPlay.
        playing = false;
    }

    /** Binds the preview to a surface that was (re)created. */
    public void initSurfaceView(SurfaceView view) {
        surfaceView = view;
    }
}
