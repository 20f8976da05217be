/*
 * Connects ParkHomeFragment's bound fields and click methods to views in the inflated layout, and
 * undoes this on unbind. The constructor looks up each required view by id under source and casts
 * it to the field's type. For each clickable view, it installs a DebouncingOnClickListener that
 * calls the matching fragment method. Each clicked view is kept in a field so that unbind can
 * detach its listener. Calling unbind a second time throws IllegalStateException.
 */
package cn.zalritra.activity.home.park;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.view.EwBanner;
import cn.zalritra.view.TipSubMoreView;
import cn.zalritra.view.WeatherView;

public class ParkHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ParkHomeFragment target;

  /**
   * These view fields exist only so unbind can remove the click listeners; several of them, such
   * as linearNotice, have no field in the fragment.
   */
  private View viewWeather;

  private View viewImageBack;

  private View viewLinearNotice;

  private View viewImageViewMessage;

  private View viewParkInfoIn;

  private View viewParkInfoPolicy;

  private View viewImageViewScan;

  private View viewMoreInfoActivity;

  public ParkHomeFragment_ViewBinding(final ParkHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mUnRedTip = Utils.findRequiredViewAsType(source, R.id.textViewMessagePoint, "field 'mUnRedTip'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", CommonSwipeRefresh.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", EwBanner.class);
    target.mRecyclerViewApp = Utils.findRequiredViewAsType(source, R.id.recyclerViewApp, "field 'mRecyclerViewApp'", RecyclerView.class);
    // weatherView is both a field and a click target, so it is found once as a View and then cast
    // for the field.
    View view = Utils.findRequiredView(source, R.id.weatherView, "field 'mWeatherView' and method 'onWeatherClick'");
    target.mWeatherView = Utils.castView(view, R.id.weatherView, "field 'mWeatherView'", WeatherView.class);
    viewWeather = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing one on to the
    // fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeatherClick();
      }
    });
    target.mTipWeather = Utils.findRequiredViewAsType(source, R.id.tipWeather, "field 'mTipWeather'", TipSubMoreView.class);
    target.mWeatherLine = Utils.findRequiredView(source, R.id.linWeather, "field 'mWeatherLine'");
    target.mRecyclerViewActivity = Utils.findRequiredViewAsType(source, R.id.recyclerViewActivity, "field 'mRecyclerViewActivity'", RecyclerView.class);
    target.mEnterpriseView = Utils.findRequiredView(source, R.id.enterpriseTip, "field 'mEnterpriseView'");
    target.mRecyclerViewEnterprise = Utils.findRequiredViewAsType(source, R.id.recyclerViewEnterprise, "field 'mRecyclerViewEnterprise'", RecyclerView.class);
    target.mTextViewNotice = Utils.findRequiredViewAsType(source, R.id.textViewNotice, "field 'mTextViewNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'mImageBack' and method 'backClick'");
    target.mImageBack = Utils.castView(view, R.id.imageBack, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // The notice row has a click handler but no field, so it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.linearNotice, "method 'noticeClick'");
    viewLinearNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewMessage, "method 'onMessageClick'");
    viewImageViewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.parkInfoIn, "method 'parkInfoInClick'");
    viewParkInfoIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parkInfoInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.parkInfoPolicy, "method 'parkInfoPolicyCLick'");
    viewParkInfoPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parkInfoPolicyCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewScan, "method 'onScanClick'");
    viewImageViewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreInfoActivity, "method 'onActivityMoreClick'");
    viewMoreInfoActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ParkHomeFragment target = this.target;
    // The target is read and then cleared first, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code sees null views; for example, startLoading checks mSwipeRefresh
    // for null.
    target.mUnRedTip = null;
    target.mSwipeRefresh = null;
    target.mBanner = null;
    target.mRecyclerViewApp = null;
    target.mWeatherView = null;
    target.mTipWeather = null;
    target.mWeatherLine = null;
    target.mRecyclerViewActivity = null;
    target.mEnterpriseView = null;
    target.mRecyclerViewEnterprise = null;
    target.mTextViewNotice = null;
    target.mImageBack = null;

    // Removing each listener stops the views from holding the fragment through the anonymous click
    // handlers.
    viewWeather.setOnClickListener(null);
    viewWeather = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewLinearNotice.setOnClickListener(null);
    viewLinearNotice = null;
    viewImageViewMessage.setOnClickListener(null);
    viewImageViewMessage = null;
    viewParkInfoIn.setOnClickListener(null);
    viewParkInfoIn = null;
    viewParkInfoPolicy.setOnClickListener(null);
    viewParkInfoPolicy = null;
    viewImageViewScan.setOnClickListener(null);
    viewImageViewScan = null;
    viewMoreInfoActivity.setOnClickListener(null);
    viewMoreInfoActivity = null;
  }
}
