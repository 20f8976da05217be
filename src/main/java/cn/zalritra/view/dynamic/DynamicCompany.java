/*
 * Company picker field that works like the key-value checkbox field but holds CompanyBean objects.
 * Each bean is both the item's data and the source of its label. Confirming a choice copies the
 * picker's title into mInfo. getCompany returns the chosen bean, or null when nothing is selected.
 */
package cn.zalritra.view.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class DynamicCompany extends BaseDynamic {
    @BindView(R.id.textViewShowText)
    TextView               mInfo;
    Dialog                 mDialog;
    SingleTextBottomPickView mPickView;


    public DynamicCompany(Context context) {
        super(context);
    }

    public DynamicCompany(Context context, boolean mustInput) {
        super(context, mustInput);
    }

    public DynamicCompany(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicCompany(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getText() {
        // Unlike DynamicCheckBox, mInfo is not null-checked here. The formatted text is trimmed,
        // so a label of spaces alone counts as empty for the required check.
        return StringHelper.formatString(mInfo.getText().toString()).trim();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.view_dyamic_checkbox;
    }

    public void setCompanyList(List<CompanyBean> list){
        // An empty list leaves the options that were set before.
        if (ListHelper.isNotEmpty(list)){
            List<WheelView.Info> infos = Lists.newArrayList();
            // The bean itself is stored as the item's data, which lets getCompany cast it back
            // without a lookup.
            Stream.of(list).forEach(item->infos.add(new WheelView.Info(item.getValue(),item)));
            mPickView.setData(infos);
        }
    }

    public CompanyBean getCompany(){
        // Returns null until the user picks something, so callers must handle a missing company.
        return mPickView.getSelectItem()!=null?(CompanyBean) mPickView.getSelectItem().getData():null;
    }

    public void setTip(String text) {
        mInfo.setText(text);
    }

    public void setTipHint(String text) {
        mInfo.setHint(text);
    }

    @OnClick(R.id.textViewShowText)
    void onClick() {
        // Built lazily on the first tap and reused afterwards, which keeps the last selection in
        // the picker.
        if (null == mDialog) {
            mDialog = DialogHelper.showBottomCustomDialog(getContext(), mPickView);
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mPickView = new SingleTextBottomPickView(getContext());
        // Both buttons dismiss the dialog that is set on the first tap; only confirm updates the
        // shown text.
        mPickView.setClick(view -> {
            mInfo.setText(mPickView.getTitle());
            mDialog.dismiss();
        }, view -> mDialog.dismiss());
    }
}
