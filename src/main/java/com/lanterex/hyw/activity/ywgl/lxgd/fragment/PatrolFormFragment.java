/*
 * Shows a read-only patrol inspection record for one device as a table built in code at run time.
 * On creation the fragment reads the device id, record number and patrol type from its arguments.
 * When both the id and the number are present, it runs three background loads in sequence: the
 * table configuration, the device details and the stored results, and each step starts the next
 * only when it returned a non-null string. After the last step, the table views are built from the
 * configuration tree, where items are linked by configParentId. They are then filled by looking
 * each view up through an id derived from its configId times 20000. The fields patrolConfigs,
 * device and basicResult are written by the loads and read by the builders and fillers, so
 * building must follow all three loads and filling must follow building.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.adapter.ImageAdapter;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBasicResultBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.PatrolExtendResultBean;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the downloaded configuration, device and result in fields between the load chain and the
 * view builders. The table lives under ll_datas, and cells are reached through generated view ids
 * rather than stored references; enclosureTV is the one cell kept in a field.
 */
public class PatrolFormFragment extends BaseFragment {
    private ProgressDialog proDialog;
    private int deviceId;
    private PatrolBasicResultBean basicResult;
    /**
     * Width in pixels of one label column: the longer screen side minus 80, split into nine. On a
     * 1920 by 1080 display this is (1920 - 80) / 9 = 204.
     */
    private int tableWidth = 0;
    private LinearLayout ll_datas;
    /**
     * Height in pixels used for value cells and remark rows: the shorter screen side minus 80,
     * split into five, e.g. (1080 - 80) / 5 = 200. Being static, it is shared by every instance
     * and rewritten by each initView call.
     */
    private static int tableHeightbg = 0;
    /**
     * Flat list of every configuration item from the table load. The tree is read from it on
     * demand by getChilds, which matches configParentId against configId.
     */
    private ArrayList<PatrolBean> patrolConfigs;
    /**
     * Root view of the fragment, kept so initValue can find the generated cells by id.
     */
    private View view;
    private DeviceBean device;
    /**
     * Patrol type from the PATROL_TYPE argument, sent with the table request together with
     * deviceType so the server can return the matching layout.
     */
    private int patrolType;
    private GridView gridView;
    private ArrayList<String> filePaths;
    private ArrayList<FilePickerBean> filePickerBeanArrayList;
    private ImageAdapter imageAdapter;
    /**
     * Text cell created by getPhotoLayout, which is its only assignment; initValue writes the
     * photo count into it.
     */
    private TextView enclosureTV;
    private String deviceType;
    private String patrol_name;
    private String username;
    /**
     * Record number from the arguments. Both it and a deviceId other than -1 are needed before
     * anything is loaded, and it keys the result request.
     */
    private String number;
    /**
     * Factor that turns a configId into a view id: the main cell of item 7 gets 7 * 20000 =
     * 140000. The small offsets added to it give room for checkbox and remark ids.
     */
    private static final int multiple = 20000;

    /**
     * Measures the screen before any cell is built, since both sizes feed every later layout call.
     * The fragment must be created with an arguments bundle, because getArguments is dereferenced
     * directly. A missing deviceId reads as -1 and a missing number as null, and either one leaves
     * ll_datas empty with no load started. The login name from shared preferences is sent with the
     * table request.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        this.view = view;
        ll_datas = (LinearLayout) view.findViewById(R.id.ll_container);
        WindowManager wm = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Takes the longer side for widths and the shorter side for heights, so the sizes come out
        // the same in portrait and landscape.
        tableWidth = (Math.max(dm.widthPixels, dm.heightPixels) - 80) / 9;
        tableHeightbg = (Math.min(dm.widthPixels, dm.heightPixels) - 80) / 5;
        deviceId = getArguments().getInt("deviceId", -1);
        number = getArguments().getString("number");
        patrol_name = getArguments().getString("patrol_name");
        deviceType = getArguments().getString("deviceType");
        patrolType = getArguments().getInt("PATROL_TYPE");
        proDialog = new ProgressDialog(mActivity);
        filePickerBeanArrayList = new ArrayList<>();
        username = new SharedUtil(getContext()).getStringValueByKey("loginName");
        // The chain starts only with both identifiers. The dialog is replaced by the spinner from
        // DialogUtils and is dismissed either at the end of the chain or by the first step that
        // fails.
        if (deviceId != -1 && number != null) {
            proDialog = DialogUtils.spinnerProgressDialog(getActivity(), null,
                    getString(R.string.getting_data));
            // First of three chained tasks; each task's onPostExecute decides whether the next one
            // runs.
            new getPatrolonfigTask().execute();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lxgd_patrol_result;
    }

    // 生成一个单元格：currNum 为 0 表示不是行内最后一个，1~3 表示它是行内第几个且为最后一个
    private LinearLayout getLinearLayout(PatrolBean child, int currNum) {
        // Each cell is a horizontal row holding the item's label cell, tableWidth wide, followed
        // by a value area chosen by configType: 1 radio group, 2 checkboxes, 3 single text cell, 4
        // full-width text cell, 5 photo summary, -1 header value cell. Any other type gets only
        // the label. Value text cells carry the id configId * multiple so initValue can fill them
        // later.
        LinearLayout linearLayout = new LinearLayout(mActivity);
        // The last cell of a row stretches to fill what is left; earlier cells only take their
        // content's width.
        if (currNum != 0) {
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        linearLayout.addView(getTextview(child.configName, tableWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, -1));
        if (child.configType == 1) {
            linearLayout.addView(getRadioGroup(child, child.options));
        } else if (child.configType == 2) {
            linearLayout.addView(getCheckbox(child, child.options));
        } else if (child.configType == 3) {
            // A text item (type 3) has a tableWidth value cell that fills the row height when more
            // cells follow. As the last cell of a row it becomes tableHeightbg tall in positions 1
            // and 2, and fills both ways in position 3.
            if (currNum == 0) {
                linearLayout.addView(getTextview("", tableWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT, child.configId * multiple));
            } else if (currNum == 1) {
                linearLayout.addView(getTextview("", tableWidth, tableHeightbg,
                        child.configId * multiple));
            } else if (currNum == 2) {
                linearLayout.addView(getTextview("", tableWidth, tableHeightbg,
                        child.configId * multiple));
            } else if (currNum == 3) {
                linearLayout.addView(getTextview("",
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, child.configId * multiple));
            }
        } else if (child.configType == 4) {
            // A multi-line item (type 4) always takes the full remaining width at tableHeightbg
            // height, whatever its position in the row.
            linearLayout.addView(getTextview("",
                    ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg, child.configId * multiple));
        } else if (child.configType == 5) {
            linearLayout.addView(getPhotoLayout(child));
        } else if (child.configType == -1) {
            // Header items (type -1) whose parent is configuration 1 get a double-width value
            // cell, and other headers get a single one. When such an item ends a row early, blank
            // cells are appended to pad the row toward the width of a full three-cell row.
            if (currNum == 0) {
                if (child.configParentId == 1) {
                    linearLayout.addView(getTextview("", tableWidth * 2,
                            tableHeightbg, child.configId * multiple));
                } else {
                    linearLayout.addView(getTextview("", tableWidth, tableHeightbg,
                            child.configId * multiple));
                }
            } else if (currNum == 1) {
                // Ending a row in the first position: after the item's own value cell, four blank
                // cells stand in for the two missing label/value pairs. They alternate label width
                // and value width, and the last one fills the rest.
                if (child.configParentId == 1) {
                    linearLayout.addView(getTextview("", tableWidth * 2,
                            tableHeightbg, child.configId * multiple));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("", tableWidth * 2,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));

                    linearLayout.addView(getTextview("",
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                } else {
                    linearLayout.addView(getTextview("", tableWidth, tableHeightbg,
                            child.configId * multiple));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));

                    linearLayout.addView(getTextview("",
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                }
            } else if (currNum == 2) {
                // Ending a row in the second position: the one missing pair is padded with a
                // label-width blank and a blank that fills the rest.
                if (child.configParentId == 1) {

                    linearLayout.addView(getTextview("", tableWidth * 2,
                            tableHeightbg, child.configId * multiple));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("",
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                } else {
                    linearLayout.addView(getTextview("", tableWidth, tableHeightbg,
                            child.configId * multiple));
                    linearLayout.addView(getTextview("", tableWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                    linearLayout.addView(getTextview("",
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg));
                }
            } else if (currNum == 3) {
                // In the third position the row is full, so the value cell itself fills the
                // remaining width.
                linearLayout.addView(getTextview("",
                        ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg,
                        child.configId * multiple));
            }
        }
        return linearLayout;
    }

    /**
     * Lays out one level of items as a vertical stack. Headers (type -1) come first and text items
     * (type 3) follow, each group keeping its own order, and they are packed three per horizontal
     * row; every other item then gets a row of its own. Trace with five packed items: items 0 and
     * 1 get position 0 and item 2 gets 3, closing row one. Item 3 then gets 0, and item 4, being
     * last, gets 2 and closes row two.
     */
    private LinearLayout getLinearLayout(ArrayList<PatrolBean> childs) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<PatrolBean> edits = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> texts = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> others = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : childs) {
            // Text items are held back in their own list so that they follow all headers.
            if (patrolConfig.configType == 3) {
                edits.add(patrolConfig);
            } else if (patrolConfig.configType == -1) {
                texts.add(patrolConfig);
            } else {
                others.add(patrolConfig);
            }
        }

        texts.addAll(edits);

        LinearLayout layout = null;
        // Position of the next item within its row, cycling 1, 2, 3. The value passed on is 0
        // unless the item closes the row; then it is the position itself, 1 or 2 when the list
        // runs out early and 3 for a full row.
        int temp = 1;
        for (int i = 0; i < texts.size(); i++) {
            if (temp == 1) {
                // A new row starts at position 1 and is attached to the stack only when it closes,
                // so each row is added exactly once.
                layout = new LinearLayout(mActivity);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (temp == 1) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 1));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 2) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 2));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 3) {
                layout.addView(getLinearLayout(texts.get(i), 3));
                linearLayout.addView(layout);
                // Resetting to 0 before the increment makes the next item start a new row at 1.
                temp = 0;
            }
            temp++;
        }

        // Items of type 0 become group rows, with their label on the left and their children,
        // built one level deeper by getLinearLayout2, on the right. Any other type is laid out
        // alone with position 3, so its value fills the row.
        for (PatrolBean patrolConfig : others) {
            if (patrolConfig.configType == 0) {
                LinearLayout linear = new LinearLayout(mActivity);
                linear.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linear.addView(getTextview(patrolConfig.configName, tableWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT, -1));
                linear.addView(getLinearLayout2(getChilds(patrolConfig.configId)));
                linearLayout.addView(linear);
            } else {
                linearLayout.addView(getLinearLayout(patrolConfig, 3));
            }
        }
        return linearLayout;
    }

    /**
     * Second nesting level, grouped the same way as the top level. It hands type 0 children to
     * getLinearLayout3 and passes WRAP_CONTENT, rather than -1, as the last argument of the group
     * label.
     */
    private LinearLayout getLinearLayout2(ArrayList<PatrolBean> childs) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<PatrolBean> edits = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> texts = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> others = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : childs) {
            if (patrolConfig.configType == 3) {
                edits.add(patrolConfig);
            } else if (patrolConfig.configType == -1) {
                texts.add(patrolConfig);
            } else {
                others.add(patrolConfig);
            }
        }

        texts.addAll(edits);

        LinearLayout layout = null;
        int temp = 1;
        for (int i = 0; i < texts.size(); i++) {
            if (temp == 1) {
                layout = new LinearLayout(mActivity);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (temp == 1) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 1));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 2) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 2));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 3) {
                layout.addView(getLinearLayout(texts.get(i), 3));
                linearLayout.addView(layout);
                temp = 0;
            }
            temp++;
        }

        for (PatrolBean patrolConfig : others) {
            if (patrolConfig.configType == 0) {
                LinearLayout linear = new LinearLayout(mActivity);
                linear.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linear.addView(getTextview(patrolConfig.configName, tableWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linear.addView(getLinearLayout3(getChilds(patrolConfig.configId)));
                linearLayout.addView(linear);
            } else {
                linearLayout.addView(getLinearLayout(patrolConfig, 3));
            }
        }
        return linearLayout;
    }

    /**
     * Third level, grouped the same way. Its stack, rows and group rows use MATCH_PARENT height so
     * they stretch to the parent, and type 0 children go to getLinearLayout4.
     */
    private LinearLayout getLinearLayout3(ArrayList<PatrolBean> childs) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<PatrolBean> edits = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> texts = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> others = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : childs) {
            if (patrolConfig.configType == 3) {
                edits.add(patrolConfig);
            } else if (patrolConfig.configType == -1) {
                texts.add(patrolConfig);
            } else {
                others.add(patrolConfig);
            }
        }

        texts.addAll(edits);

        LinearLayout layout = null;
        int temp = 1;
        for (int i = 0; i < texts.size(); i++) {
            if (temp == 1) {
                layout = new LinearLayout(mActivity);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (temp == 1) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 1));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 2) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 2));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 3) {
                layout.addView(getLinearLayout(texts.get(i), 3));
                linearLayout.addView(layout);
                temp = 0;
            }
            temp++;
        }

        for (PatrolBean patrolConfig : others) {
            if (patrolConfig.configType == 0) {
                LinearLayout linear = new LinearLayout(mActivity);
                linear.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                linear.addView(getTextview(patrolConfig.configName, tableWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                linear.addView(getLinearLayout4(getChilds(patrolConfig.configId)));
                linearLayout.addView(linear);
            } else {
                linearLayout.addView(getLinearLayout(patrolConfig, 3));
            }
        }
        return linearLayout;
    }

    /**
     * Deepest level. A type 0 item here shows only its label and its children are never looked up,
     * which ends the nesting at four levels.
     */
    private LinearLayout getLinearLayout4(ArrayList<PatrolBean> childs) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<PatrolBean> edits = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> texts = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> others = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : childs) {
            if (patrolConfig.configType == 3) {
                edits.add(patrolConfig);
            } else if (patrolConfig.configType == -1) {
                texts.add(patrolConfig);
            } else {
                others.add(patrolConfig);
            }
        }

        texts.addAll(edits);

        LinearLayout layout = null;
        int temp = 1;
        for (int i = 0; i < texts.size(); i++) {
            if (temp == 1) {
                layout = new LinearLayout(mActivity);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Rows at this level are vertical, so up to three packed items stack on top of
                // each other instead of sitting side by side.
                layout.setOrientation(LinearLayout.VERTICAL);
            }
            if (temp == 1) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 1));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 2) {
                if (i + 1 == texts.size()) {
                    layout.addView(getLinearLayout(texts.get(i), 2));
                    linearLayout.addView(layout);
                } else {
                    layout.addView(getLinearLayout(texts.get(i), 0));
                }
            }
            if (temp == 3) {
                layout.addView(getLinearLayout(texts.get(i), 3));
                linearLayout.addView(layout);
                temp = 0;
            }
            temp++;
        }

        for (PatrolBean patrolConfig : others) {
            if (patrolConfig.configType == 0) {
                LinearLayout linear = new LinearLayout(mActivity);
                linear.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                linear.addView(getTextview(patrolConfig.configName, tableWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                linearLayout.addView(linear);
            } else {
                linearLayout.addView(getLinearLayout(patrolConfig, 3));
            }
        }
        return linearLayout;
    }

    /**
     * Wraps a centred, black-on-white TextView in a container with 1 pixel of padding on each
     * side. A width of -1 makes the container fill its parent, and since MATCH_PARENT is -1,
     * passing that constant behaves the same. The text's height is either the given pixel size or,
     * for -1, fills the container. The id is applied unless it is -1, and this id is how initValue
     * later finds the cell.
     */
    private LinearLayout getTextview(String text, int width, int height, int id) {
        LinearLayout layout = new LinearLayout(mActivity);
        // Any other width, including WRAP_CONTENT, is passed straight through; the container's
        // height always fills its parent.
        if (width == -1) {
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            layout.setLayoutParams(new LinearLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        layout.setPadding(1, 1, 1, 1);
        TextView textView = new TextView(mActivity);
        if (height == -1) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        textView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mActivity.getResources().getColor(android.R.color.black));
        textView.setText(text);
        if (id != -1) {
            textView.setId(id);
        }
        layout.addView(textView);
        return layout;
    }

    /**
     * Shows a single-choice item as a horizontal group of unclickable radio buttons, one per
     * slash-separated option. Options "Normal/Fault" yield two buttons, and the first stays
     * checked until initValue applies the stored index. Null or empty options produce no group.
     * With isRemark 1, a remark row follows whose text cell gets configId * multiple + 1, e.g.
     * 140001 for item 7.
     */
    private LinearLayout getRadioGroup(PatrolBean patrolConfig, String options) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);

        if (options != null && !options.equals("")) {
            String[] option = options.split("/");
            RadioGroup radioGroup = new RadioGroup(mActivity);
            radioGroup
                    .setLayoutParams(new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
            radioGroup.setGravity(Gravity.CENTER_VERTICAL);
            radioGroup.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            // The group carries the item's base id; initValue finds it there and checks the child
            // at the stored index.
            radioGroup.setId(patrolConfig.configId * multiple);
            for (int i = 0; i < option.length; i++) {
                RadioButton radioButton = new RadioButton(mActivity);
                radioButton.setButtonDrawable(getResources().getDrawable(
                        R.drawable.radio_button_drawable));
                radioButton.setText(option[i]);
                radioButton.setTextColor(mActivity.getResources().getColor(
                        android.R.color.black));
                radioButton.setPadding(23, 0, 25, 0);
                // The buttons are for display only, so their check state changes only through
                // code.
                radioButton.setClickable(false);
                radioGroup.addView(radioButton);
            }
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
            linearLayout.addView(radioGroup);
        }
        if (patrolConfig.isRemark == 1) {
            linearLayout.addView(getLinearLayoutRemark(patrolConfig.configId
                    * multiple + 1));
        }
        return linearLayout;
    }

    /**
     * Multi-choice counterpart: one unclickable checkbox per slash-separated option, with ids
     * counting up from configId * multiple + 1. Options "A/B/C" of item 3 therefore get 60001,
     * 60002 and 60003. The optional remark cell takes the base id itself, 60000 in that example,
     * which is where initValue writes a checkbox item's remark.
     */
    private LinearLayout getCheckbox(PatrolBean patrolConfig, String options) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);
        if (options != null && !options.equals("")) {
            String[] option = options.split("/");
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg, 1));
            layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            for (int i = 0; i < option.length; i++) {
                CheckBox checkBox = new CheckBox(mActivity);
                checkBox.setText(option[i]);
                checkBox.setId(patrolConfig.configId * multiple + (i + 1));
                checkBox.setTextColor(mActivity.getResources().getColor(
                        android.R.color.black));
                checkBox.setClickable(false);
                layout.addView(checkBox);
            }
            linearLayout.addView(layout);
        }
        if (patrolConfig.isRemark == 1) {
            linearLayout.addView(getLinearLayoutRemark(patrolConfig.configId
                    * multiple));
        }
        return linearLayout;
    }

    /**
     * A remark row: a label cell showing the remark resource text, then a blank value cell of
     * height tableHeightbg that fills the rest. The value cell carries the caller's id so the
     * stored remark can be written into it.
     */
    private LinearLayout getLinearLayoutRemark(int id) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        linearLayout.addView(getTextview(
                getResources().getString(R.string.text_remark), tableWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, -1));
        linearLayout.addView(getTextview("",
                ViewGroup.LayoutParams.MATCH_PARENT, tableHeightbg, id));
        return linearLayout;
    }

    /**
     * A photo item renders only a text cell for the attachment count. The cell is stored in
     * enclosureTV, so with several type 5 items the field refers to the last one built.
     */
    private LinearLayout getPhotoLayout(PatrolBean patrolConfig) {
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 1, 1, 1);
        LinearLayout photo_layout = new LinearLayout(mActivity);
        photo_layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        photo_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        photo_layout.setOrientation(LinearLayout.VERTICAL);
        photo_layout.setGravity(Gravity.CENTER);
        enclosureTV = new TextView(mActivity);
        enclosureTV.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        enclosureTV.setPadding(10, 10, 10, 10);
        enclosureTV.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        enclosureTV.setTextColor(mActivity.getResources().getColor(
                android.R.color.black));
        photo_layout.addView(enclosureTV);
        linearLayout.addView(photo_layout);
        return linearLayout;
    }

    /**
     * Returns the direct children of parentId in the order they appear in patrolConfigs; an
     * unknown id gives an empty list. It reads patrolConfigs, so it works only after the table
     * task has filled that list.
     */
    private ArrayList<PatrolBean> getChilds(int parentId) {
        ArrayList<PatrolBean> configs = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : patrolConfigs) {
            if (patrolConfig.configParentId == parentId) {
                configs.add(patrolConfig);
            }
        }
        return configs;
    }

    /**
     * 生成巡检表格
     */
    private void initViews() {
        // The top level is every root item (parent 0) except configuration 1, plus the children of
        // configuration 1. Item 1 itself therefore gets no cell, and its children sit beside the
        // roots; these are also the headers that getLinearLayout draws with double-width values.
        ArrayList<PatrolBean> list = new ArrayList<PatrolBean>();
        for (PatrolBean patrolConfig : patrolConfigs) {
            if ((patrolConfig.configParentId == 0)
                    && (patrolConfig.configId != 1)) {
                list.add(patrolConfig);
            } else if (patrolConfig.configParentId == 1) {
                list.add(patrolConfig);
            }
        }
        // Builds the whole table in one pass and appends it to the container; a second call would
        // add another table below the first.
        ll_datas.addView(getLinearLayout(list));
    }

    /**
     * Fills the built table from basicResult and device by recomputing each cell's id from its
     * configId, so it must run after initViews. Items are first sorted by type, and any cell that
     * cannot be found is skipped. A null basicResult stops after the image adapter is set up, and
     * null extendResults stops after the header cells are filled.
     */
    private void initValue() {
        filePaths = new ArrayList<>();
        imageAdapter = new ImageAdapter(mActivity, filePaths);
        imageAdapter.setDeleteable(false);
        // Reached when the result response was not parsed into a bean; the table then keeps its
        // empty cells.
        if (basicResult == null)
            return;

        ArrayList<PatrolBean> headList = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> editList = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> radioList = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> checboxList = new ArrayList<PatrolBean>();
        ArrayList<PatrolBean> photoList = new ArrayList<PatrolBean>();

        for (PatrolBean patrolConfig : patrolConfigs) {
            if (patrolConfig.configType == -1) { // 表头
                headList.add(patrolConfig);
            } else if (patrolConfig.configType == 1) { // 单选
                radioList.add(patrolConfig);
            } else if (patrolConfig.configType == 2) { // 复选
                checboxList.add(patrolConfig);
            } else if (patrolConfig.configType == 3) { // 编辑区域
                editList.add(patrolConfig);
            } else if (patrolConfig.configType == 4) { // 多行编辑区域
                editList.add(patrolConfig);
            } else if (patrolConfig.configType == 5) { // 照片
                photoList.add(patrolConfig);
            }
        }
        // Header values come from the device record, the record number, the patrol name and the
        // clock, chosen by configId. Ids not listed in the switch, such as 1 and 9, keep the empty
        // text they were built with.
        for (PatrolBean patrolConfig : headList) {
            TextView textView = (TextView) view.findViewById(patrolConfig.configId
                    * multiple);
            if (textView == null)
                continue;
            switch (patrolConfig.configId) {
                case 2: // 巡检单号
                    textView.setText(basicResult.patrolNumber);
                    break;
                case 3:

                    textView.setText("");
                    break;
                case 4: // 设备位置
                    // The location reads building, floor and room, each followed by its unit
                    // string from resources. These values come from the response keys floor, layer
                    // and engineRoom, as mapped in getDeviceTask.
                    String str = device.stairsNo
                            + getResources().getString(
                            R.string.text_device_location_buiding)
                            + device.floor
                            + getResources().getString(
                            R.string.text_device_location_floor)
                            + device.roomNo
                            + getResources().getString(
                            R.string.text_device_location_room);
                    textView.setText(str);
                    break;
                case 5: // 巡检时间
                    // Shows the current date at fill time, formatted with the pattern's year,
                    // month and day markers in the default locale.
                    textView.setText(new SimpleDateFormat("yyyy年MM月dd日",
                            Locale.getDefault()).format(new Date()));
                    break;
                case 6:
                    textView.setText("");
                    break;
                case 7: // 维护责任人
                    textView.setText(device.weihuZrr);
                    break;
                case 8:
                    textView.setText(patrol_name);
                    break;
                case 10: // 设备二维码
                    textView.setText(device.qrcode);
                    break;
                case 11: // 设备编号
                    textView.setText(device.deviceNo);
                    break;
                case 12: // 设备品牌
                    textView.setText(device.deviceBrand);
                    break;
                case 13: // 设备型号
                    textView.setText(device.deviceModel);
                    break;
                case 14: // 设备容量
                    textView.setText(device.deviceCapacity);
                    break;
                case 15: // 设备分类
                    textView.setText(device.deviceCategory);
                    break;
            }
        }
        if (basicResult.extendResults == null)
            return;
        // For each radio item, every stored result with the same configId is applied. The stored
        // value is the option index, so "1" checks the second button; a non-numeric or
        // out-of-range value leaves the default first button checked.
        for (PatrolBean patrolConfig : radioList) {
            for (PatrolExtendResultBean extendResult : basicResult.extendResults) {
                if (patrolConfig.configId == extendResult.configId) {
                    RadioGroup radioGroup = (RadioGroup) view
                            .findViewById(patrolConfig.configId * multiple);
                    int index = -1;
                    try {
                        index = Integer.parseInt(extendResult.extendResultValue);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (radioGroup != null && index >= 0 && index < radioGroup.getChildCount()) {
                        ((RadioButton) radioGroup.getChildAt(index))
                                .setChecked(true);
                    }
                    // A non-empty remark goes to the remark cell at base id + 1, the id that
                    // getRadioGroup gave it.
                    if (extendResult.remarkValue != null
                            && !extendResult.remarkValue.equals("")) {
                        TextView textView = (TextView) view
                                .findViewById(extendResult.configId * multiple
                                        + 1);
                        if (textView != null) {
                            textView.setText(extendResult.remarkValue);
                        }
                    }
                }
            }
        }
        // Option j, counted from zero, is checked when the stored value contains the text of j. A
        // value made of 0 and 2 therefore checks the first and third boxes of item 3, through ids
        // 60001 and 60003.
        for (PatrolBean patrolConfig : checboxList) {
            for (PatrolExtendResultBean extendResult : basicResult.extendResults) {
                if (patrolConfig.configId == extendResult.configId) {
                    String[] strings = patrolConfig.options.split("/");
                    for (int j = 0; j < strings.length; j++) {
                        CheckBox checkBox = (CheckBox) view
                                .findViewById(extendResult.configId * multiple
                                        + (j + 1));
                        if (checkBox != null) {
                            if (extendResult.extendResultValue.contains("" + j)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    // A checkbox item's remark sits at the base id, matching the id used in
                    // getCheckbox.
                    if (extendResult.remarkValue != null
                            && !extendResult.remarkValue.equals("")) {
                        TextView textView = (TextView) view
                                .findViewById(extendResult.configId * multiple);
                        if (textView != null) {
                            textView.setText(extendResult.remarkValue);
                        }
                    }
                }
            }
        }
        // Text and multi-line items both write their stored value into the cell at the base id.
        for (PatrolBean patrolConfig : editList) {
            for (PatrolExtendResultBean extendResult : basicResult.extendResults) {
                if (patrolConfig.configId == extendResult.configId) {
                    TextView textView = (TextView) view
                            .findViewById(extendResult.configId * multiple);
                    if (textView != null) {
                        textView.setText(extendResult.extendResultValue);
                    }
                }
            }
        }
        // Photo values are slash-separated names: "a/b" becomes two paths, a.jpg and b.jpg under
        // /patrol/images on external storage, and the attachment text then reports 2. Paths
        // accumulate in filePaths across photo items, so the count shown is the running total.
        for (PatrolBean patrolConfig : photoList) {
            for (PatrolExtendResultBean extendResult : basicResult.extendResults) {
                if (patrolConfig.configId == extendResult.configId) {
                    if (extendResult.extendResultValue != null
                            && !extendResult.extendResultValue.equals("")) {
                        String[] strings = extendResult.extendResultValue
                                .split("/");
                        for (String string : strings) {
                            filePaths.add(Environment
                                    .getExternalStorageDirectory()
                                    + "/patrol/images" + "/" + string + ".jpg");
                        }
                        imageAdapter.setList(filePaths);
                        enclosureTV.setText(String.format(
                                getString(R.string.enclosure_info),
                                filePaths.size()));
                        enclosureTV.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 获取巡检项设置
     */
    private class getPatrolonfigTask extends AsyncTask<String, String, String> {
        /**
         * Downloads the table configuration and parses each PatrolConfig entry into a PatrolBean.
         * Absent keys leave the bean's own defaults, and an empty configEnglishName is not copied.
         * Any JSON or IO error returns null, which stops the chain, and patrolConfigs may then
         * hold the entries parsed before the error.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String result = LXGDHttp.getTable(getContext(), username,
                        patrolType, deviceType);
                // The list is replaced before parsing, so a second run does not append to an older
                // list.
                patrolConfigs = new ArrayList<PatrolBean>();
                JSONObject obj = new JSONObject(result);
                JSONArray array = obj.getJSONArray("PatrolConfig");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject config_obj = array.getJSONObject(i);
                    PatrolBean patrolConfig = new PatrolBean();
                    if (config_obj.has("configId")) {
                        patrolConfig.configId = config_obj.getInt("configId");
                    }
                    if (config_obj.has("configName")) {
                        patrolConfig.configName = config_obj.getString("configName");
                    }
                    if (config_obj.has("configEnglishName")) {
                        String englishName = config_obj
                                .getString("configEnglishName");
                        if (!englishName.equals("")) {
                            patrolConfig.englishName = englishName;
                        }
                    }
                    if (config_obj.has("configType")) {
                        patrolConfig.configType = config_obj.getInt("configType");
                    }
                    if (config_obj.has("level")) {
                        patrolConfig.level = config_obj.getInt("level");
                    }
                    if (config_obj.has("configParentId")) {
                        patrolConfig.configParentId = config_obj
                                .getInt("configParentId");
                    }
                    if (config_obj.has("patrolType")) {
                        patrolConfig.patrolType = config_obj.getInt("patrolType");
                    }
                    if (config_obj.has("deviceCategory")) {
                        patrolConfig.deviceCategory = config_obj
                                .getString("deviceCategory");
                    }
                    if (config_obj.has("options")) {
                        patrolConfig.options = config_obj.getString("options");
                    }
                    if (config_obj.has("isremark")) {
                        patrolConfig.isRemark = config_obj.getInt("isremark");
                    }
                    patrolConfigs.add(patrolConfig);
                }
                // The raw text serves only as a success signal; later steps use the parsed list.
                return result;
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread: success starts the device load, while failure closes the dialog
         * and nothing is built.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                new getDeviceTask().execute();
            } else if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
    }

    /**
     * 获取设备信息
     */
    private class getDeviceTask extends AsyncTask<String, String, String> {
        /**
         * Loads the device by id and copies its fields into a new DeviceBean, setting each text
         * field to an empty string first so that absent keys show as empty. Only id is read
         * without a presence check; if it is missing, getInt throws, the error is caught and null
         * is returned.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                result = LXGDHttp.getDeviceById(getContext(), deviceId + "");
                // A null response also ends the chain here.
                if (result == null)
                    return null;

                JSONObject obj = new JSONObject(result);
                JSONObject device_obj = obj.getJSONObject("device");
                device = new DeviceBean();
                device.deviceId = device_obj.getInt("id");
                device.deviceCategory = "";
                if (device_obj.has("typeName")) {
                    device.deviceCategory = device_obj.getString("typeName");
                }
                device.deviceName = "";
                if (device_obj.has("equipmentName")) {
                    device.deviceName = device_obj.getString("equipmentName");
                }
                device.deviceNo = "";
                if (device_obj.has("equipmentCode")) {
                    device.deviceNo = device_obj.getString("equipmentCode");
                }
                device.deviceModel = "";
                if (device_obj.has("model")) {
                    device.deviceModel = device_obj.getString("model");
                }
                device.deviceCapacity = "";
                if (device_obj.has("capacity")) {
                    device.deviceCapacity = device_obj.getString("capacity");
                }
                device.systemType = "";
                if (device_obj.has("sysType")) {
                    device.systemType = device_obj.getString("sysType");
                }
                device.stairsNo = "";
                // The response key floor fills stairsNo and layer fills floor, and the location
                // text in initValue relies on this mapping.
                if (device_obj.has("floor")) {
                    device.stairsNo = device_obj.getString("floor");
                }
                device.floor = "";
                if (device_obj.has("layer")) {
                    device.floor = device_obj.getString("layer");
                }
                device.roomNo = "";
                if (device_obj.has("engineRoom")) {
                    device.roomNo = device_obj.getString("engineRoom");
                }
                device.backendLoad = "";
                if (device_obj.has("kendLoad")) {
                    device.backendLoad = device_obj.getString("kendLoad");
                }
                device.operationTips = "";
                if (device_obj.has("operationTips")) {
                    device.operationTips = device_obj.getString("operationTips");
                }
                device.weihuZrr = "";
                if (device_obj.has("weihuZrr")) {
                    device.weihuZrr = device_obj.getString("weihuZrr");
                }
                device.deviceBrand = "";
                if (device_obj.has("brand")) {
                    device.deviceBrand = device_obj.getString("brand");
                }
                device.deviceName = "";
                if (device_obj.has("equipmentName")) {
                    device.deviceName = device_obj.getString("equipmentName");
                }
                return result;
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same hand-off as the table step: a device result starts the result load, and a failure
         * closes the dialog.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                new getBasicResultTask().execute();
            } else if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
    }

    /**
     * 获取基本信息
     */
    private class getBasicResultTask extends AsyncTask<String, String, String> {
        /**
         * Loads the stored results for the record number and builds basicResult, with one entry
         * per inspectDetails element; each element needs patrolId, patrolResultVal and remarkVal.
         * The list is attached only after every element parses, so a parse error leaves
         * extendResults null while basicResult already exists. The raw response is returned even
         * then, so the table is still built and only its header cells are filled.
         */
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                result = LXGDHttp.getBasicResult(getContext(), number);
                if (result != null) {
                    JSONObject obj = new JSONObject(result);
                    basicResult = new PatrolBasicResultBean();
                    JSONArray array = obj.getJSONArray("inspectDetails");
                    ArrayList<PatrolExtendResultBean> list = new ArrayList<PatrolExtendResultBean>();
                    for (int i = 0; i < array.length(); i++) {
                        PatrolExtendResultBean extendResult = new PatrolExtendResultBean();
                        JSONObject extend_obj = array.getJSONObject(i);
                        // patrolId holds the configId the result belongs to, and initValue matches
                        // results to items on it.
                        extendResult.configId = extend_obj.getInt("patrolId");
                        extendResult.extendResultValue = extend_obj
                                .getString("patrolResultVal");
                        extendResult.remarkValue = extend_obj.getString("remarkVal");
                        list.add(extendResult);
                    }
                    basicResult.extendResults = list;
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            Log.i("alluser", "basicResult--------" + basicResult);
            return result;
        }

        /**
         * Last step: closes the dialog, then builds and fills the table only if a response arrived
         * and the fragment is still attached, because initViews and initValue use the activity and
         * its resources.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is dismissed here, or earlier by a task whose step failed.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }
            if (s != null && isAdded()) {
                initViews();
                initValue();
            }
        }
    }
}
