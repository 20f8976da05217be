/*
 * Fills ApprovalCarInfoEdit's ten view fields from a source view, looked up by id and type, and
 * nulls them on unbind. initView, getCarInfo, setDetail and isAllWrite all dereference these
 * fields, so each of them depends on this binding having run and not yet been released.
 */
package cn.zalritra.view.approval;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.dynamic.DynamicEditText;
import cn.zalritra.view.dynamic.DynamicText;
import cn.zalritra.view.dynamic.DynamicTime;

public class ApprovalCarInfoEdit_ViewBinding implements Unbinder {
  private ApprovalCarInfoEdit target;

  public ApprovalCarInfoEdit_ViewBinding(ApprovalCarInfoEdit target) {
    this(target, target);
  }

  public ApprovalCarInfoEdit_ViewBinding(ApprovalCarInfoEdit target, View source) {
    this.target = target;

    // Three field types are in use: DynamicTime for the departure time, DynamicText for the
    // computed total, and DynamicEditText for the six typed fields. The class passed here must
    // match the view in the layout, or the lookup fails.
    target.mGoTime = Utils.findRequiredViewAsType(source, R.id.dtGoTime, "field 'mGoTime'", DynamicTime.class);
    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.dtDeparture, "field 'mDeparture'", DynamicEditText.class);
    target.mDestination = Utils.findRequiredViewAsType(source, R.id.dtDestination, "field 'mDestination'", DynamicEditText.class);
    target.mKilometer = Utils.findRequiredViewAsType(source, R.id.dtKilometer, "field 'mKilometer'", DynamicEditText.class);
    target.mKilometerBack = Utils.findRequiredViewAsType(source, R.id.dtKilometerBack, "field 'mKilometerBack'", DynamicEditText.class);
    target.mKilometerCount = Utils.findRequiredViewAsType(source, R.id.dtCount, "field 'mKilometerCount'", DynamicText.class);
    target.mParkFee = Utils.findRequiredViewAsType(source, R.id.dtParkFee, "field 'mParkFee'", DynamicEditText.class);
    target.mEtcFee = Utils.findRequiredViewAsType(source, R.id.dtEtcFee, "field 'mEtcFee'", DynamicEditText.class);
    target.mTextViewBefore = Utils.findRequiredViewAsType(source, R.id.textViewBefore, "field 'mTextViewBefore'", TextView.class);
    target.mTextViewBack = Utils.findRequiredViewAsType(source, R.id.textViewBack, "field 'mTextViewBack'", TextView.class);
  }

  @Override
  public void unbind() {
    ApprovalCarInfoEdit target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, getCarInfo, setDetail and isAllWrite would dereference null fields,
    // so the form cannot be used once unbound.
    target.mGoTime = null;
    target.mDeparture = null;
    target.mDestination = null;
    target.mKilometer = null;
    target.mKilometerBack = null;
    target.mKilometerCount = null;
    target.mParkFee = null;
    target.mEtcFee = null;
    target.mTextViewBefore = null;
    target.mTextViewBack = null;
  }
}
