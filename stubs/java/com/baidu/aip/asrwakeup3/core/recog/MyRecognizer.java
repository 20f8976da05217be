/**
 * Stand-in for the Baidu ASR sample core's MyRecognizer (not served). There is no speech engine
 * here: the recognizer never listens, so cancel and release have nothing to stop.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;

public class MyRecognizer {

    public MyRecognizer(Context context, ChainRecogListener listener) {
    }

    public void cancel() {
    }

    public void release() {
    }
}
