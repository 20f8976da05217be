/*
 * Shows the read-only detail of one approval application: header fields, form fields with their
 * saved values, the operation history, a horizontal progress line and a QR code dialog. Everything
 * except the field configuration comes from the fragment arguments. A background task fetches the
 * configuration and fills two field-definition lists, then triggers refreshView through the
 * handler. refreshView builds one row of views per field and gives each value view an id made from
 * the field id, a group flag and the 10000 multiplier. It then finds those views again with the
 * same formula to fill in saved values, so rows must be built first and both steps must use
 * matching id formulas.
 */
package com.lanterex.hyw.activity.zhgl.spgl.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.HistoryAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.ApplyHttp;
import com.lanterex.hyw.utils.BitmapUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by ApplyOperationActivity; the cast in afterInitView requires that host, and the
 * handler and task call its dismissLoading.
 */
public class ApplyDetailFragment extends BaseFragment {
    /**
     * Message codes handled in handler.handleMessage; onPostExecute sends APPLY_FIELD_SUCCESS when
     * the field configuration parsed.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int APPLY_FIELD_SUCCESS = 2;
    private static final int APPLY_DETAIL_SUCCESS = 3;
    /**
     * Height in pixels given to each radio group through its layout params.
     */
    private static final int tableHeightbg = 70;
    /**
     * Multiplier that turns a field id, or field id × group flag, into a view id; for example
     * field 7 in the main section gets view id 7 × 10000 = 70000.
     */
    private static final int multiple = 10000;
    private ApplyOperationActivity activity;
    private View view;
    /**
     * applyId is shown in the QR dialog; userId is sent with the field-configuration request.
     */
    private String applyId, userId, json = "";
    /**
     * ll_datas holds rows for the main field list; add_ll_datas holds one block per saved added
     * group.
     */
    private LinearLayout ll_datas, add_ll_datas;
    private ScrollListView lv_history;
    private TextView create_qrcode_tv;
    private RecyclerView schedule;
    private MyRecyclerAdapter sAdapter;
    /**
     * 文件集合
     */
    private ArrayList<FilePickerBean> fileBeanList;
    private TitleTextView apply_type, apply_project_name, apply_yffzr_name, apply_yffzr_phone, apply_yffzr_company, apply_yffzr_company_type, apply_jffzr_name, apply_jffzr_phone, apply_jffzr_company;
    /**
     * Set to true by refreshView once rows have been built and filled.
     */
    private boolean hasLoad = false;
    /**
     * When false, afterInitView hides the project name and the four yffzr header rows.
     */
    private boolean isProject = false;
    /**
     * Replaced by the Parcelable from the arguments; its applyTypeCode picks the field
     * configuration, and its two result lists hold saved values.
     */
    private ApplyBasicResultBean basicResult = new ApplyBasicResultBean();
    /**
     * Saved values for the main field list, matched to field definitions by id.
     */
    private ArrayList<FieldExtendResultBean> extendResults = new ArrayList<>();
    /**
     * One list of saved values per added group; outer index i selects group flag i × 100 + 1.
     */
    private ArrayList<ArrayList<FieldExtendResultBean>> addExtendResults = new ArrayList<>();
    /**
     * Filled by getPatrolonfigTask from the reply's fieldList array and rendered into ll_datas.
     */
    private ArrayList<FieldBean> fieldList = new ArrayList<>();
    /**
     * Field definitions from the reply's addFieldList; every added group renders all of them.
     */
    private ArrayList<FieldBean> addfieldList = new ArrayList<>();

    /**
     * operaList feeds the history list; stateList feeds the horizontal progress line.
     */
    private List<OperaHistoryBean> operaList = new ArrayList<>();
    private List<ItemBean> stateList = new ArrayList<>();
    /**
     * Base64-encoded QR image taken from the arguments; the empty string means there is no code to
     * show.
     */
    private String QRCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Kept so setFieldData can look up the generated value views by their computed ids.
        this.view = view;
        apply_type = (TitleTextView) view.findViewById(R.id.apply_type);
        apply_project_name = (TitleTextView) view.findViewById(R.id.apply_project_name);
        apply_yffzr_name = (TitleTextView) view.findViewById(R.id.apply_yffzr_name);
        apply_yffzr_phone = (TitleTextView) view.findViewById(R.id.apply_yffzr_phone);
        apply_yffzr_company = (TitleTextView) view.findViewById(R.id.apply_yffzr_company);
        apply_yffzr_company_type = (TitleTextView) view.findViewById(R.id.apply_yffzr_company_type);
        apply_jffzr_name = (TitleTextView) view.findViewById(R.id.apply_jffzr_name);
        apply_jffzr_phone = (TitleTextView) view.findViewById(R.id.apply_jffzr_phone);
        apply_jffzr_company = (TitleTextView) view.findViewById(R.id.apply_jffzr_company);
        // 基本信息数据内容
        ll_datas = (LinearLayout) view.findViewById(R.id.apply_datas_ll);
        add_ll_datas = (LinearLayout) view.findViewById(R.id.add_apply_datas_ll);
        //申请历史
        lv_history = (ScrollListView) view.findViewById(R.id.ts_sq_history_lv);
        create_qrcode_tv = (TextView) view.findViewById(R.id.create_qrcode_tv);
        //生成二维码
        create_qrcode_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouQRCode();
            }
        });
        schedule = (RecyclerView) view.findViewById(R.id.schedule);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Horizontal so the progress items in schedule lie side by side.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        schedule.setLayoutManager(llm);
        // Runs after every view is bound, because it hides header rows and starts the fetch whose
        // result fills them.
        afterInitView();
    }

    /**
     * Reads the arguments, starts the field-configuration fetch, and hides the project-only header
     * rows. Without arguments every field keeps its declared default, including the empty
     * basicResult bean.
     */
    private void afterInitView() {
        activity = (ApplyOperationActivity) getActivity();
        if (getArguments() != null) {
            Bundle b = getArguments();
            userId = b.getString("userId");
            applyId = b.getString("applyId");
            isProject = b.getBoolean("isProject");
            basicResult = b.getParcelable("basicResult");
            // These alias the lists inside basicResult, so setView's loop over
            // basicResult.addExtendResults sees the same groups that refreshView iterates.
            extendResults = basicResult.extendResults;
            addExtendResults = basicResult.addExtendResults;
            //获取文件的一些数据
            fileBeanList = b.getParcelableArrayList("fileBeanList");
            operaList = b.getParcelableArrayList("operaList");
            stateList = b.getParcelableArrayList("stateList");
            QRCode = b.getString("QRCode");
        }
        // 获取字段配置
        new getPatrolonfigTask().execute();
        if (!isProject) {
            apply_project_name.setVisibility(View.GONE);
            apply_yffzr_name.setVisibility(View.GONE);
            apply_yffzr_phone.setVisibility(View.GONE);
            apply_yffzr_company.setVisibility(View.GONE);
            apply_yffzr_company_type.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the timeline adapter only for a non-empty list; null or empty leaves schedule
     * without an adapter.
     */
    private void bindProcessLine(List<ItemBean> list) {
        if (list != null && list.size() > 0) {
            sAdapter = new MyRecyclerAdapter(list, getActivity());
            schedule.setAdapter(sAdapter);
        }
    }


    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * fragment; onPostExecute posts to it instead of refreshing directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_ERROR:
                    activity.dismissLoading();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                // Configuration is ready: hide the loading indicator, then build and fill every
                // row.
                case APPLY_FIELD_SUCCESS:
                    activity.dismissLoading();
                    refreshView();
                    break;

                // Repeats the steps of afterInitView: fetch the configuration again and hide the
                // project-only rows.
                case APPLY_DETAIL_SUCCESS:
                    // 获取字段配置
                    new getPatrolonfigTask().execute();
                    if (!isProject) {
                        apply_project_name.setVisibility(View.GONE);
                        apply_yffzr_name.setVisibility(View.GONE);
                        apply_yffzr_phone.setVisibility(View.GONE);
                        apply_yffzr_company.setVisibility(View.GONE);
                        apply_yffzr_company_type.setVisibility(View.GONE);
                    }
                    break;


            }

        }

    };

    /**
     * 刷新页面数据
     */
    private void refreshView() {
        // setView must run before setFieldData, because setFieldData locates value views by the
        // ids that setView assigned.
        hasLoad = true;
        //设置布局
        setView();
        //设置基础数据
        setData();
        //设置一般字段数据
        setFieldData(fieldList, extendResults, 1);
        //设置添加字段数据，这里有个规则（number * 100）
        for (int i = 0; i < addExtendResults.size(); i++) {
            // Group i uses flag i × 100 + 1 (1, 101, 201, ...), the same flag setView used when it
            // built group i, so the ids line up.
            ArrayList<FieldExtendResultBean> fieldExtendResultBeans = addExtendResults.get(i);
            //设置数据
            setFieldData(addfieldList, fieldExtendResultBeans, i * 100 + 1);
        }
        // History and progress data come straight from the arguments and do not depend on the
        // field configuration.
        lv_history.setAdapter(new HistoryAdapter(activity, operaList));
        bindProcessLine(stateList);
    }

    /**
     * Shows a dialog with the decoded QR image and the application id. An empty QRCode shows an
     * error toast. A decode exception shows the same toast and returns before the dialog is shown.
     */
    private void shouQRCode() {
        if (!QRCode.equals("")) {
            final Dialog dia = new Dialog(activity, R.style.edit_AlertDialog_style);
            dia.setContentView(R.layout.dialog_apply_qrcode);
            ImageView imageView = (ImageView) dia.findViewById(R.id.dialig_apply_qrcode_iv);
            TextView textView = (TextView) dia.findViewById(R.id.dialog_apply_qrcode_tv);
            Button btn = (Button) dia.findViewById(R.id.dialog_apply_qrcode_btn);
            textView.setText("审批编号：" + applyId);
            try {
                Bitmap bitmap = BitmapUtils.base64ToBitmap(QRCode);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e1) {
                ToastUtil.getInstance(activity).showToast("二维码错误");
                return;
            }
            dia.setCanceledOnTouchOutside(true);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dia.dismiss();
                }
            });
            dia.show();
        } else {
            ToastUtil.getInstance(activity).showToast("二维码错误");
        }
    }

    private void setView() {
        // Log of the main field definitions about to be rendered.
        Log.i("alluser", "界面---" + fieldList.toString());
        // Clearing first makes each call rebuild rows from scratch instead of appending a second
        // copy.
        ll_datas.removeAllViews();
        for (FieldBean fieldBean : fieldList) {
            ll_datas.addView(getLinearLayout(fieldBean));
        }
        //装入添加自段
        if (addfieldList != null && addfieldList.size() > 0) {
            Logger.i("basicResult.addExtendResults.size()" + addExtendResults.size());
            add_ll_datas.removeAllViews();
            // One block per saved added group, each built from the full addfieldList with flag i ×
            // 100 + 1; the third group, for example, uses 201. If addfieldList is empty,
            // add_ll_datas is left untouched.
            for (int i = 0; i < basicResult.addExtendResults.size(); i++) {
                add_ll_datas.addView(getAddView(addfieldList, i * 100 + 1));
            }
        }
    }

    /**
     * Copies header text from basicResult; rows hidden by afterInitView still receive their text.
     */
    private void setData() {
        apply_type.setText(basicResult.applyTypeName);
        apply_project_name.setText(basicResult.projectName);
        apply_yffzr_name.setText(basicResult.yffzrName);
        apply_yffzr_phone.setText(basicResult.yffzrPhone);
        apply_yffzr_company.setText(basicResult.yffzrCompany);
        apply_yffzr_company_type.setText(basicResult.yffzrCompanyType);
        apply_jffzr_name.setText(basicResult.jffzrName);
        apply_jffzr_phone.setText(basicResult.jffzrPhone);
        apply_jffzr_company.setText(basicResult.jffzrCompany);
    }

    /**
     * 设置字段数据
     *
     * @param list       list
     * @param ferList    ferList
     * @param flagNumber flagNumber
     */
    private void setFieldData(final ArrayList<FieldBean> list, ArrayList<FieldExtendResultBean> ferList, int flagNumber) {
        // Fills saved values into views built by setView. Fields with id 0 are skipped. Types 1,
        // 2, 6, 7 and 8 go to the text list, 3 to radio and 4 to checkbox. Each field is matched
        // to ferList entries by id, and its view is found through id × flagNumber × 10000. File
        // fields (type 5) get a separate pass at the end.
        if (basicResult == null) {
            return;
        }
        //用于储存需要处理的特定字段
        final ArrayList<FieldBean> etList = new ArrayList<>();
        final ArrayList<FieldBean> rgList = new ArrayList<>();
        final ArrayList<FieldBean> cbList = new ArrayList<>();
        //我只对几个特殊的String进行处理
        for (FieldBean fieldBean : list) {
            if (fieldBean.id != 0) {
                if (fieldBean.type == 1) {//单行文本域
                    //在页面上添加数据
                    etList.add(fieldBean);
                } else if (fieldBean.type == 2) {
                    etList.add(fieldBean);
                } else if (fieldBean.type == 3) {//单选按钮组
                    //在页面上添加数据
                    rgList.add(fieldBean);
                } else if (fieldBean.type == 4) {//复选框
                    //在页面上添加数据
                    cbList.add(fieldBean);
                } else if (fieldBean.type == 6) {//时间日期
                    etList.add(fieldBean);
                } else if (fieldBean.type == 7) {//时间日期
                    etList.add(fieldBean);
                } else if (fieldBean.type == 8) {//时间日期
                    etList.add(fieldBean);
                }
            }
        }
        // A null ferList also skips the file pass at the end.
        if (ferList == null) {
            return;
        }
        //单选按钮
        for (FieldBean fieldBean : rgList) {
            for (FieldExtendResultBean ferBean : ferList) {
                if (fieldBean.id == ferBean.id) {
                    // A radio group's view id is field id × flagNumber × 10000 and must match the
                    // id getRadioGroup set: the main list passes flagNumber 1 here while
                    // getLinearLayout passes the bare field id, which getRadioGroup scales by
                    // 10000. For added group 2 (flagNumber 201), field 3 gives 3 × 201 × 10000 =
                    // 6030000.
                    RadioGroup radioGroup = (RadioGroup) view.findViewById(fieldBean.id * flagNumber * multiple);
                    if (radioGroup != null) {
                        // The saved value must be a decimal, zero-based button index, since
                        // buttons were added in option order; for example, value "1" checks the
                        // second option.
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(Integer.parseInt(ferBean.value));
                        radioButton.setChecked(true);
                    }
                }
            }
        }

        //复选框
        for (FieldBean fieldBean : cbList) {
            for (FieldExtendResultBean ferBean : ferList) {
                if (fieldBean.id == ferBean.id) {
                    // The option count comes from the field definition, split on "/" as in
                    // getCheckbox. Each box id is base + i + 2, matching the ids getCheckbox
                    // assigned.
                    String[] strings = fieldBean.options.split("/");
                    for (int i = 0; i < strings.length; i++) {
                        CheckBox checkBox = (CheckBox) view.findViewById(ferBean.id * flagNumber * multiple + (i + 2));
                        if (checkBox != null) {
                            // A box is checked when the saved value contains the text of its
                            // index; for example, value "0,2" checks the first and third boxes and
                            // leaves the second unchecked.
                            if (ferBean.value.contains("" + i)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        //EditView(text)
        for (FieldBean fieldBean : etList) {
            for (FieldExtendResultBean ferBean : ferList) {
                if (fieldBean.id == ferBean.id) {
                    // Text, date and time values are written straight into the label made by
                    // getTextview.
                    TextView textView = (TextView) view.findViewById(ferBean.id * flagNumber * multiple);
                    Logger.i("textview===" + ferBean.id * flagNumber * multiple);
                    if (textView != null) {
                        textView.setText(ferBean.value);
                    }
                }
            }
        }

        //处理文件类型
        for (final FieldBean fieldBean : list) {
            // File fields use id × 10000 with no group flag, which is the id getFileLayout sets.
            // The label shows the count of files from the arguments, and a click opens
            // FilePickerDetailActivity with that list under "files".
            if (fieldBean.type == 5) {
                TextView textView = (TextView) view.findViewById(fieldBean.id * multiple);
                if (textView != null) {
                    textView.setText("共（" + fileBeanList.size() + "）个");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                            intent.putParcelableArrayListExtra("files", fileBeanList);
                            startActivity(intent);
                        }
                    });
                }
            }
        }

    }

    /***
     * 创建要添加 自段的布局
     * @param addfieldList addfieldList
     * @param flagnumber flagnumber
     * @return LinearLayout
     */
    private LinearLayout getAddView(ArrayList<FieldBean> addfieldList, int flagnumber) {

        // Vertical block for one added group: one row per added field definition, all sharing the
        // same flagnumber.
        LinearLayout all = new LinearLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        all.setLayoutParams(params);
        all.setOrientation(LinearLayout.VERTICAL);

        for (final FieldBean addField : addfieldList) {
            all.addView(getLinearLayoutAdd(addField, flagnumber));
        }
        return all;
    }

    /**
     * Builds one main-section row: a title label without an id, followed by the value view chosen
     * by type. Text-like types get id × 10000. Radio and checkbox builders receive the bare id and
     * scale it themselves. An unknown type yields a title-only row.
     */
    private LinearLayout getLinearLayout(FieldBean child) {
        //行布局
        LinearLayout chatlayout = new LinearLayout(activity);
        ViewGroup.LayoutParams paramschatlayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chatlayout.setLayoutParams(paramschatlayout);
        chatlayout.setOrientation(LinearLayout.HORIZONTAL);

        //title
        chatlayout.addView(getTextview(child.name, -1));
        if (child.type == 1) {//单行文本域
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * multiple));
        } else if (child.type == 2) {
            chatlayout.addView(getTextview("", child.id * multiple));
        } else if (child.type == 3) {//单选按钮组
            //在页面上添加数据
            chatlayout.addView(getRadioGroup(child.id, child.options));
        } else if (child.type == 4) {//复选框
            //在页面上添加数据
            chatlayout.addView(getCheckbox(child.id, child.options));
        } else if (child.type == 5) {//文件
            //在页面上添加数据
            chatlayout.addView(getFileLayout(child.id));
        } else if (child.type == 6) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * multiple));
        } else if (child.type == 7) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * multiple));
        } else if (child.type == 8) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * multiple));
        }
        return chatlayout;
    }

    /**
     * 生成linearlayout布局
     *
     * @param child      child
     * @param flagnumber flagnumber
     * @return LinearLayout
     */
    private LinearLayout getLinearLayoutAdd(FieldBean child, int flagnumber) {
        //行布局
        LinearLayout chatlayout = new LinearLayout(activity);
        ViewGroup.LayoutParams paramschatlayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chatlayout.setLayoutParams(paramschatlayout);
        chatlayout.setOrientation(LinearLayout.HORIZONTAL);

        //title
        chatlayout.addView(getTextview(child.name, -1));

        // Same layout as getLinearLayout, but every id carries the group flag. Text-like views get
        // id × flagnumber × 10000, and the radio and checkbox builders receive id × flagnumber;
        // for example, field 4 with flag 101 gives 4040000. File fields get only the title.
        if (child.type == 1) {//单行文本域
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * flagnumber * multiple));
        } else if (child.type == 2) {
            Logger.i("文本域--id--" + child.id * flagnumber * multiple);
            chatlayout.addView(getTextview("", child.id * flagnumber * multiple));
        } else if (child.type == 3) {//单选按钮组
            //在页面上添加数据
            chatlayout.addView(getRadioGroup(child.id * flagnumber, child.options));
        } else if (child.type == 4) {//复选框
            //在页面上添加数据
            chatlayout.addView(getCheckbox(child.id * flagnumber, child.options));
        } else if (child.type == 5) {
            // 添加字段中不显示文件
        } else if (child.type == 6) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * flagnumber * multiple));
        } else if (child.type == 7) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * flagnumber * multiple));
        } else if (child.type == 8) {//时间
            //在页面上添加数据
            chatlayout.addView(getTextview("", child.id * flagnumber * multiple));
        }
        return chatlayout;
    }

    /**
     * 在布局上添加文本
     *
     * @param text text
     * @param id   id
     * @return LinearLayout
     */
    private LinearLayout getTextview(String text, int id) {
        //文本布局
        LinearLayout chatlayout = new LinearLayout(activity);
        // Wraps the label so the 50-pixel side padding separates it from the neighbouring view in
        // the row.
        LinearLayout.LayoutParams paramschatlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chatlayout.setLayoutParams(paramschatlayout);
        chatlayout.setPadding(50, 10, 50, 10);

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(paramsTextView);
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setText(text);
        textView.setTextSize(17);
        // -1 marks a title label that needs no id; value labels keep the computed id so
        // setFieldData can find them.
        if (id != -1) {
            Logger.i("textview===字段" + id);
            textView.setId(id);
        }
        chatlayout.addView(textView);
        return chatlayout;
    }

    /**
     * 创建单选按钮组Linearlayout
     *
     * @param options options
     * @return LinearLayout
     */
    private LinearLayout getRadioGroup(int id, String options) {

        LinearLayout all = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        all.setLayoutParams(params);
        all.setOrientation(LinearLayout.VERTICAL);
        all.setPadding(1, 1, 1, 1);
        // With no options the empty wrapper is returned without a group, so setFieldData's lookup
        // for this id finds nothing and sets no value.
        if (options == null || options.equals("")) {
            return all;
        }

        LinearLayout chatlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams paramschatlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        chatlayout.setLayoutParams(paramschatlayout);
        chatlayout.setBackgroundColor(getResources().getColor(R.color.white));
        chatlayout.setGravity(Gravity.CENTER_VERTICAL);


        // Options are slash-separated; each becomes one button, added in order.
        String[] option = options.split("/");

        RadioGroup radioGroup = new RadioGroup(activity);
        LinearLayout.LayoutParams radioGrouplayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tableHeightbg);
        radioGroup.setLayoutParams(radioGrouplayoutParams);
        radioGroup.setGravity(Gravity.CENTER_VERTICAL);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        // The group id is the caller's id × 10000 (field id in the main section, field id ×
        // flagnumber in added groups), as in getCheckbox. Buttons are added in option order, so a
        // child's index equals the stored option index.
        radioGroup.setId(id * multiple);


        // Buttons get no ids of their own; setFieldData reaches them by child index within the
        // group.
        for (int i = 0; i < option.length; i++) {
            RadioButton radioButton = new RadioButton(activity);
            // 去掉系统安卓RadioButton默认点击时是的图标（我们提供自定义的选中样式）
            radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.icon_kcck_kcxx_radio_state));
            radioButton.setText(option[i]);
            radioButton.setTextColor(getResources().getColor(R.color.grey1));
            radioButton.setPadding(23, 0, 25, 0);
            radioGroup.addView(radioButton);
        }
        chatlayout.addView(radioGroup);
        all.addView(chatlayout);
        return all;

    }

    /***
     * 复选框
     * @param options  复选框值，以斜杠间隔
     * @return
     */
    private LinearLayout getCheckbox(int id, String options) {
        LinearLayout all = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        all.setLayoutParams(params);
        all.setOrientation(LinearLayout.VERTICAL);
        all.setPadding(1, 1, 1, 1);

        // With no options no boxes are created, so setFieldData finds no checkbox ids to set.
        if (options == null || options.equals("")) {
            return all;
        }

        String[] option = options.split("/");


        LinearLayout chatlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams paramschatlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        chatlayout.setLayoutParams(paramschatlayout);
        chatlayout.setBackgroundColor(getResources().getColor(R.color.white));
        chatlayout.setGravity(Gravity.CENTER_VERTICAL);


        for (int i = 0; i < option.length; i++) {
            CheckBox checkBox = new CheckBox(activity);
            // 去掉系统安卓CheckBox默认点击时是的图标（我们提供自定义的选中样式）
            checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_bg));
            checkBox.setText(option[i]);
            // Ids start at base + 2; for field 5 in the main section the boxes are 50002, 50003
            // and so on, the same numbers setFieldData rebuilds.
            checkBox.setId(id * multiple + (i + 2));
            checkBox.setTextColor(getResources().getColor(R.color.grey1));
            checkBox.setPadding(10, 10, 10, 10);
            chatlayout.addView(checkBox);
        }
        all.addView(chatlayout);
        return all;
    }

    /**
     * 生成linearlayout布局
     *
     * @param id      id
     * @return LinearLayout
     */
    private LinearLayout getFileLayout(int id) {
        //文件布局
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams paramsFile = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(paramsFile);
        layout.setPadding(1, 10, 30, 10);

        TextView textView = new TextView(activity);
        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(paramsTextView);
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        textView.setTextSize(17);
        if (id != -1) {
            // The label gets id × 10000, the id setFieldData looks up when it sets the file count.
            textView.setId(id * multiple);
        }
        // When setFieldData gets past its null checks, it replaces this listener with one that
        // opens the file list.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layout.addView(textView);
        return layout;
    }

    /**
     * 随任务获取数据
     */
    private class getPatrolonfigTask extends AsyncTask<String, String, String> {


        /**
         * Requests the field configuration for userId and basicResult.applyTypeCode, then parses
         * fieldList and addFieldList into the two field lists. It returns "" when at least one
         * array has entries. It returns null when both are empty or a JSONException is thrown,
         * which getJSONArray also does when either key is absent. It runs off the main thread, and
         * refreshView reads the lists only after onPostExecute.
         */
        @Override
        protected String doInBackground(String... voids) {
            try {
                String result = ApplyHttp.postField(getContext(), userId, basicResult.applyTypeCode);
                String data = null;
                Log.i("APPLY", "result--------------" + result);
                JSONObject obj = new JSONObject(result);
                JSONArray array = obj.getJSONArray("fieldList");
                JSONArray addarray = obj.getJSONArray("addFieldList");
                int length = array.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject config_obj = array.getJSONObject(i);
                        FieldBean fieldBean = new FieldBean();
                        // Missing keys leave the bean's defaults; an id left at 0 is skipped by
                        // setFieldData's value pass.
                        if (config_obj.has("id")) {
                            int id = config_obj.getInt("id");
                            fieldBean.id = id;
                        }
                        if (config_obj.has("type")) {
                            int type = config_obj.getInt("type");
                            fieldBean.type = type;
                        }
                        if (config_obj.has("name")) {
                            String name = config_obj.getString("name");
                            // An empty name is not copied, so the bean keeps its default name.
                            if (!name.equals("")) {
                                fieldBean.name = name;
                            }
                        }
                        if (config_obj.has("options")) {
                            String options = config_obj.getString("options");
                            fieldBean.options = options;
                        }
                        fieldList.add(fieldBean);
                    }
                    // Any non-null return counts as success; its content is not read.
                    data = "";
                }

                int addlength = addarray.length();
                if (addlength > 0) {
                    for (int i = 0; i < addlength; i++) {
                        JSONObject config_obj = addarray.getJSONObject(i);
                        FieldBean fieldBean = new FieldBean();
                        if (config_obj.has("id")) {
                            int id = config_obj.getInt("id");
                            fieldBean.id = id;
                        }
                        if (config_obj.has("type")) {
                            int type = config_obj.getInt("type");
                            fieldBean.type = type;
                        }
                        if (config_obj.has("name")) {
                            String name = config_obj.getString("name");
                            if (!name.equals("")) {
                                fieldBean.name = name;
                            }
                        }
                        if (config_obj.has("options")) {
                            String options = config_obj.getString("options");
                            fieldBean.options = options;
                        }
                        addfieldList.add(fieldBean);
                    }
                    data = "";
                }
                // 两个字段列表都为空时返回 null
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A reply after the fragment has left is dropped.
            if (!isAdded()) {
                return;
            }
            // Success goes through the handler, which dismisses loading and calls refreshView. A
            // null result dismisses loading here and shows an alert with the spgl_no_field
            // message, leaving the field sections unbuilt.
            if (result != null) {
                handler.sendEmptyMessage(APPLY_FIELD_SUCCESS);
            } else {
                activity.dismissLoading();
                new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(getResources().getString(R.string.quit_alertdialog_title))
                        .setMessage(getResources().getString(R.string.spgl_no_field))
                        .setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }


        }
    }
}
