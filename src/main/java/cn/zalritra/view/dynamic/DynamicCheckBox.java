/*
 * Single-choice field: tapping the text opens a bottom dialog holding a SingleTextBottomPickView.
 * Confirming copies the picker's title into mInfo. Options come either from a JSON object of key
 * to label or from a ready list. getText returns the shown label, while getSelectKey returns the
 * chosen item's data, which is the JSON key for JSON-built options. The dialog is built on the
 * first tap and reused after that.
 */
package cn.zalritra.view.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.view.bottomview.SingleTextBottomPickView;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

public class DynamicCheckBox extends BaseDynamic {
    @BindView(R.id.textViewShowText)
    TextView               mInfo;
    Dialog                 mDialog;
    SingleTextBottomPickView mPickView;
    /**
     * Stored and returned unchanged; nothing in this class reads it.
     */
    String mPostKey;

    public DynamicCheckBox(Context context) {
        super(context);
    }

    public DynamicCheckBox(Context context, boolean mustInput) {
        super(context, mustInput);
    }

    public DynamicCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPostKey(String key) {
        mPostKey = key;
    }

    public String getPostKey() {
        return mPostKey;
    }


    @Override
    public String getText() {
        // Returns the label shown to the user, not the key, so regex checks in the base class
        // apply to the label.
        return (mInfo == null || mInfo.getText() == null) ? "" : mInfo.getText().toString();
    }
    public String getSelectKey(){
        // Returns an empty string when nothing is selected; otherwise the selected item's data as
        // a string.
        return mPickView.getSelectItem()!=null?StringHelper.valeOfString(mPickView.getSelectItem().getData()):"";
    }
    /**
     * Also titles the picker, so it needs mPickView, which initView creates.
     */
    public void setTitle(String title){
        super.setTitle(title);
        mPickView.setTitle(title);
    }
    public int getSelectIndex(){
        return mPickView.getSelectIndex();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dyamic_checkbox;
    }

    public void setCheckList(String value) {
        if (StringHelper.isNotEmpty(value)) {
            Gson                      gson = new Gson();
            // LinkedHashMap keeps the JSON order. For example, {"1":"Yes","2":"No"} gives two
            // items, "Yes" with data "1" and "No" with data "2". Empty input or an empty object
            // leaves the previous options unchanged.
            LinkedHashMap<String, String> model = gson.fromJson(value, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            if (null != model && model.size() > 0) {
                List<WheelView.Info> list = Lists.newArrayList();
                Stream.of(model).forEach(entry -> list.add(new WheelView.Info(entry.getValue(), entry.getKey())));
                mPickView.setData(list);
            }
        }
    }

    public void setCheckList(List<WheelView.Info> list) {
        mPickView.setData(list);
    }

    public void setTip(String text) {
        mInfo.setText(text);
    }

    public void setTipHint(String text) {
        mInfo.setHint(text);
    }

    @OnClick(R.id.textViewShowText)
    void onClick() {
        // The first tap creates and shows the dialog; later taps reshow the same instance, so the
        // picker keeps its selection.
        if (null == mDialog) {
            mDialog = DialogHelper.showBottomCustomDialog(getContext(), mPickView);
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mPickView = new SingleTextBottomPickView(getContext());
        mPickView.setClick(view -> {
            // mDialog is non-null here because the picker's buttons are reachable only inside the
            // dialog created on the first tap.
            mInfo.setText(mPickView.getTitle());
            mDialog.dismiss();
        }, view -> mDialog.dismiss());
    }


}
