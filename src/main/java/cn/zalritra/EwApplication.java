/*
 * Sets up process-wide services when the application starts: the debug flag from the manifest's
 * debuggable bit, the server base URL from a string resource, the router, the default Realm, the
 * Retrofit client and the chat options. The order matters because initRouter reads the debug flag
 * that is set just before it. The same baseUrl string goes to both AppConfigInfo and
 * SimpleRetrofit. The Realm opened here is kept in a static field and handed to the rest of the
 * app by getRealm.
 */
package cn.zalritra;

import android.content.pm.ApplicationInfo;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.net.RetrofitConfig;
import cn.zalritra.frame.SimpleRetrofit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanterex.hyw.JHApplication;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 园区应用的Application：路由、网络、本地数据库、聊天的初始化
 */
public class EwApplication extends JHApplication {
    /** 路由表（构建时生成的 ARouter$$Root/Providers 类） */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    /**
     * The one default Realm opened in init and shared by every caller of getRealm; it stays null
     * until init has run.
     */
    private static Realm mRealm;

    public static Realm getRealm() {
        return mRealm;
    }

    @Override
    protected void init() {
        // FLAG_DEBUGGABLE is one bit of the flags mask, so the AND is nonzero only for a
        // debuggable build; this must run before initRouter, which reads isDebug.
        AppConfigInfo.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 服务器地址来自 res/values/settings.xml
        String baseUrl = getString(R.string.park_base_url);
        AppConfigInfo.setBaseUrl(baseUrl);
        initRouter();

        // Realm.init has to come before getDefaultInstance, because the default configuration does
        // not exist until then.
        Realm.init(this);
        mRealm = Realm.getDefaultInstance();

        SimpleRetrofit.init(new RetrofitConfig().setBaseUrl(baseUrl));
        ChatHelper.initEMOptions();
    }

    @Override
    protected AsyncInit getAsyncInit() {
        return null;
    }

    /**
     * ARouter 在设备上扫描 dex 找路由表；这里没有 arouter-register 插件，按名字注册生成的路由表
     */
    private void initRouter() {
        // ARouter applies log and debug mode only when they are switched on before ARouter.init,
        // so these calls must stay above it.
        if (AppConfigInfo.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        try {
            // ARouter keeps the context of its first init; a host that makes a new Application in
            // the same process (Robolectric makes one per test) hands it the current one
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            // The field is static, so set gets a null instance.
            context.set(null, this);
            Class<?> center = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter");
            Method register = center.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Each entry is a route table class name; register is static, so it is invoked with a
            // null receiver, once per table in array order.
            for (String table : ROUTE_TABLES) {
                register.invoke(null, table);
            }
            // 拦截器服务在路由表注册后才能找到
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure ends up here, including an exception thrown inside register
            // or afterInit, which invoke wraps in InvocationTargetException. Startup stops rather
            // than going on with routing half registered.
            throw new IllegalStateException("ARouter route tables", e);
        }
    }
}
