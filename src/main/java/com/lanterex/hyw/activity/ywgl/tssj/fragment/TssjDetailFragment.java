/*
 * Builds a read-only detail screen for one application from the bundle arguments plus a field
 * configuration fetched from the server. afterInitView reads the arguments and starts
 * GetPatrolConfigThread. That worker fills fieldList and posts GET_FIELD_SUCCESS, which the
 * handler turns into APPLY_FIELD_SUCCESS, and that case calls refreshView on the UI thread.
 * refreshView first builds one row per field with computed view ids (field id × multiple), then
 * finds those views by the same ids to show the saved values, so rows must be built before values
 * are filled. fieldList is the state shared between the worker and the UI thread.
 */
package com.lanterex.hyw.activity.ywgl.tssj.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjApplyBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjHistoryBean;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.ywgl.tssj.adapter.TssjHistoryAdapter;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by TssjDetailOperateActivity: afterInitView casts the host to it, and its
 * showLoading and dismissLoading calls bracket the field fetch.
 */
public class TssjDetailFragment extends BaseFragment {


    private String json = "";
    private TextView tvEventReason;
    private NoBackgroundTitleTextView nameTtv, deparmentNameTtv, timeTtv, eventLevelTtv;
    private TitleTextView apply_type, apply_project_name;
    private TitleTextView apply_jffzr_name, apply_jffzr_company, apply_jffzr_phone;
    private TitleTextView apply_yffzr_name, apply_yffzr_company, apply_yffzr_company_type, apply_yffzr_phone;

    private LinearLayout add_ll_datas, ll_datas;
    private RecyclerView schedule;
    private ScrollView scrollView;

    private View view;


    private MyRecyclerAdapter sAdapter;
    /**
     * Replaced by the parcelable argument in afterInitView. Its eventLevel picks which field set
     * is fetched, and its other fields fill the fixed header views in setData.
     */
    private TssjApplyBean tssjApplyBean = new TssjApplyBean();//流程
    private int workType;
    /**
     * Saved values keyed by field id, taken from tssjApplyBean.fieldList. setFieldData matches
     * them against fieldList by id.
     */
    private ArrayList<FieldExtendResultBean> extendResultBeanArrayList = new ArrayList<FieldExtendResultBean>();

    /**
     * Only read by the null check at the start of setFieldData. It starts as a new instance, so
     * that check passes unless the field is reassigned.
     */
    private ApplyBasicResultBean basicResult = new ApplyBasicResultBean();
    private ArrayList<FieldExtendResultBean> extendResults = new ArrayList<FieldExtendResultBean>();

    /**
     * Filled on the worker thread and read on the UI thread after the handler message. Entries are
     * appended and the list is never cleared here, so each fetch adds its configuration to what is
     * already there.
     */
    private ArrayList<FieldBean> fieldList = new ArrayList<FieldBean>();
    private ArrayList<FieldBean> addfieldList = new ArrayList<FieldBean>();
    /**
     * Message codes for the handler. The worker always posts GET_FIELD_SUCCESS, and a non-null
     * result there is forwarded as APPLY_FIELD_SUCCESS, which builds the screen.
     */
    private static final int APPLY_FIELD_SUCCESS = 2;
    private final static int NETWORK_ERROR = 1;
    private final static int APPLY_DETAIL_SUCCESS = 3;
    private final static int GET_FIELD_SUCCESS = 4;
    /**
     * Fixed pixel height given to each RadioGroup built by getRadioGroup.
     */
    private static final int tableHeightbg = 70;
    /**
     * Turns a field id into a view id. Field 7 gets text view id 70000 and checkbox ids 70002,
     * 70003 and so on, so setFieldData can find by id the views built earlier.
     */
    private static final int multiple = 10000;
    /**
     * History entries shown by TssjHistoryAdapter, replaced from the arguments. onActivityResult
     * indexes it by request code minus one.
     */
    private List<TssjHistoryBean> operaList = new ArrayList<>();
    private ScrollListView lv_history;
    private ScrollListView lvTssjHistory;
    private TssjHistoryAdapter tssjHistoryAdapter;
    private TextView create_qrcode_tv;
    private TssjDetailOperateActivity activity;
    private String userId, applyId, userType;
    /**
     * Attachments for type-5 fields. setFieldData shows their count and passes the list to
     * FilePickerDetailActivity.
     */
    private ArrayList<FilePickerBean> fileBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tssj_detail;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }


    /**
     * Treats the request code as a one-based history position. Code 3 stores the returned "files"
     * list in operaList entry 2, then the adapter redraws. It relies on data carrying that extra
     * and on the code being within operaList's size.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ArrayList<FilePickerBean> fileBeanList = data.getParcelableArrayListExtra("files");
        int workOrderPosition = requestCode - 1;
        operaList.get(workOrderPosition).fileList = fileBeanList;
        tssjHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the fixed views from the layout. The field rows are added into ll_datas later by
     * setView, after the fetch completes.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        tvEventReason = (TextView) view.findViewById(R.id.tv_event_reason);
        nameTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.name_ttv);
        deparmentNameTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.department_ttv);
        timeTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.time_ttv);
        eventLevelTtv = (NoBackgroundTitleTextView) view.findViewById(R.id.event_level_ttv);

        scrollView = (ScrollView) view.findViewById(R.id.sv);
        lvTssjHistory = (ScrollListView) view.findViewById(R.id.tssj_history_lv);
        lvTssjHistory.setClickable(false);

        ll_datas = (LinearLayout) view.findViewById(R.id.apply_datas_ll);
        afterInitView();

    }

    /**
     * Reads the arguments, then starts the field fetch. If tssjApplyBean is missing, it shows a
     * toast and returns without fetching, so the layout stays unfilled. With no arguments at all,
     * the fetch still starts, using the default bean's eventLevel and a null userId.
     */
    private void afterInitView() {
        // The cast requires this host type. The thread's constructor calls showLoading through
        // this reference, so it must be set before the thread is created.
        activity = (TssjDetailOperateActivity) getActivity();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            userId = bundle.getString("userId");
            applyId = bundle.getString("applyId");
            userType = bundle.getString("userType");
            workType = bundle.getInt("workType");
            tssjApplyBean = bundle.getParcelable("tssjApplyBean");
            if (tssjApplyBean == null) {
                ToastUtil.getInstance(getContext()).showToast("数据有误，请联系开发人员");
                Logger.e("TssjDetailFragment", "tssjApplyBean is null", new NullPointerException());
                return;
            }
            // Saved values come from the bean itself, while the attachment and history lists are
            // separate bundle entries.
            extendResultBeanArrayList = tssjApplyBean.fieldList;
            fileBeanList = bundle.getParcelableArrayList("fileBeanList");
            operaList = bundle.getParcelableArrayList("operaList");

        }
        new GetPatrolConfigThread().start();
    }

    /**
     * 绑定流程图Adapter
     *
     * @param itemBeanList
     */
    private void bindProcessLine(List<ItemBean> itemBeanList) {

        // Only a non-empty list replaces the adapter; null or an empty list leaves schedule as it
        // was.
        if (itemBeanList != null && itemBeanList.size() > 0) {
            sAdapter = new MyRecyclerAdapter(itemBeanList, getActivity());
            schedule.setAdapter(sAdapter);
        }
    }

    /**
     * Created when the fragment is constructed, so it uses that thread's Looper. The cases below
     * therefore run there and may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case NETWORK_ERROR:
                    // Hides the indicator that the thread constructor showed, then reports a
                    // network error.
                    activity.dismissLoading();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;

                case APPLY_DETAIL_SUCCESS:
                    // Starts another fetch, which shows the loading indicator again and appends to
                    // fieldList.
                    new GetPatrolConfigThread().start();
                    break;
                case GET_FIELD_SUCCESS:
                    String result = (String) msg.obj;
                    // isAdded skips dialogs and view work if the fragment was detached while the
                    // worker ran; in that case the loading indicator is not dismissed here. An
                    // empty string means fields were parsed. Null means the list was empty or the
                    // JSON failed.
                    if (isAdded()) {
                        if (result != null) {
                            // Goes through the queue a second time instead of calling refreshView
                            // directly, so the screen is built only in the APPLY_FIELD_SUCCESS
                            // case.
                            handler.sendEmptyMessage(APPLY_FIELD_SUCCESS);
                        } else {
                            activity.dismissLoading();
                            // The dialog only informs the user. Its button just closes it, and the
                            // screen stays without field rows.
                            new AlertDialog.Builder(activity, 3).setTitle(getResources().getString(R.string.quit_alertdialog_title))
                                    .setMessage("获取字段失败").setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                    break;

                case APPLY_FIELD_SUCCESS:
                    activity.dismissLoading();
                    // Dismisses the loading indicator before building, so it also disappears if
                    // building throws.
                    refreshView();
                    break;


            }
            // Returning true marks every message, known code or not, as handled by this callback.
            return true;
        }
    });

    /**
     * Fetches the field configuration for the bean's event level and parses it into fieldList. It
     * always ends by posting one GET_FIELD_SUCCESS message.
     */
    private class GetPatrolConfigThread extends Thread {
        GetPatrolConfigThread() {
            // Runs in the constructor on the creating thread, so the indicator appears before the
            // worker starts. The handler's success and failure paths dismiss it while the fragment
            // is added.
            activity.showLoading();
        }

        @Override
        public void run() {
            // Obtained before the try so the finally block can send it whatever happens during the
            // fetch or parse.
            Message msg = handler.obtainMessage(GET_FIELD_SUCCESS);
            try {
                String result;
                // Blocking network call, done here on the worker thread. The event level selects
                // which field set the server returns.
                result = TssjHttp.getTssjField(getContext(), userId, tssjApplyBean.eventLevel);
                Log.i("APPLY", "result--------------" + result);

                // Expects an object with a "fieldList" array. A missing key or malformed text
                // throws JSONException, caught below, which sends a null result.
                JSONObject result_obj = new JSONObject(result);
                JSONArray config_array = result_obj.getJSONArray("fieldList");
                int count = config_array.length();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        JSONObject config_obj = config_array.getJSONObject(i);
                        FieldBean bean = new FieldBean();
                        // Each key is optional; a missing key leaves that FieldBean property at
                        // its default.
                        if (config_obj.has("id")) {
                            int id = config_obj.getInt("id");
                            bean.id = id;
                        }
                        if (config_obj.has("type")) {
                            int type = config_obj.getInt("type");
                            bean.type = type;
                        }
                        if (config_obj.has("name")) {
                            String name = config_obj.getString("name");
                            // An empty name is not stored, so the bean keeps its default name.
                            if (!name.equals("")) {
                                bean.name = name;
                            }
                        }
                        if (config_obj.has("options")) {
                            String options = config_obj.getString("options");
                            bean.options = options;
                        }
                        fieldList.add(bean);
                    }
                    // The empty string only signals success; the handler checks it against null
                    // and does not read its content.
                    result = "";
                } else {
                    // Zero entries count as failure, so the handler shows the field error dialog.
                    result = null;
                }
                msg.obj = result;
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = null;
            } finally {
                // Sent from finally so the handler also hears back after a parse failure.
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 设置数据
     */
    private void refreshView() {
        // The order matters. setView creates the rows and their numbered views, setData fills the
        // fixed header views, and setFieldData then finds the rows by computed id; run earlier,
        // its lookups would find nothing.
        setView();
        setData();
        // A count of 1 makes setFieldData compute the same ids as getLinearLayout; for example,
        // field 7 gives 7 × 1 × 10000 = 70000.
        setFieldData(fieldList, extendResultBeanArrayList, 1);

        // A new adapter is built on every refresh, using the operaList passed in the arguments.
        tssjHistoryAdapter = new TssjHistoryAdapter(activity, operaList);
        lvTssjHistory.setAdapter(tssjHistoryAdapter);


        //保证view一创建就在最顶部，否则若view高度过高，那么创建时则不会从最顶部开始
        TssjHistoryAdapter adapter = (TssjHistoryAdapter) lvTssjHistory.getAdapter();
        // Posted with a 20 ms delay rather than run at once, so it runs after this message has
        // finished adding the rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                scrollView.setFocusable(true);
            }
        }, 20);
    }


    /**
     * Clears ll_datas and adds one row per fieldList entry in list order. Rows for id-0 fields are
     * built too, although setFieldData skips them.
     */
    private void setView() {
        Log.i("alluser", "界面---" + fieldList.toString());
        ll_datas.removeAllViews();
        for (FieldBean child : fieldList) {
            ll_datas.addView(getLinearLayout(child));
        }
    }

    private void setData() {
        tvEventReason.setText(tssjApplyBean.eventReason);
        nameTtv.setContent(tssjApplyBean.name);
        deparmentNameTtv.setContent(tssjApplyBean.departmentName);
        timeTtv.setContent(tssjApplyBean.startTime);
        // Level 0 shows 重大; any other value shows 一般.
        eventLevelTtv.setContent(tssjApplyBean.eventLevel == 0 ? "重大" : "一般");
    }

    /**
     * Sorts fields by type into text, radio and checkbox groups. For each saved value whose id
     * matches, it finds the view through id × count × multiple and shows the value. Types 1, 2, 6,
     * 7 and 8 are plain text. Type 5 is handled by the last loop. Fields with id 0 or any other
     * type get no value.
     */
    private void setFieldData(ArrayList<FieldBean> fieldList, ArrayList<FieldExtendResultBean> extendResultBeanArrayList, int count) {
        if (basicResult == null) {
            // Returning here also skips the attachment label further down.
            return;
        }
        ArrayList<FieldBean> simplefield = new ArrayList<FieldBean>();
        ArrayList<FieldBean> radiofield = new ArrayList<FieldBean>();
        ArrayList<FieldBean> checkboxfield = new ArrayList<FieldBean>();
        for (FieldBean field : fieldList) {
            if (field.id == 0) {
                continue;
            }
            if (field.type == 1) {
                simplefield.add(field);
            } else if (field.type == 2) {
                simplefield.add(field);
            } else if (field.type == 3) {
                radiofield.add(field);
            } else if (field.type == 4) {
                checkboxfield.add(field);
            } else if (field.type == 6) {
                simplefield.add(field);
            } else if (field.type == 7) {
                simplefield.add(field);
            } else if (field.type == 8) {
                simplefield.add(field);
            }
        }
        // Without saved values, the method returns before the type-5 loop, so the attachment count
        // label stays empty.
        if (extendResultBeanArrayList == null) {
            return;
        }

        for (FieldBean child_rg : radiofield) {
            for (FieldExtendResultBean fieldExtendResultBean : extendResultBeanArrayList) {
                if (child_rg.id == fieldExtendResultBean.id) {
                    RadioGroup radioGroup = view.findViewById(child_rg.id * count * multiple);
                    if (radioGroup != null) {
                        // The saved value is the zero-based index of the chosen button; for
                        // example, "2" checks the third option. parseInt throws on non-numeric
                        // text.
                        RadioButton rBtn_selected = (RadioButton) radioGroup.getChildAt(Integer.parseInt(fieldExtendResultBean.value));
                        rBtn_selected.setChecked(true);
                    }
                }
            }
        }
        for (FieldBean child_rg : checkboxfield) {
            for (FieldExtendResultBean fieldExtendResultBean : extendResultBeanArrayList) {
                if (child_rg.id == fieldExtendResultBean.id) {
                    // Options are slash-separated, so index i matches the i-th checkbox, whose id
                    // getCheckbox set to id × multiple + i + 2.
                    String[] options = child_rg.options.split("/");
                    for (int i = 0; i < options.length; i++) {
                        CheckBox checkBox = view.findViewById(fieldExtendResultBean.id * count * multiple + (i + 2));
                        if (checkBox != null) {
                            // A box is checked when the saved text contains its index as a
                            // substring; "0,2" checks boxes 0 and 2. With ten or more options,
                            // index 1 also matches a value containing "12".
                            if (fieldExtendResultBean.value.contains("" + i)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
        }


        for (FieldBean child_et : simplefield) {
            for (FieldExtendResultBean fieldExtendResultBean : extendResultBeanArrayList) {
                if (child_et.id == fieldExtendResultBean.id) {
                    // All plain types render as a TextView, so the saved text is set as is, with
                    // no formatting per type.
                    TextView et = view.findViewById(fieldExtendResultBean.id * count * multiple);
                    Logger.i("textview===" + fieldExtendResultBean.id * count * multiple);
                    if (et != null) {
                        et.setText(fieldExtendResultBean.value);
                    }
                }
            }
        }

        // Runs over every field, whether or not it has a saved value. The label shows the
        // attachment count from the arguments, and a tap opens FilePickerDetailActivity with that
        // list, so fileBeanList must have been supplied.
        for (FieldBean fieldBean : fieldList) {
            if (fieldBean.type == 5) {
                TextView tv = view.findViewById(fieldBean.id * multiple);
                if (tv != null) {
                    tv.setText(MessageFormat.format("共（{0}）个", fileBeanList.size()));
                    tv.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Builds a vertical block of rows for one extra set of fields. Every id in it is scaled by
     * position: field 7 at position 2 gives 7 × 2 × 10000 = 140000, apart from the position-1 ids.
     */
    private LinearLayout getAddView(ArrayList<FieldBean> field, int position) {
        LinearLayout ll_data = new LinearLayout(activity);
        ll_data.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_data.setOrientation(LinearLayout.VERTICAL);
        for (FieldBean child : field) {
            ll_data.addView(getLinearLayoutAdd(child, position));
        }
        return ll_data;
    }

    /**
     * One horizontal row: a label with no id, then a value view whose id derives from field.id. An
     * unknown type gets only the label.
     */
    private LinearLayout getLinearLayout(FieldBean field) {
        LinearLayout ll_content = new LinearLayout(activity);
        ll_content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_content.setOrientation(LinearLayout.HORIZONTAL);

        String name = field.name;
        ll_content.addView(getTextview(name, -1));

        if (field.type == 1) {
            ll_content.addView(getTextview("", field.id * multiple));
        } else if (field.type == 2) {
            ll_content.addView(getTextview("", field.id * multiple));
        } else if (field.type == 3) {
            // The radio group gets the raw field id, while getCheckbox scales the checkbox ids
            // itself.
            ll_content.addView(getRadioGroup(field.id, field.options));
        } else if (field.type == 4) {
            ll_content.addView(getCheckbox(field.id, field.options));
        } else if (field.type == 5) {
            ll_content.addView(getFileLayout(field.id));
        } else if (field.type == 6) {
            ll_content.addView(getTextview("", field.id * multiple));
        } else if (field.type == 7) {
            ll_content.addView(getTextview("", field.id * multiple));
        } else if (field.type == 8) {
            ll_content.addView(getTextview("", field.id * multiple));
        }
        return ll_content;
    }

    /**
     * Same layout as getLinearLayout, but each id is also multiplied by position. Radio and
     * checkbox ids are passed as field id × position.
     */
    private LinearLayout getLinearLayoutAdd(FieldBean field, int position) {
        LinearLayout ll_content = new LinearLayout(activity);
        ll_content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_content.setOrientation(LinearLayout.HORIZONTAL);

        String name = field.name;
        ll_content.addView(getTextview(name, -1));

        if (field.type == 1) {
            ll_content.addView(getTextview("", field.id * position * multiple));
        } else if (field.type == 2) {
            Logger.i("文本域--id--" + field.id * position * multiple);
            ll_content.addView(getTextview("", field.id * position * multiple));
        } else if (field.type == 3) {
            ll_content.addView(getRadioGroup(field.id * position, field.options));
        } else if (field.type == 4) {
            ll_content.addView(getCheckbox(field.id * position, field.options));
        } else if (field.type == 5) {
            // file fields get no view here
        } else if (field.type == 6) {
            ll_content.addView(getTextview("", field.id * position * multiple));
        } else if (field.type == 7) {
            ll_content.addView(getTextview("", field.id * position * multiple));
        } else if (field.type == 8) {
            ll_content.addView(getTextview("", field.id * position * multiple));
        }
        return ll_content;
    }

    /**
     * Wraps a TextView in a padded container. An id of -1 sets no id and is used for labels. Any
     * other id goes on the TextView, not the wrapper, so findViewById returns the TextView itself.
     */
    private LinearLayout getTextview(String text, int id) {
        LinearLayout ll_et = new LinearLayout(activity);
        ll_et.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll_et.setPadding(50, 10, 50, 10);

        //文本框、、、textview
        TextView tv = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.grey1));
        tv.setText(text);
        tv.setTextSize(17);
        if (id != -1) {
            Logger.i("textview===" + "字段" + id);

            tv.setId(id);
        }
        ll_et.addView(tv);

        return ll_et;

    }


    /**
     * Builds a horizontal RadioGroup with one button per slash-separated option, in order, so a
     * child's index equals the option index used when restoring. Null or empty options give an
     * empty container.
     */
    private LinearLayout getRadioGroup(int id, String options) {
        LinearLayout ll_radiogroup = new LinearLayout(activity);
        ll_radiogroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_radiogroup.setOrientation(LinearLayout.VERTICAL);
        ll_radiogroup.setPadding(1, 1, 1, 1);

        if (options != null && !options.equals("")) {

            LinearLayout ll_rg = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            ll_rg.setLayoutParams(params);
            ll_rg.setBackgroundColor(getResources().getColor(R.color.white));
            ll_rg.setGravity(Gravity.CENTER_VERTICAL);

            String options_str[] = options.split("/");
            RadioGroup radioGroup = new RadioGroup(activity);
            radioGroup.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tableHeightbg));
            radioGroup.setGravity(Gravity.CENTER_VERTICAL);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            radioGroup.setId(id);
            for (int i = 0; i < options_str.length; i++) {
                RadioButton rb = new RadioButton(activity);
                rb.setButtonDrawable(getResources().getDrawable(R.drawable.icon_kcck_kcxx_radio_state));
                rb.setText(options_str[i]);
                rb.setTextColor(getResources().getColor(R.color.grey1));
                rb.setPadding(23, 0, 25, 0);
                radioGroup.addView(rb);
            }


            // The check here is paired with disabling below, so a sole option is shown selected
            // and cannot be changed.
            if (options_str.length == 1) { //只有一个选项，设为默认选中
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                    rb.setChecked(true);
                }
            }

            if (options_str.length == 1) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(false);
                }
            }


            ll_rg.addView(radioGroup);
            ll_radiogroup.addView(ll_rg);
        }
        return ll_radiogroup;
    }

    /**
     * Each checkbox id is id × multiple + index + 2; id 7 with three options gives 70002, 70003
     * and 70004. Null or empty options give an empty container.
     */
    private LinearLayout getCheckbox(int id, String options) {
        LinearLayout ll_checkbox = new LinearLayout(activity);
        ll_checkbox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_checkbox.setOrientation(LinearLayout.VERTICAL);
        ll_checkbox.setPadding(1, 1, 1, 1);
        if (options != null && !options.equals("")) {
            String options_str[] = options.split("/");
            LinearLayout ll_cb = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            ll_cb.setLayoutParams(params);
            ll_cb.setBackgroundColor(getResources().getColor(R.color.white));
            ll_cb.setGravity(Gravity.CENTER_VERTICAL);
            for (int i = 0; i < options_str.length; i++) {
                CheckBox cb = new CheckBox(activity);
                cb.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_bg));
                cb.setText(options_str[i]);
                cb.setId(id * multiple + i + 2);
                cb.setTextColor(getResources().getColor(R.color.grey1));
                cb.setPadding(10, 10, 10, 10);
                ll_cb.addView(cb);
            }
            ll_checkbox.addView(ll_cb);
        }

        return ll_checkbox;
    }


    /**
     * The TextView id is id × multiple, matching the type-5 lookup in setFieldData. That lookup's
     * setOnClickListener replaces the empty listener set here.
     */
    private LinearLayout getFileLayout(int id) {
        LinearLayout ll_commit = new LinearLayout(activity);
        ll_commit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll_commit.setPadding(1, 10, 30, 10);

        //文本框、、、textview
        TextView tv = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.grey1));
        tv.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        tv.setTextSize(17);
        if (id != -1) {
            tv.setId(id * multiple);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        ll_commit.addView(tv);

        return ll_commit;
    }

}
