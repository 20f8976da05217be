/*
 * Worker-thread base class that POSTs a request body to a server and returns the response text as
 * one string. doIPO uses a plain HttpURLConnection. doHttpsIPO first builds trust managers from a
 * BKS keystore and hands them to the HTTPS connection. Both set connect and read timeouts, write
 * the body, and join the response lines. On any failure inside the request they return a JSON text
 * whose head.retflag is "999", which the subclasses' run() methods parse like a real reply.
 * isServiceRunning is a separate static helper that scans the running services.
 */
package com.chinamobile.app.lib.bl.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.chinamobile.app.lib.bl.WifiSrvCtrl;
import com.chinamobile.app.lib.util.L;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础handler线程,负责向服务器发送/接收数据
 */
public class BaseHandler extends Thread {

    private static final String METHOD_POST = "POST";
    /**
     * Each check is passed to whatever default verifier HttpsURLConnection holds at the moment
     * verify is called. It is set on the connection together with the custom socket factory.
     */
    private static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * 向服务器POST数据,并获得服务器返回数据;出错时返回retflag为999的JSON
     * @param urlstr 请求地址
     * @param params 请求体
     * @param timeOut 超时(毫秒),不大于0时使用15000
     * @return 服务器返回的数据
     */

    public String doIPO(String urlstr, String params, int timeOut) {
        String result = "";
        URL url = null;

        HttpURLConnection connection = null;
        BufferedReader br;

        try {
            url = new URL(urlstr);
            connection = (HttpURLConnection) url.openConnection();
            // The same value serves as both connect and read timeout. For example, timeOut 0 or -5
            // gives 15000 ms, and 3000 gives 3000 ms.
            connection.setConnectTimeout((timeOut > 0) ? timeOut : 15000);
            connection.setReadTimeout((timeOut > 0) ? timeOut : 15000);
            connection.setRequestMethod(METHOD_POST);
            // Output must be enabled before getOutputStream is called, or the body cannot be
            // written.
            connection.setDoOutput(true);
            connection.connect();

            OutputStream os = connection.getOutputStream();
            // The body is encoded with the platform default charset. A null params throws here,
            // and the catch block turns that into the "999" JSON.
            os.write(params.getBytes());
            os.flush();
            os.close();

            // For error statuses (400 and above) HttpURLConnection throws here, so the caller sees
            // the "999" JSON with the exception message instead of the server's error body.
            InputStream is = connection.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));

            // Lines are joined with no separator, so a reply of "a\nb" becomes "ab". Each line is
            // logged as it is read.
            String line = "";
            line = br.readLine();
            while (line != null) {
                result += line;
                L.i(this, line);
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();

            // Builds {"head":{"retflag":"999","reason":<message>},"body":{}}. Prefixing "" turns a
            // null exception message into the text "null".
            JSONObject resultJson = new JSONObject();
            JSONObject headJson;
            JSONObject bodyJson;

            try {
                headJson = new JSONObject();
                headJson.put("retflag", "999");
                headJson.put("reason", "" + e.getMessage());

                bodyJson = new JSONObject();

                resultJson.put("head", headJson);
                resultJson.put("body", bodyJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Any partly read reply is replaced, so callers never get a half body.
            result = resultJson.toString();
        } finally {
            // connection is null here when building the URL or opening the connection failed.
            if (connection != null) {
                connection.disconnect();
            }

        }
        return result;
    }

    /**
     * The keystore is loaded before the try block. A missing asset, a wrong password or an SSL
     * setup error is therefore thrown to the caller, not turned into the "999" JSON that request
     * failures produce.
     */
    public String doHttpsIPO(Context ctx, String urlstr, String bks_name, String pass_name, String params, int timeOut)
            throws Exception {
        String result = "";
        URL url = null;
        HttpsURLConnection connection = null;
        BufferedReader br;

        //加载ssl证书
        String store_p = "";
        InputStream kis = null;
        kis = WifiSrvCtrl.getAssetsInputStreamByBLS(bks_name);
        store_p = WifiSrvCtrl.getMetaDataByKey(pass_name);

        KeyStore ts = KeyStore.getInstance("BKS");
        ts.load(kis, store_p.toCharArray());

        // Only the trust side is customised: the server's certificate is checked against the
        // certificates in the loaded BKS store. The key managers are left null.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(ts);
        TrustManager[] tm = tmf.getTrustManagers();
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, tm, new SecureRandom());
        SSLSocketFactory ssf = sslContext.getSocketFactory();

        try {
            url = new URL(urlstr);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setConnectTimeout((timeOut > 0) ? timeOut : 15000);
            connection.setReadTimeout((timeOut > 0) ? timeOut : 15000);
            connection.setRequestMethod(METHOD_POST);
            connection.setDoOutput(true);
            // The factory and verifier must be set before connect, because they are used during
            // the handshake.
            connection.setSSLSocketFactory(ssf);
            connection.setHostnameVerifier(HOSTNAME_VERIFIER);
            connection.connect();

            OutputStream os = connection.getOutputStream();
            os.write(params.getBytes());
            os.flush();
            os.close();

            InputStream is = connection.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));

            String line = "";
            line = br.readLine();
            while (line != null) {
                result += line;
                L.i(this, line);
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = e.getMessage();

            JSONObject resultJson = new JSONObject();
            JSONObject headJson;
            JSONObject bodyJson;

            try {
                headJson = new JSONObject();
                headJson.put("retflag", "999");
                headJson.put("reason", "" + e.getMessage());

                bodyJson = new JSONObject();

                resultJson.put("head", headJson);
                resultJson.put("body", bodyJson);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            result = resultJson.toString();
        } finally {
            kis.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /** 判断Service是否运行
     * @param className 判断的服务名字 包名+类名*/
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        // Integer.MAX_VALUE asks for every running service. Each entry's component class name is
        // logged and compared exactly with className, stopping at the first match.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false without looping.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            Log.i("isServiceRunning~~~||~~~~~~", serviceList.get(i).service.getClassName());
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
