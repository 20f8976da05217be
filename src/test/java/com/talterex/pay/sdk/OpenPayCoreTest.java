/*
 * Calls OpenPayCore.pay twice and reads back the result intent each call starts. The first request
 * XML has no OriginId and goes to the stub server's configured base URL, expecting the gateway's
 * refusal. The second adds an OriginId but points at a loopback port, expecting the network error.
 * result() consumes one started activity per call, so the two checks read their own intents in
 * order.
 */
package com.talterex.pay.sdk;

import android.app.Activity;
import android.content.Intent;

import cn.zalritra.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay SDK's error paths: what the gateway refuses and a gateway the SDK cannot reach both come back to
 * the app as the SDK's result intent (4001 with the gateway's message, 6002 网络异常).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPayCoreTest {
    @Rule
    public StubServerRule rule = new StubServerRule();

    @Test
    public void refusalAndUnreachableGatewayAreReported() throws Exception {
        // A bare Robolectric activity, set up to its resumed state, serves as the activity the SDK
        // runs in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String noOrigin = "<PayRequest><PayType>1</PayType><OrderId>B1</OrderId><PayAmount>5.00</PayAmount></PayRequest>";
        new OpenPayCore(activity, new JSONObject().put("xml", noOrigin).toString(),
                activity.getString(cn.zalritra.R.string.park_base_url).replaceAll("/$", "")).pay();
        JSONObject refused = result();
        assertEquals("4001", refused.getString("status"));
        assertEquals("商品分类为空", refused.getString("statusInfo"));

        String complete = noOrigin.replace("</PayRequest>", "<OriginId>canteen</OriginId></PayRequest>");
        // Port 1 on the loopback address, where no server is expected to listen, so the call
        // cannot reach a gateway.
        new OpenPayCore(activity, new JSONObject().put("xml", complete).toString(), "http://127.0.0.1:1").pay();
        JSONObject unreachable = result();
        assertEquals("6002", unreachable.getString("status"));
        assertEquals("网络异常", unreachable.getString("statusInfo"));
    }

    private static JSONObject result() throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peekNextStartedActivity waits without removing the intent. getNextStartedActivity then
        // takes it off the queue, so the next result() call waits for a new start.
        StubServerRule.waitUntil(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals("com.talterex.pay.NotificationActivity", intent.getAction());
        return new JSONObject(intent.getStringExtra("result_response"));
    }
}
