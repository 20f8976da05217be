/*
 * An editable form for one car-use record: departure time, origin, destination, odometer readings
 * before and after, their difference, parking fee and ETC fee. initView sets the input types and
 * marks every field as required. Two text watchers keep the distance in step with the two
 * readings. setDetail passes a record's values to the fields, isAllWrite checks the fields in
 * order and stops at the first gap, and getCarInfo copies the current values into one
 * ApprovalUseCarInfo that is reused.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.SpannableHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.approval.ApprovalUseCarInfo;
import cn.zalritra.view.dynamic.DynamicEditText;
import cn.zalritra.view.dynamic.DynamicText;
import cn.zalritra.view.dynamic.DynamicTime;

public class ApprovalCarInfoEdit extends BaseCustomViewHelper {

    /**
     * Created on the first getCarInfo call and reused after that, so every call returns the same
     * object refreshed with the current values.
     */
    ApprovalUseCarInfo mCarIno;


    @BindView(R.id.dtGoTime)
    DynamicTime mGoTime;

    @BindView(R.id.dtDeparture)
    DynamicEditText mDeparture;

    @BindView(R.id.dtDestination)
    DynamicEditText mDestination;

    @BindView(R.id.dtKilometer)
    DynamicEditText mKilometer;

    @BindView(R.id.dtKilometerBack)
    DynamicEditText mKilometerBack;

    @BindView(R.id.dtCount)
    DynamicText mKilometerCount;

    @BindView(R.id.dtParkFee)
    DynamicEditText mParkFee;

    @BindView(R.id.dtEtcFee)
    DynamicEditText mEtcFee;

    @BindView(R.id.textViewBefore)
    TextView mTextViewBefore;

    @BindView(R.id.textViewBack)
    TextView mTextViewBack;

    public ApprovalCarInfoEdit(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_car;
    }


    /**
     * Values are read straight from the views each time; nothing here checks them, which is the
     * job of isAllWrite.
     */
    public ApprovalUseCarInfo getCarInfo() {
        if (mCarIno == null)
            mCarIno = new ApprovalUseCarInfo();
        mCarIno.setDepartureTime(mGoTime.getInfoTextWith00());
        mCarIno.setOrigin(mDeparture.getText());
        mCarIno.setDestination(mDestination.getText());
        mCarIno.setKilometersBrfore(mKilometer.getText());
        mCarIno.setKilometersAfter(mKilometerBack.getText());
        // The total comes from the displayed difference, so it is empty whenever the return
        // reading is not above the start reading.
        mCarIno.setKilometersAll(mKilometerCount.getText());
        mCarIno.setParkingFee(mParkFee.getText());
        mCarIno.setEtcFee(mEtcFee.getText());
        return mCarIno;
    }


    @Override
    protected void initView(AttributeSet attributeSet) {
        // The positions 6 and 18 here, and 6 and 19 on the next call, index into the tip strings.
        // Editing those string resources means revisiting these numbers.
        mTextViewBefore.setText(SpannableHelper
                .setPositionText(getResources().getString(R.string.carBeforeTip), 6, 18, getResources().getColor(R.color.blue_1EA6F3)));
        mTextViewBack.setText(SpannableHelper
                .setPositionText(getResources().getString(R.string.carAfterTip), 6, 19, getResources().getColor(R.color.blue_1EA6F3)));


        // TYPE_CLASS_NUMBER without flags gives plain digits with no sign or decimal point, which
        // matches the integer parsing in the watchers below.
        mKilometer.setEditTetInputType(InputType.TYPE_CLASS_NUMBER);
        mKilometer.setInputLength(6);
        mKilometerBack.setEditTetInputType(InputType.TYPE_CLASS_NUMBER);
        mKilometerBack.setInputLength(6);
        mParkFee.setDoubleType();
        mParkFee.setInputLength(6);
        mEtcFee.setDoubleType();
        mEtcFee.setInputLength(6);
        // Each watcher recomputes from both fields, not only the one that changed, so editing
        // either reading refreshes the total.
        mKilometer.mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that NumberHelper cannot parse becomes the fallback 0. For example, a blank
                // start reading and a return reading of 150 give 150 > 0, so the total shows 150.
                int beforeNum = NumberHelper.parseInt(mKilometer.getText().trim(), 0);
                int bakeNum = NumberHelper.parseInt(mKilometerBack.getText().trim(), 0);
                // The total updates only when the return reading exceeds the start, e.g. 12000 and
                // 12150 give 150; otherwise the total is cleared.
                if (bakeNum > beforeNum) {
                    mKilometerCount.setTextTitle(StringHelper.valeOfString(bakeNum - beforeNum));
                } else {
                    mKilometerCount.setTextTitle("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs the same calculation when the return-reading field changes.
        mKilometerBack.mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int beforeNum = NumberHelper.parseInt(mKilometer.getText().toString().trim(), 0);
                int bakeNum = NumberHelper.parseInt(mKilometerBack.getText().toString().trim(), 0);
                if (bakeNum > beforeNum) {
                    mKilometerCount.setTextTitle(StringHelper.valeOfString(bakeNum - beforeNum));
                } else {
                    mKilometerCount.setTextTitle("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All eight fields are flagged as required, including the computed total.
        mGoTime.setMustWrite(true);
        mDeparture.setMustWrite(true);
        mDestination.setMustWrite(true);
        mKilometer.setMustWrite(true);
        mKilometerCount.setMustWrite(true);
        mKilometerBack.setMustWrite(true);
        mParkFee.setMustWrite(true);
        mEtcFee.setMustWrite(true);
    }


    /**
     * A null record leaves the form unchanged, and no total is written from the record.
     */
    public void setDetail(ApprovalUseCarInfo carInfo) {
        if (carInfo != null) {
            mGoTime.setTip(carInfo.getDepartureTime());
            mDeparture.setTipText(carInfo.getOrigin());
            mDestination.setTipText(carInfo.getDestination());
            mKilometer.setTipText(carInfo.getKilometersBrfore());
            mKilometerBack.setTipText(carInfo.getKilometersAfter());
            mParkFee.setTipText(carInfo.getParkingFee());
            mEtcFee.setTipText(carInfo.getEtcFee());
        }
    }

    /*
    判断输入框
     */
    public boolean isAllWrite() {
        // The time is checked first, by its shown text, with a toast that names the field's title;
        // the other fields use checkShowToast.
        if (StringHelper.isEmpty(mGoTime.getInfoTextViewText())) {
            ToastHelper.getInstance().showLongToast(getContext().getString(R.string.approvalInput, mGoTime.getTitle()));
            return false;
        }
        // The && chain stops at the first failing field, so fields after it are not checked.
        return mDeparture.checkShowToast() &&
                mDestination.checkShowToast() &&
                mKilometer.checkShowToast() &&
                mKilometerCount.checkShowToast() &&
                mKilometerBack.checkShowToast() &&
                mParkFee.checkShowToast() &&
                mEtcFee.checkShowToast();

    }
}
