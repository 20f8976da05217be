/*
 * Shows a department tree and returns the department the user picks to the calling screen. The
 * tree comes from the intent's "json" extra, or from the built-in json field when that extra is
 * empty or equals "exception". initView parses json recursively into a single root node, so the
 * field must be final before initView runs. A tree-node click or a click on a row's image opens a
 * confirm dialog. Confirming sets RESULT_OK with departmentId and departmentName, then finishes
 * through AppManager.
 */
package com.lanterex.hyw.view.TreeMenus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择单个部门activity
 * tree list view加载部门信息,点击事件选择
 */
public class SingleDepartmentChooseActivity extends BaseActivity implements NLevelTreeView.OnTreeNodeClickListener {

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle("选择部门");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_department_choose;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(data) || data.equals("exception"))
            Logger.e("Intent传入的值为空,或网络异常,暂时使用测试数据");
        else
            json = data;
    }

    @Override
    protected void initView() {
        NLevelTreeView listView = findViewById(R.id.tree_list);
        listView.setAdapter(new InnerAdapter(this, R.layout.tree_item, getTestDate()));
        listView.setOnTreeNodeClickListener(this);
        listView.setOnTreeNodeExpandListener(new NLevelTreeView.OnTreeNodeExpandListener() {
            @Override
            public void onTreeNodeBeforeExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> selectedNodeList, NLevelTreeView.NLevelTreeNode selectedNode) {
            }

            @Override
            public void onTreeNodeAfterExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> selectedNodeList, NLevelTreeView.NLevelTreeNode selectedNode) {
            }
        });
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onTreeNodeClick(NLevelTreeView tree, NLevelTreeView.NLevelTreeNode selectedNode) {
        choose(selectedNode);
    }

    /**
     * The result has to be set before back() finishes the activity, or the caller would not
     * receive it. The negative button only dismisses the dialog and leaves the screen open.
     */
    private void choose(NLevelTreeView.NLevelTreeNode node) {
        DialogUtils.showTipDoubleBtnDialog(activity, "确定选择" + node.getName(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("departmentId", (CharSequence) node.getID());
                intent.putExtra("departmentName", (CharSequence) node.getName());
                setResult(RESULT_OK, intent);
                back();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Built-in tree used when the intent supplies nothing. Each object has teamId, teamName and a
     * "team" array of children with the same shape, and a leaf has an empty array. Here root 1 has
     * children 2, 5 and 6, and child 2 has children 3 and 4.
     */
    String json = "{\"result\":1,\"teamId\":1,\"teamName\":\"信息港数据中心\",\"team\":[{\"teamId\":2,\"teamName\":\"数据中心管理处\",\"team\":[{\"teamId\":3,\"teamName\":\"基础设施组\",\"team\":[]},{\"teamId\":4,\"teamName\":\"园区物业组\",\"team\":[]}]},{\"teamId\":5,\"teamName\":\"IT维护团队\",\"team\":[]},{\"teamId\":6,\"teamName\":\"临时团队\",\"team\":[]}]}";

    /**
     * Any JSONException, such as malformed text or a missing key, is caught here and returns an
     * empty list. The tree then shows no rows.
     */
    private List<NLevelTreeView.NLevelTreeNode> getTestDate() {
        List<NLevelTreeView.NLevelTreeNode> list = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(json);
            NLevelTreeView.NLevelTreeNode node = resoleJsonObject(obj);
            list.add(node);
            Log.i("tag", list.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Works in mutual recursion with resoleJsonArray, one call per nesting level. getString turns
     * a numeric teamId such as 1 into the string "1". Each of the three keys is required, and if
     * one is missing the whole parse is abandoned.
     */
    private NLevelTreeView.NLevelTreeNode resoleJsonObject(JSONObject object) throws JSONException {
        String id = object.getString("teamId");
        String name = object.getString("teamName");
        JSONArray array = object.getJSONArray("team");
        NLevelTreeView.NLevelTreeNode node = new NLevelTreeView.NLevelTreeNode(id, name);
        List<NLevelTreeView.NLevelTreeNode> childs = resoleJsonArray(array);
        for (NLevelTreeView.NLevelTreeNode child : childs) {
            node.addChild(child);
        }
        return node;
    }

    /**
     * Keeps the children in the order they appear in the array.
     */
    private List<NLevelTreeView.NLevelTreeNode> resoleJsonArray(JSONArray array) throws JSONException {
        List<NLevelTreeView.NLevelTreeNode> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            NLevelTreeView.NLevelTreeNode node = resoleJsonObject(obj);
            list.add(node);
        }
        return list;
    }

    private class InnerAdapter extends NLevelTreeView.NLevelTreeNodeAdapter {

        public InnerAdapter(Context context, int itemLayoutResId, List<NLevelTreeView.NLevelTreeNode> list) {
            super(context, itemLayoutResId, list);
        }

        /**
         * -1 means not captured yet. The first bound row's own left padding becomes the base, so
         * reused views are not indented again on top of padding they already carry.
         */
        private int mDefaultPaddingLeft = -1;

        @Override
        public void convertView(BaseAdapterEx3.ViewHolder holder, final NLevelTreeView.NLevelTreeNode item) {
            View view = holder.convertView;
            TextView tv = (TextView) view.findViewById(R.id.tree_item_tv);
            ImageView imageview = (ImageView) view.findViewById(R.id.tree_item_iv);

            // Leaves get no icon. A parent shows one of two drawables depending on whether it is
            // expanded.
            if (item.getChilds().size() == 0) {
                tv.setCompoundDrawables(null, null, null, null);
                tv.setText(item.getName());
            } else {
                if (item.isExpanded()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.address_tree_department_ec);
                    // setCompoundDrawables draws nothing unless bounds are set, so each drawable
                    // is sized to its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setText(item.getName());
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.address_tree_department_ex);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);
                    tv.setText(item.getName());
                }
            }

            if (mDefaultPaddingLeft == -1) {
                mDefaultPaddingLeft = tv.getPaddingLeft();
            }
            // Each level adds 48 px of indentation. With a base padding of 10, a node at level 2
            // is padded 10 + 96 = 106.
            tv.setPadding(mDefaultPaddingLeft + item.getLevel() * 48, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());

            // The image gives a second way to choose a row, in addition to the tree click, and
            // opens the same dialog.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(item);
                }
            });
        }
    }

    private void back() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onKeyBackDown() {
        back();
    }
}
