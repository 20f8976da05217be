/*
 * Runs a payment page inside a WebView and watches each navigation for the merchant return URL.
 * onCreate reads the intent extras, binds the title bar and WebView, then configures and loads the
 * page; the order matters because configuration reads the url and payType fields set from the
 * intent. When a page start or link navigation begins with the return URL, the activity starts the
 * notification screen with a signed success response, sets RESULT_OK and finishes. Back presses
 * step through WebView history or ask whether to abandon the transaction.
 */
package com.talterex.pay.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.util.LoadingDialog;
import com.talterex.pay.sdk.util.ResourceHelper2;
import com.talterex.pay.sdk.util.SignHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebActivity extends Activity implements android.view.View.OnClickListener {
	
	private ImageButton backButton;
	private TextView titleText;
	protected WebView webView;
	protected String url;
	/**
	 * Kept so the anonymous WebViewClient can start the notification activity and finish this one
	 * without qualifying the outer instance.
	 */
	private Activity activity = this;
	/**
	 * Created only for the unionpay type; onBackPressed reads it only in that case.
	 */
	private List<String> urlHistory;
	/**
	 * Stays null when the intent has no "payTypes" extra, which every check below treats as a
	 * non-unionpay payment.
	 */
	private String payType;
	
	/**
	 * Its return URL is the prefix that marks a finished payment; the client callbacks dereference
	 * it on every navigation.
	 */
	private PayRequestParams payRequest;
	
	
	private void readIntent() {
		url = getIntent().getStringExtra("url");
		// The extra is read as a serializable or parcelable object and cast.
		payRequest = (PayRequestParams)getIntent().getExtras().get("PayRequestParams");
		if(getIntent().hasExtra("payTypes")){
			payType = getIntent().getStringExtra("payTypes");
		}
	}

	private void initViews() {
		//back button
		backButton = (ImageButton) findViewById(ResourceHelper2.getId(this, "mBtn_title_goback"));
		// The back button shares its handler with the system back key through onClick.
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		//title
		titleText = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_title"));
		titleText.setText(ResourceHelper2.getStringId(this, "activity_webview_title"));
		
		//webview
		webView = (WebView) this.findViewById(ResourceHelper2.getId(this, "mWebView"));
	}

	private void configureWebView() {
		//滚动条覆盖在内容之上
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		
		//支持js
		webView.getSettings().setJavaScriptEnabled(true);
		
		/**
		 * 自适应屏幕
		 */
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		 // From KITKAT on, cached content is used when present, even if expired, before the
		 // network is tried.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
				webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK);  
		 }  
		
		 // From API 21 on, HTTP resources inside an HTTPS page are blocked.
		 if (Build.VERSION.SDK_INT >= 21) { //android 5.0
			 webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	     }

		 //禁用AppCache
		 webView.getSettings().setAppCacheEnabled(false);
		 
		 //银联支付时直接加载HTML内容
		 if(payType != null && payType.equals(PayRequestParams.PayTypes.unionpay.name())){
			urlHistory = new ArrayList<String>();
			webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		 }else{
			 webView.loadUrl(url);
		 }
		 
		 webView.setWebViewClient(new WebViewClient() {
			// Created lazily on the first non-return page start and reused for every later page.
			private LoadingDialog loadingDialog;

			@Override
			 public void onPageFinished(WebView view, String url) {
				 if (loadingDialog != null) {
					 loadingDialog.dismiss();
				 }
			 }

			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.e("onPageStarted", url);
				 // A prefix match, so the return URL followed by a query string also counts as
				 // success.
				 if(url.startsWith(payRequest.getReturnUrl())){

					 Intent intent = new Intent("com.talterex.pay.NotificationActivity");
					 
					 String response = SignHelper.sign("0","支付成功", payRequest.getTransactionId(), 
						payRequest.getOrderId(),
						"" ,payRequest.getPayAmount(), 
						 new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), payRequest.getReturnUrl(),
						 payType);
					 
					 intent.putExtra("result_response",response);
					 // CLEAR_TOP with SINGLE_TOP reuses a notification activity already in the
					 // task instead of stacking a new one.
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					 activity.startActivity(intent);
					 activity.setResult(RESULT_OK);
					 activity.finish();
				 }else{
					 if (loadingDialog == null) {
						 loadingDialog = new LoadingDialog(WebActivity.this);
					 }
					 loadingDialog.show(ResourceHelper2.getStringId(WebActivity.this,"app_progress_msg"));
				 }
			 }

			 @Override
			 public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				 Log.d("WebActivity","onReceivedSslError");
				 // Cancelling makes the WebView stop loading any page whose certificate fails
				 // validation.
				 handler.cancel();
			 }
	
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 Log.e("WebActivity","shouldOverrideUrlLoading.url = " + url);
				
				 // Same success handling as onPageStarted; returning true stops the WebView from
				 // loading the return URL.
				 if(url.startsWith(payRequest.getReturnUrl())){
					 
					 Intent intent = new Intent("com.talterex.pay.NotificationActivity");
					 
					 String response = SignHelper.sign("0","支付成功", payRequest.getTransactionId(), 
							payRequest.getOrderId(),
							"" ,payRequest.getPayAmount(), 
							 new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), payRequest.getReturnUrl(),
							 payType);
					 
					 intent.putExtra("result_response",response);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					 activity.startActivity(intent);
					 activity.setResult(RESULT_OK);
					 activity.finish();
					 return true;
				 }else{
					 // Other links are loaded in this same WebView, so navigation never leaves the
					 // activity.
					 view.loadUrl(url);
				 }
				 return false;
			 }
		});
	}
	
	private void showAbandonDialog(){
		  AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		  builder1.setMessage("是否放弃交易");
		  builder1.setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
		    @Override
		     public void onClick(DialogInterface dialog, int which) {
				finishActivity();
		     }
		  });
		  builder1.setNegativeButton("取消",null);
		  // Not cancelable, so the user must pick confirm or cancel; only confirm finishes the
		  // activity.
		  builder1.setCancelable(false);
		  builder1.show();
	}
	
	
	private  void finishActivity(){
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
			// For non-unionpay payments any history allows going back; for unionpay, going back
			// also needs the current URL in urlHistory past its first entry, so the initial HTML
			// page is never left by back.
			if(webView.canGoBack() && (TextUtils.isEmpty(payType) || !payType.equals(PayRequestParams.PayTypes.unionpay.name()) || 
					!urlHistory.isEmpty() && urlHistory.indexOf(webView.getUrl())>0)){
				webView.goBack();
			}else{
				showAbandonDialog();
			}
	}

	@Override
	public void onClick(View v) {
		// The id is resolved by name at runtime through ResourceHelper2, so it is compared on
		// every click.
		if (v.getId() == ResourceHelper2.getId(this, "mBtn_title_goback")) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views by id.
		setContentView(ResourceHelper2.getLayoutId(this, "activity_webview"));
		
		readIntent();
		initViews();
		configureWebView();
	}
}
