/*
 * A JUnit rule that, before each Robolectric test, resets process-wide state left by the previous
 * test and then starts a StubServer; after the test it stops that server. The state reset is the
 * default EventBus, ButterKnife's click flag, AppInfo's fields, the in-process IM and RxJava's
 * schedulers. Tests read and change the server's data through the public server field. waitUntil
 * drives the main looper while answers arrive on other threads.
 */
package cn.zalritra;

import android.net.Uri;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import cn.zalritra.publicvalue.AppInfo;

import com.hyphenate.chat.InProcessIM;
import com.hyphenate.easeui.EaseUI;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers (stubs/server) where the settings point the app, with fresh seed data
 * for each test.
 */
public class StubServerRule extends ExternalResource {
    /**
     * Assigned anew by before for every test. Tests lock server.data while reading or changing it,
     * since the server answers requests off the test thread.
     */
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // A main-thread event still queued when the previous test ended is dropped with that test's
        // looper, and the shared bus then never delivers on the main thread again: start a fresh one.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // With the static field back to null, the next EventBus.getDefault() builds a new bus, so
        // no subscriber or queued event carries over.
        instance.set(null, null);
        // ButterKnife's click debounce re-enables clicks with a main-looper post; a test that ends
        // right after a click leaves it off for the next one (the looper's queue is dropped).
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // AppInfo is one per process: start each test with its state as new (settings reload from
        // this application's storage).
        Constructor<AppInfo> create = AppInfo.class.getDeclaredConstructor();
        create.setAccessible(true);
        // A throwaway instance whose instance fields are copied into the existing singleton.
        // Anything already holding AppInfo.getInstance() sees the reset values, and static fields
        // are left as they are.
        AppInfo fresh = create.newInstance();
        for (Field field : AppInfo.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(AppInfo.getInstance(), field.get(fresh));
            }
        }
        // The IM is set up once per process (ChatHelper.initEMOptions) while each test has a new
        // application: start each test with an empty IM whose notifications go to this application.
        InProcessIM.reset();
        // The app's requests wait on RxJava's timers: one left from the previous test would answer
        // this test's session (e.g. a 0003 logging it out before its screen listens): drop them.
        Schedulers.shutdown();
        // Shutdown and start give the schedulers new thread pools, so work queued earlier is
        // dropped. The IM notifier is then pointed at this test's application.
        Schedulers.start();
        EaseUI.getInstance().getNotifier().init(RuntimeEnvironment.getApplication());
        // The port comes from the park_base_url string resource, so the app's requests reach this
        // server unchanged. The server starts last, once all the state above has been reset.
        server = StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.park_base_url)).getPort());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on worker threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Polls up to 300 times with a 100 ms sleep between, about 30 seconds plus idling time.
        // The looper is idled before each check so that main-thread callbacks posted by worker
        // threads have run. A condition that throws ends the wait with that exception.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
