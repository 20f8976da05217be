/*
 * Assigns WeatherView's eight view fields from the views found by id under a source view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing or wrongly typed
 * view fails when the binding is constructed, not later inside setData.
 */
package cn.zalritra.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class WeatherView_ViewBinding implements Unbinder {
  private WeatherView target;

  public WeatherView_ViewBinding(WeatherView target) {
    // The one-argument form uses the view itself as the root of the search.
    this(target, target);
  }

  public WeatherView_ViewBinding(WeatherView target, View source) {
    this.target = target;

    target.mImageBackGround = Utils.findRequiredViewAsType(source, R.id.imageViewBig, "field 'mImageBackGround'", ImageView.class);
    target.mImageViewSmallType = Utils.findRequiredViewAsType(source, R.id.imageViewSmall, "field 'mImageViewSmallType'", ImageView.class);
    target.mTextViewBigTmp = Utils.findRequiredViewAsType(source, R.id.textViewBigTmp, "field 'mTextViewBigTmp'", TextView.class);
    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.textViewType, "field 'mTextViewType'", TextView.class);
    target.mTextViewTmp = Utils.findRequiredViewAsType(source, R.id.textViewTmp, "field 'mTextViewTmp'", TextView.class);
    target.mTextViewSpd = Utils.findRequiredViewAsType(source, R.id.textViewSpd, "field 'mTextViewSpd'", TextView.class);
    target.mTextViewHum = Utils.findRequiredViewAsType(source, R.id.textViewHum, "field 'mTextViewHum'", TextView.class);
    target.mTextViewPad = Utils.findRequiredViewAsType(source, R.id.textViewPad, "field 'mTextViewPad'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherView target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fields are null, so calling setData on the target would dereference
    // null views.
    target.mImageBackGround = null;
    target.mImageViewSmallType = null;
    target.mTextViewBigTmp = null;
    target.mTextViewType = null;
    target.mTextViewTmp = null;
    target.mTextViewSpd = null;
    target.mTextViewHum = null;
    target.mTextViewPad = null;
  }
}
