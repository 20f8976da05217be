/*
 * Base Application that stores itself as a static singleton in onCreate and then runs setup: the
 * toast helper, the subclass's synchronous init(), and the subclass's AsyncInit on an RxJava io
 * thread. onTerminate clears the singleton and finishes all tracked activities, and onLowMemory
 * drops Glide's memory cache. Helpers that reach a Context through getApplication() depend on
 * onCreate having already run.
 */
package cn.zalritra.core;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.viewutil.ToastHelper;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Applcation基类
 */
public abstract class BaseApplication extends Application {
	/** 在AndroidManifest中申明生成的实例 */
	static BaseApplication mBaseApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initApp so that init() and the background task can already use
		// getApplication().
		mBaseApplication = this;
		initApp();
	}

	public static BaseApplication getApplication() {
		return mBaseApplication;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		mBaseApplication = null;
		ActivityGroupManager.exitApp(true);

	}

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex is installed here, before onCreate, so classes in secondary dex files can load
		// during startup.
		super.attachBaseContext(base);
		// android 5.0以下开启MultiDex支持
		MultiDex.install(this);
	}

	private void initApp() {
		// 统一处理Toast
		ToastHelper.getInstance().init(this, R.layout.view_toast, R.id.content);
		init(); // 同步方法
		// 如果有耗时操作，在此调用
		Observable.create(e -> {
			// getAsyncInit may return null, in which case the background task only completes.
			AsyncInit asyncInit = getAsyncInit();
			if (asyncInit != null)
				asyncInit.run();
			e.onComplete();
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
		});
	}

	/**
	 * 内存低时，释放
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Glide.get(getApplicationContext()).clearMemory();
	}

	/**
	 * 同步执行的操作
	 */
	protected abstract void init();

	/**
	 * 异步执行的操作
	 * 
	 * @return
	 */
	protected abstract AsyncInit getAsyncInit();

	public interface AsyncInit {
		void run();
	}

}
