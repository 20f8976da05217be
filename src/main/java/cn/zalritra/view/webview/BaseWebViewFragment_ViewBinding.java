/*
 * Binds the fragment's web view field by looking up R.id.webView in the root view as a
 * BaseWebView, and unbind clears the target and that field.
 */
package cn.zalritra.view.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.webview.BaseWebView;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  public BaseWebViewFragment_ViewBinding(BaseWebViewFragment target, View source) {
    this.target = target;

    target.mFragWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mFragWebView'", BaseWebView.class);
  }

  @Override
  public void unbind() {
    BaseWebViewFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragWebView = null;
  }
}
