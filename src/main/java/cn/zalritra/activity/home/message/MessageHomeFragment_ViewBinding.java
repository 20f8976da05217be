package cn.zalritra.activity.home.message;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class MessageHomeFragment_ViewBinding implements Unbinder {
  private MessageHomeFragment target;

  private View view7f09054b;

  private View view7f090471;

  public MessageHomeFragment_ViewBinding(final MessageHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRedPoint = Utils.findRequiredView(source, R.id.imageViewRedPoint, "field 'mRedPoint'");
    view = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView' and method 'onLoadingClick'");
    target.mLoadingView = view;
    view7f09054b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadingClick();
      }
    });
    target.mTitleView = Utils.findRequiredView(source, R.id.relativeTitle, "field 'mTitleView'");
    view = Utils.findRequiredView(source, R.id.imageViewSetting, "method 'onPopClick'");
    view7f090471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRedPoint = null;
    target.mLoadingView = null;
    target.mTitleView = null;

    view7f09054b.setOnClickListener(null);
    view7f09054b = null;
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
  }
}
