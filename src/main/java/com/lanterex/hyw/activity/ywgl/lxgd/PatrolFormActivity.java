/*
 * Loads the patrol configuration for the scanned device's type on a worker thread, then builds the
 * form on the UI thread by walking the configuration as a tree rooted at parent id 0. While
 * building, each answerable item's input views are stored under its configId in inputViews,
 * checkBoxes and remarkViews. submit later walks patrolConfigs again in the same order and reads
 * those maps back, so the maps are the only link between the built views and the sent result.
 * Submission also runs on a worker thread and closes the screen only when the server reports
 * success.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBasicResultBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolExtendResultBean;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检表单: the patrol form of the device scanned in DeviceInfoActivity ("deviceBean",
 * "PATROL_TYPE"). The form's items come from the patrol configuration of the device type
 * (LXGDHttp.getTable): headers show the device data, groups title their children, single and
 * multiple choices, text fields and remarks take the result, which "提交" sends with
 * LXGDHttp.setTableDate (choice values are option indexes, several joined by ",").
 */
public class PatrolFormActivity extends BaseActivity {

    /**
     * Null when the intent lacked "deviceBean"; in that case afterViewInit skips loading and
     * submit refuses to send.
     */
    private DeviceBean device;
    /**
     * Stays 0 when no extras were passed; it both selects the configuration and is sent in the
     * result.
     */
    private int patrolType;
    private String username;
    /**
     * Reused for the loading dialog and the sending dialog; onDestroy dismisses whichever one is
     * current.
     */
    private ProgressDialog proDialog;
    private LinearLayout container;
    private Button submitBtn;

    /**
     * Filled once by loadConfigs on the worker thread, in server order; buildForm and submit both
     * iterate it in that order.
     */
    private ArrayList<PatrolBean> patrolConfigs = new ArrayList<>();
    /**
     * The input views of each answerable item by configId: RadioGroup, CheckBoxes or EditText,
     * and the remark fields.
     */
    private HashMap<Integer, View> inputViews = new HashMap<>();
    /**
     * Check boxes of each multiple-choice item in option order, so a box's list index equals its
     * option index in the submitted value.
     */
    private HashMap<Integer, ArrayList<CheckBox>> checkBoxes = new HashMap<>();
    /**
     * Only items with isRemark 1 have an entry here; submit sends an empty remark for all the
     * others.
     */
    private HashMap<Integer, EditText> remarkViews = new HashMap<>();
    /**
     * Taken when the screen is created, not at submission, so the start time sent covers the whole
     * time spent filling in the form.
     */
    private String patrolStartTime;

    @Override
    protected int getLayoutId() {
        return R.layout.hyw_activity_patrol_form;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device = bundle.getParcelable("deviceBean");
            patrolType = bundle.getInt("PATROL_TYPE");
        }
        // Read here so that the header item with configId 8 and the submitted result name the same
        // user.
        username = new SharedUtil(this).getStringValueByKey("loginName");
        patrolStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    @Override
    protected void initView() {
        container = (LinearLayout) findViewById(R.id.patrol_form_container);
        submitBtn = (Button) findViewById(R.id.patrol_form_submit_btn);
    }

    @Override
    protected void afterViewInit() {
        // The listener is set before the device check, so tapping submit on a broken screen still
        // shows the data error toast instead of doing nothing.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        if (device == null) {
            ToastUtil.getInstance(this).showToast(getString(R.string.data_error));
            return;
        }
        // The configuration comes from the network, so it is fetched off the UI thread while a
        // spinner covers the screen; views are only touched once back on the UI thread.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; only its boolean result crosses over to the UI
                // thread.
                final boolean loaded = loadConfigs();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissProgressDialog(proDialog);
                        if (loaded) {
                            // Parent id 0 marks the top-level items.
                            buildForm(0, container);
                        } else {
                            ToastUtil.getInstance(PatrolFormActivity.this).showToast(getString(R.string.data_error));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.hyw_o3_patrol_form);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog still showing when the activity goes away, for example if it is
        // destroyed during loading or sending.
        DialogUtils.dismissProgressDialog(proDialog);
        super.onDestroy();
    }

    /**
     * Reads the device type's patrol configuration ({"PatrolConfig": [...]}).
     */
    private boolean loadConfigs() {
        try {
            // Blocking network call, so it must only run off the UI thread.
            String result = LXGDHttp.getTable(getApplicationContext(), username, patrolType, device.categoryId);
            // The reply must be an object holding a "PatrolConfig" array; anything else raises
            // JSONException and loading fails.
            JSONArray array = new JSONObject(result).getJSONArray("PatrolConfig");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PatrolBean config = new PatrolBean();
                // optInt and optString fall back to 0 and an empty string for missing keys. An
                // item without configParentId therefore lands at the top level, and one without
                // configType is built as a group.
                config.configId = obj.optInt("configId");
                config.configName = obj.optString("configName");
                config.configType = obj.optInt("configType");
                config.configParentId = obj.optInt("configParentId");
                config.options = obj.optString("options");
                config.isRemark = obj.optInt("isremark");
                patrolConfigs.add(config);
            }
            return true;
        } catch (IOException | JSONException e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Adds the items whose parent is parentId, in server order, descending into groups (type 0).
     */
    private void buildForm(int parentId, LinearLayout parent) {
        // Every call scans the whole list and keeps only direct children, so siblings keep their
        // server order at every level.
        for (PatrolBean config : patrolConfigs) {
            if (config.configParentId != parentId) {
                continue;
            }
            switch (config.configType) {
                case 0:
                    // A group shows its name as a blue heading. Its children go into an indented
                    // vertical layout added right after it, so they sit below the heading.
                    TextView groupTv = newText(config.configName);
                    groupTv.setTextSize(16);
                    groupTv.setTextColor(0xFF1EA6F3);
                    parent.addView(groupTv);
                    LinearLayout children = new LinearLayout(this);
                    children.setOrientation(LinearLayout.VERTICAL);
                    children.setPadding(24, 0, 0, 0);
                    parent.addView(children);
                    // Recurses with the group's own configId as the new parent id.
                    buildForm(config.configId, children);
                    break;
                case -1:
                    // Header items show read-only device data; for example, the header with
                    // configId 11 shows its name, a full-width colon and device.deviceNo. Nothing
                    // is stored for submission.
                    parent.addView(newText(config.configName + "：" + headerValue(config.configId)));
                    break;
                case 1:
                    parent.addView(newText(config.configName));
                    RadioGroup radioGroup = new RadioGroup(this);
                    radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                    String[] radioOptions = options(config);
                    for (int i = 0; i < radioOptions.length; i++) {
                        RadioButton radioButton = new RadioButton(this);
                        // Each button needs a unique id so the group can check it here and report
                        // it through getCheckedRadioButtonId later.
                        radioButton.setId(View.generateViewId());
                        radioButton.setText(radioOptions[i]);
                        radioGroup.addView(radioButton);
                        // The first option starts checked, so a single-choice item submits "0"
                        // unless the user picks another option.
                        if (i == 0) {
                            radioGroup.check(radioButton.getId());
                        }
                    }
                    parent.addView(radioGroup);
                    // Stored under configId; submit recognises it by its RadioGroup type.
                    inputViews.put(config.configId, radioGroup);
                    addRemark(config, parent);
                    break;
                case 2:
                    parent.addView(newText(config.configName));
                    ArrayList<CheckBox> boxes = new ArrayList<>();
                    for (String option : options(config)) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setText(option);
                        // Boxes go straight into the parent rather than into a wrapping view, so
                        // only the list in checkBoxes ties them to their item.
                        parent.addView(checkBox);
                        boxes.add(checkBox);
                    }
                    checkBoxes.put(config.configId, boxes);
                    addRemark(config, parent);
                    break;
                // Type 3 is a one-line text field; type 4 is the same with multi-line input and at
                // least three lines. Both submit their raw text, including empty text.
                case 3:
                case 4:
                    parent.addView(newText(config.configName));
                    EditText editText = new EditText(this);
                    if (config.configType == 4) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        editText.setMinLines(3);
                    }
                    parent.addView(editText);
                    inputViews.put(config.configId, editText);
                    break;
                default:
                    // Photo items (type 5) are not taken by this form.
                    break;
            }
        }
    }

    /**
     * Options are separated by "/"; for example, "A/B/C" gives three options with indexes 0, 1 and
     * 2. A null or empty string gives none, so the item shows only its title.
     */
    private String[] options(PatrolBean config) {
        return TextUtils.isEmpty(config.options) ? new String[0] : config.options.split("/");
    }

    /**
     * Called right after a choice item's options, so the remark field sits below them; text items
     * never get one.
     */
    private void addRemark(PatrolBean config, LinearLayout parent) {
        if (config.isRemark == 1) {
            EditText remark = new EditText(this);
            remark.setHint(R.string.text_remark);
            parent.addView(remark);
            remarkViews.put(config.configId, remark);
        }
    }

    /**
     * Shared styling for titles and headers; callers change the size or colour afterwards where
     * needed.
     */
    private TextView newText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFF333333);
        textView.setPadding(0, 12, 0, 4);
        return textView;
    }

    /**
     * The device data shown by the header items, by the header's configId.
     */
    private String headerValue(int configId) {
        // Ids not listed here show an empty value after the colon. Case 4 joins stairsNo, floor
        // and roomNo, each followed by its unit string. Case 5 is today's date, not
        // patrolStartTime.
        switch (configId) {
            case 4:
                return device.stairsNo + getString(R.string.text_device_location_buiding)
                        + device.floor + getString(R.string.text_device_location_floor)
                        + device.roomNo + getString(R.string.text_device_location_room);
            case 5:
                return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());
            case 7:
                return device.weihuZrr;
            case 8:
                return username;
            case 10:
                return device.qrcode;
            case 11:
                return device.deviceNo;
            case 12:
                return device.deviceBrand;
            case 13:
                return device.deviceModel;
            case 14:
                return device.deviceCapacity;
            case 15:
                return device.deviceCategory;
            default:
                return "";
        }
    }

    private void submit() {
        // This check also blocks submitting before the configuration has loaded, or when loading
        // failed with nothing parsed.
        if (device == null || patrolConfigs.isEmpty()) {
            ToastUtil.getInstance(this).showToast(getString(R.string.data_error));
            return;
        }
        // patrolNumber is sent empty, and the start time is the one taken in initData.
        final PatrolBasicResultBean basicResult = new PatrolBasicResultBean();
        basicResult.deviceId = device.deviceId;
        basicResult.userName = username;
        basicResult.patrolNumber = "";
        basicResult.patrolType = patrolType;
        basicResult.patrolStartTime = patrolStartTime;
        basicResult.extendResults = new ArrayList<>();
        // Walks every item, but only items with stored inputs yield a value; groups, headers and
        // untaken types leave value null and are skipped.
        for (PatrolBean config : patrolConfigs) {
            String value = null;
            View input = inputViews.get(config.configId);
            // The value is the checked button's position within the group; for example, picking
            // the second option sends "1".
            if (input instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) input;
                value = String.valueOf(group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
            } else if (input instanceof EditText) {
                value = ((EditText) input).getText().toString();
            } else if (checkBoxes.containsKey(config.configId)) {
                StringBuilder checked = new StringBuilder();
                ArrayList<CheckBox> boxes = checkBoxes.get(config.configId);
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        checked.append(checked.length() == 0 ? "" : ",").append(i);
                    }
                }
                value = checked.toString();
            }
            if (value == null) {
                continue;
            }
            PatrolExtendResultBean extendResult = new PatrolExtendResultBean();
            extendResult.configId = config.configId;
            extendResult.extendResultValue = value;
            EditText remark = remarkViews.get(config.configId);
            // The remark is empty when the item has no remark field.
            extendResult.remarkValue = remark == null ? "" : remark.getText().toString();
            basicResult.extendResults.add(extendResult);
        }
        // Replaces the dialog reference, so onDestroy dismisses the sending dialog.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.sending_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                boolean success = false;
                try {
                    JSONObject obj = new JSONObject(LXGDHttp.setTableDate(getApplicationContext(), basicResult));
                    // The server's "flag" decides success. On failure its "error" text is shown,
                    // or a generic unknown-error message when that key is absent.
                    success = obj.optBoolean("flag");
                    message = success ? getString(R.string.hyw_o3_submit_success) : obj.optString("error", getString(R.string.find_unknown_error));
                } catch (IOException e) {
                    Logger.e(e);
                    message = getString(R.string.network_error);
                } catch (JSONException e) {
                    Logger.e(e);
                    message = getString(R.string.data_error);
                }
                final String tip = message;
                final boolean done = success;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissProgressDialog(proDialog);
                        ToastUtil.getInstance(PatrolFormActivity.this).showToast(tip);
                        // Only a successful submission closes the form; after a failure the
                        // answers stay on screen for another try.
                        if (done) {
                            finish();
                        }
                    }
                });
            }
        }).start();
    }
}
