/*
 * Shows a web page given by the "title" and "url" extras inside a WebView built in code. initData
 * reads the extras, initView finds the container, and afterViewInit calls initWeb. initWeb adds
 * the WebView, turns on JavaScript, DOM storage and caching under files/webcache, shows a spinner
 * until a page finishes and loads the url. Its client keeps link clicks inside the WebView, logs
 * load errors and cancels pages with SSL errors. The toolbar back arrow and onKeyBackDown step
 * back through page history; when none is left they clear the caches through clearWebViewCache and
 * close the screen. The exit icon closes the screen at once.
 */
package com.lanterex.hyw.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.view.FEToolbar;

import java.io.File;

public class WebActivity extends BaseActivity {

	private static final String TAG = WebActivity.class.getSimpleName();
	private String title;
	private String url;

	private ProgressDialog proDialog = null;
	private WebView web;
	private LinearLayout webview_ll;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getExtras returns null when the intent has no extras, so callers must supply them; a
		// missing key just leaves title or url null.
		Bundle b = getIntent().getExtras();
		title = b.getString("title");
		url = b.getString("url");
	}

	@Override
	protected void initView() {
		webview_ll = (LinearLayout) findViewById(R.id.webview_ll);
	}

	@Override
	protected void afterViewInit() {
		initWeb(url);
	}

	/**
	 * @param url 要加载的网址
	 */
	private void initWeb(String url) {
		// Built here rather than in the layout, filling webview_ll in both directions.
		web = new WebView(this);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		web.setLayoutParams(linearParams);
		webview_ll.addView(web);

		WebSettings webSettings = web.getSettings();
		webSettings.setSaveFormData(true);// 保存表单数据
		webSettings.setJavaScriptEnabled(true);// 是否允许执行js
		webSettings.setGeolocationEnabled(true);// 启用定位
		// Applies only to pages that do not declare their own charset.
		webSettings.setDefaultTextEncodingName("GBK"); //设置编码
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		//缓存
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// clearWebViewCache rebuilds this same path to delete it, so change both together.
		String dir = getFilesDir().getAbsolutePath() + "/webcache";
		Log.i(TAG, "cacheDirPath=" + dir);
		webSettings.setDatabasePath(dir); //设置数据库缓存路径
		// 设置APPCache的缓存路径
		webSettings.setAppCachePath(dir); //设置的是APPCache的缓存路径
		webSettings.setAppCacheEnabled(true); //使用

		proDialog = new ProgressDialog(this);
		proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		proDialog.setCanceledOnTouchOutside(false);
		proDialog.setMessage("正在加载,请稍等...");
		// Shown before loading starts and dismissed in onPageFinished or on any key.
		proDialog.show();

		//响应于按键被按下与放开时
		proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Fires for both key down and key up; the key is also passed to the activity,
				// whose result decides whether the dialog consumes it.
				proDialog.dismiss();
				return onKeyDown(keyCode, event);
			}
		});

		web.loadUrl(url);

		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs for each later page too; dismissing a dialog that is already closed does
				// nothing.
				proDialog.dismiss();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				Log.e(TAG, "the page request is " + request);
				Log.e(TAG, "the page error is " + error);
				// Errors are logged only; the page is not reloaded automatically.
				super.onReceivedError(view, request, error);
			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				// The page is not shown and the user is not asked whether to continue.
				handler.cancel(); //SSL证书错误时停止加载

			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				Log.e(TAG, "onReceivedHttpError   the page request is " + request);
				Log.e(TAG, "onReceivedHttpError   the page errorResponse is " + errorResponse);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e(TAG, "onReceivedError   the page errorCode is " + errorCode);
				Log.e(TAG, "onReceivedError   the page description is " + description);
				Log.e(TAG, "onReceivedError   the page failingUrl is " + failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
				// On a reload both messages are logged; otherwise only the second one is.
				if (isReload) {
					Log.w(TAG, "The visited_uri is " + url);
				}
				Log.w(TAG, "The visited_uri is not visited with " + url);
				super.doUpdateVisitedHistory(view, url, isReload);
			}

			// 在WebView内加载当前url
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// Failures are swallowed; returning true tells the WebView the app handled the
					// URL, which here means loading it in the same view rather than handing it to
					// another app.
					view.loadUrl(url);
				} catch (Exception e) {
				}
				Log.w(TAG, "The touch_uri is " + url);
				return true;
			}
		});
	}


	@Override
	protected void toolBar(FEToolbar feToolbar) {
		super.toolBar(feToolbar);
		feToolbar.setNavigationIcon(R.mipmap.icon_back);
		feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same history step as onKeyBackDown, but closing here passes this activity to
				// finishActivity and does not call web.clearCache.
				if (web.canGoBack()) {
					web.goBack(); //goBack()表示返回WebView的上一页面
				} else {
					clearWebViewCache();
					AppManager.getAppManager().finishActivity(WebActivity.this);
				}
			}
		});
		feToolbar.setRightIcon(R.mipmap.icon_exit);
		feToolbar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearWebViewCache();
				AppManager.getAppManager().finishActivity(WebActivity.this);
			}
		});
		// String.valueOf turns a missing title into the text "null" instead of throwing.
		feToolbar.setTitle(String.valueOf(title));
	}


	/**
	 * 清理WebView的缓存
	 */
	public void clearWebViewCache() {
		try {
			//清理缓存数据库
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must match the cache path set in initWeb.
		final String dir = getFilesDir().getAbsolutePath() + "/webcache";
		File appCacheDir = new File(dir);
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
		String dir1 = getCacheDir().getAbsolutePath() + "/webviewCache";
		File webviewCacheDir = new File(dir1);
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		//删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		//删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteFile(appCacheDir);
		}
	}

	/**
	 * 递归删除文件或文件夹
	 */
	public void deleteFile(File file) {
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		// Directory contents are deleted depth-first before the directory itself, since
		// File.delete only removes empty directories.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	public void onKeyBackDown() {
		// Device back: go back a page when history exists, otherwise drop the WebView's cache and
		// cache files and close.
		if (web.canGoBack()) {
			web.goBack(); //goBack()表示返回WebView的上一页面
		} else {
			web.clearCache(true);
			clearWebViewCache();
			AppManager.getAppManager().finishActivity();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed would leak its window.
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
		if (web != null) {
			web.destroy();
			// Nulled after destroy so nothing reuses the destroyed view.
			web = null;
		}
		finish();
	}


}
