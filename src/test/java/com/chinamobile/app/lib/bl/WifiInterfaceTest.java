/*
 * Runs WifiInterface's portal calls end to end on a simulated wifi connection: register, log on,
 * change and reset password, queries, log out, and the heartbeat that counts usage. Each
 * asynchronous call reports through a Handler. await() turns that report into a returned Message,
 * whose what is the result code and whose obj is the reply text. reply() strips the leading status
 * part of that text. Heartbeats are driven by advancing the main looper by the heartbeat interval.
 */
package com.chinamobile.app.lib.bl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalritra.StubServerRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wifi portal client through WifiInterface, against the stand-in portal (settings
 * wifi_portal_url, wifi_probe_url), on a device connected to wifi.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiInterfaceTest {
    /** The portal's heartbeat interval (stubs/server/wifi-data.json). */
    private static final Duration HEARTBEAT = Duration.ofSeconds(300);

    @Rule
    public StubServerRule rule = new StubServerRule();

    private Application app;

    @Before
    public void onWifi() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected TYPE_WIFI network, then initialises the library with empty
        // settings and the application context; every test starts from this state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInterface.initEnv("", "", "", "", app);
    }

    @Test
    public void registerLogOnUseAndLogOut() throws Exception {
        assertEquals("the access point asks for the portal", 0, WifiInterface.checkEnv(3000));
        String phone = "13700137000";
        // Registration answers 0 with the generated password as JSON in obj; that password is used
        // for the first log on.
        Message reg = await(h -> WifiInterface.doRegister(h, phone, 5000));
        assertEquals(0, reg.what);
        String pwd = new JSONObject((String) reg.obj).getString("pwd");

        assertEquals(0, await(h -> WifiInterface.doLogon(h, phone, pwd, 5000)).what);
        // After log on the environment check turns from 0 to 1, and the polling allows for that to
        // take a moment.
        StubServerRule.waitUntil(() -> WifiInterface.checkEnv(3000) == 1);
        assertEquals(0, await(h -> WifiInterface.doModPass(h, phone, pwd, "wifi2024", 5000)).what);
        Message info = await(h -> WifiInterface.qryCustInfo(h, phone, 5000));
        assertEquals(phone, reply(info).getJSONObject("body").getString("mobilephone"));
        assertEquals(0, reply(await(h -> WifiInterface.qryFlow(h, phone, 5000))).getJSONObject("body").getLong("usedFlow"));

        // Advancing the main looper by one interval fires one heartbeat, after which used flow
        // rises above zero once the portal has recorded it.
        shadowOf(Looper.getMainLooper()).idleFor(HEARTBEAT);
        StubServerRule.waitUntil(() -> reply(await(h -> WifiInterface.qryFlow(h, phone, 5000)))
                .getJSONObject("body").getLong("usedFlow") > 0);
        JSONObject time = reply(await(h -> WifiInterface.qryTimeout(h, phone, 5000))).getJSONObject("body");
        // After one 300 s heartbeat usedTime is 300 and timeout is timeLimit minus 300, e.g. a
        // limit of 3600 leaves 3600 − 300 = 3300.
        assertEquals(HEARTBEAT.getSeconds(), time.getLong("usedTime"));
        assertEquals(time.getLong("timeLimit") - HEARTBEAT.getSeconds(), time.getLong("timeout"));

        assertEquals(0, await(h -> WifiInterface.doLogout(h, phone, 5000)).what);
        assertEquals("the access point asks for the portal again", 0, WifiInterface.checkEnv(3000));
    }

    @Test
    public void refusalsAndEndedSessions() throws Exception {
        String user = "13800138000";
        assertEquals("wrong password", 1, await(h -> WifiInterface.doLogon(h, user, "000000", 5000)).what);
        assertEquals("registered already", 3, await(h -> WifiInterface.doRegister(h, user, 5000)).what);
        // The refusal codes seen here: 1 for a wrong password or wrong old password, 3 for an
        // already registered number.
        assertEquals("wrong old password", 1, await(h -> WifiInterface.doModPass(h, user, "000000", "1234567", 5000)).what);

        assertEquals(0, WifiInterface.checkEnv(3000));
        // The access point's parameters are collected by the checkEnv call just before; the online
        // count for that access point rises by one with the log on and falls back after log out.
        String ap = WifiInterface.apParamsMap().get("apmac");
        String online = WifiInterface.countOnlineUser(ap, "");
        assertEquals(0, await(h -> WifiInterface.doLogon(h, user, "123456", 5000)).what);
        assertEquals(Integer.parseInt(online) + 1, Integer.parseInt(WifiInterface.countOnlineUser(ap, "")));
        assertEquals(0, await(h -> WifiInterface.doLogout(h, user, 5000)).what);
        assertEquals("logout ended the session", online, WifiInterface.countOnlineUser(ap, ""));
        // With the session ended, a flow query answers 2.
        assertEquals(2, await(h -> WifiInterface.qryFlow(h, user, 5000)).what);

        assertEquals(0, await(h -> WifiInterface.doResetPass(h, user, "", 5000)).what);
        // After the reset the old password is refused with 1.
        assertEquals("the reset password replaced the old one", 1, await(h -> WifiInterface.doLogon(h, user, "123456", 5000)).what);

        // 100 seconds left on this plan: the first heartbeat uses it up and the portal ends the session
        String last = "13900139000";
        assertEquals(0, await(h -> WifiInterface.doLogon(h, last, "654321", 5000)).what);
        // the logout above sent one already
        int sent = shadowOf(app).getBroadcastIntents().size();
        shadowOf(Looper.getMainLooper()).idleFor(HEARTBEAT);
        StubServerRule.waitUntil(() -> {
            for (Intent later : shadowOf(app).getBroadcastIntents().subList(sent, shadowOf(app).getBroadcastIntents().size())) {
                if ("cn.10086.wifi.message.offline.demo".equals(later.getAction())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(2, await(h -> WifiInterface.qryFlow(h, last, 5000)).what);
        // Logging on again with a used-up plan is refused with 6.
        assertEquals("plan used up", 6, await(h -> WifiInterface.doLogon(h, last, "654321", 5000)).what);
    }

    interface Call {
        void run(Handler h);
    }

    /** Makes the call and waits for the message the library sends to its handler. */
    private static Message await(Call call) throws Exception {
        // A one-element array lets the anonymous Handler pass its result out; Message.obtain
        // copies the message because the looper recycles the original after handleMessage returns.
        final Message[] got = new Message[1];
        call.run(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        });
        StubServerRule.waitUntil(() -> got[0] != null);
        return got[0];
    }

    /** The portal's reply in a query's message ("{retFlag, reason} reply"). */
    private static JSONObject reply(Message msg) throws Exception {
        String text = (String) msg.obj;
        // The JSON starts two characters past the first "} ", e.g. for "{0, ok} {...}" everything
        // after the space is parsed.
        return new JSONObject(text.substring(text.indexOf("} ") + 2));
    }
}
