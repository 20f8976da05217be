/*
 * A card with two choice rows, validity and area. Each row opens a bottom dialog holding a wheel
 * built from a string-array resource. Confirming writes the choice into its row and into a field
 * that the getters return; cancelling only closes the dialog. initView builds both pickers once,
 * and each row click shows a new dialog around the same picker, keeping the latest Dialog so the
 * picker's buttons can dismiss it.
 */
package cn.zalritra.view.approval;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.view.HorizontalTitleInfo;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class ApprovalCarCard extends BaseCustomViewHelper {

    @BindView(R.id.titleInfoValidity)
    HorizontalTitleInfo mValidity;
    @BindView(R.id.titleInfoArea)
    HorizontalTitleInfo mArea;

    /**
     * Each holds the most recently shown dialog for its picker, and is null until its row is first
     * clicked.
     */
    Dialog mValidityDialog, mAreaDialog;
    SingleTextBottomPickView mValidityPickView, mAreaPickView;
    /**
     * Each stays null until the user confirms a choice, so the getters return null for a row that
     * was never used.
     */
    String mSelectValidity, mSelectArea;

    public ApprovalCarCard(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_car_card;
    }

    @Override
    protected void initView(AttributeSet attributeSet) {
        mValidityPickView = new SingleTextBottomPickView(getContext());
        String[] items = getContext().getResources().getStringArray(R.array.carCardValidity);
        List<WheelView.Info> validityList = Lists.newArrayList();
        // Each array entry becomes a wheel item, with that entry passed as both constructor
        // arguments.
        Stream.of(items).forEach(value -> validityList.add(new WheelView.Info(value, value)));
        mValidityPickView.setData(validityList);
        mValidityPickView.setClick(click -> {
            // Confirm stores the picker's current title and shows it in the row, both in one
            // assignment.
            mValidity.setInfo(mSelectValidity = mValidityPickView.getTitle());
            if (mValidityDialog != null)
                mValidityDialog.dismiss();
        }, click -> {
            // Cancel keeps any earlier selection in the row and in the field.
            if (mValidityDialog != null)
                mValidityDialog.dismiss();
        });


        mAreaPickView = new SingleTextBottomPickView(getContext());
        String[] areaItems = getContext().getResources().getStringArray(R.array.carCardArea);
        List<WheelView.Info> areaList = Lists.newArrayList();
        Stream.of(areaItems).forEach(value -> areaList.add(new WheelView.Info(value, value)));
        mAreaPickView.setData(areaList);
        mAreaPickView.setClick(click -> {
            mArea.setInfo(mSelectArea = mAreaPickView.getTitle());
            if (mAreaDialog != null)
                mAreaDialog.dismiss();
        }, click -> {
            if (mAreaDialog != null)
                mAreaDialog.dismiss();
        });

    }

    @OnClick(R.id.titleInfoValidity)
    void onValidityClick() {
        mValidityDialog = DialogHelper.showBottomCustomDialog(getContext(), mValidityPickView);
    }

    @OnClick(R.id.titleInfoArea)
    void onAreaClick() {
        mAreaDialog = DialogHelper.showBottomCustomDialog(getContext(), mAreaPickView);
    }

    public String getSelectValidity() {
        return mSelectValidity;
    }

    public String getSelectArea() {
        return mSelectArea;
    }
}
