/*
 * Shows a department tree and, when a department is tapped, the users who belong to it. initView
 * reads the stored userId, shows the progress dialog and starts a background thread that requests
 * the department list. The thread turns the reply into a Message for a main-looper Handler, which
 * builds the tree adapter and expands the root. Tapping a node calls choose, which starts a second
 * thread for that department's users; its reply replaces the ListView adapter. Both threads start
 * from NETWORK_ERROR, so a reply that is not valid JSON or carries an unexpected result code ends
 * in the error toast, and all four handler cases dismiss the shared dialog pd.
 */
package com.lanterex.hyw.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.contacts.ContactsSearchActivity;
import com.lanterex.hyw.bean.UserBean;
import com.lanterex.hyw.fragment.adapter.ContactsListAdapter;
import com.lanterex.hyw.net.ContactsHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.TreeMenus.BaseAdapterEx3;
import com.lanterex.hyw.view.TreeMenus.NLevelTreeView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment implements NLevelTreeView.OnTreeNodeClickListener {
    private ListView contacts_tree_lv;
    private LinearLayout contacts_search_ll;//搜索
    private TextView choose_department_tv;//选择的部门
    private ContactsListAdapter contactsListAdapter;
    private NLevelTreeView department_tree_list;//树状图
    private InnerAdapter innerAdapter;

    private ProgressDialog pd;
    private String userId;
    /**
     * These are Message.what codes, kept apart from the server's result codes: a server result of
     * 100 becomes NO_DATA (200), not NETWORK_ERROR.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int GET_DEPARTMENT_LIST_SUCCESS = 300;
    private static final int GET_USER_LIST_SUCCESS = 400;
    /**
     * Bound to the main looper so the worker threads can hand their results to code that is
     * allowed to touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the user has left has no screen to fill.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case NETWORK_ERROR://网络不好
                    pd.dismiss();
                    ToastUtil.getInstance(getActivity()).showToast(R.string.network_error);
                    break;
                case NO_DATA://无数据
                    pd.dismiss();
                    contacts_tree_lv.setVisibility(View.GONE);
                    break;
                case GET_USER_LIST_SUCCESS:
                    pd.dismiss();
                    contacts_tree_lv.setVisibility(View.VISIBLE);
                    // GetUsersThread is the only sender of this code and always attaches an
                    // ArrayList of UserBean, which makes the unchecked cast hold.
                    ArrayList<UserBean> list = (ArrayList<UserBean>) msg.obj;
                    contactsListAdapter= new ContactsListAdapter(getActivity(), list);
                    contacts_tree_lv.setAdapter(contactsListAdapter);
                    break;
                case GET_DEPARTMENT_LIST_SUCCESS:
                    pd.dismiss();
                    JSONObject obj = (JSONObject) msg.obj;
                    // The list holds the single root node, or nothing if any department object
                    // lacked a required key, in which case the tree is left empty.
                    List<NLevelTreeView.NLevelTreeNode> nodeList = getTestDate(obj);
                    innerAdapter = new InnerAdapter(getActivity(), R.layout.contacts_tree_item, nodeList);
                    department_tree_list.setAdapter(innerAdapter);
                    // Expanding each top-level node opens the root so its direct children are
                    // visible without a tap.
                    for (NLevelTreeView.NLevelTreeNode node : nodeList) {
                        department_tree_list.expandGroup(node);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        SharedUtil util = new SharedUtil(getActivity());
        // Read before any thread starts, because both request threads send this value with their
        // posts.
        userId = util.getStringValueByKey("userId");
        pd = new ProgressDialog(getActivity());
        pd.setMessage("请稍等。。。");


        contacts_search_ll = (LinearLayout) view.findViewById(R.id.contacts_search_ll);
        contacts_search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactsSearchActivity.class));
            }
        });
        choose_department_tv = (TextView) view.findViewById(R.id.choose_department_tv);
        contacts_tree_lv = (ListView) view.findViewById(R.id.contacts_tree_lv);
        department_tree_list = (NLevelTreeView) view.findViewById(R.id.department_tree_list);
        department_tree_list.setOnTreeNodeClickListener(this);
        department_tree_list.setOnTreeNodeExpandListener(new NLevelTreeView.OnTreeNodeExpandListener() {
            @Override
            public void onTreeNodeBeforeExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> expandedNodeList, NLevelTreeView.NLevelTreeNode node) {

            }

            @Override
            public void onTreeNodeAfterExpand(NLevelTreeView parent, List<NLevelTreeView.NLevelTreeNode> expandedNodeList, NLevelTreeView.NLevelTreeNode node) {

            }
        });
        // Shown before the thread starts; whichever message the thread sends, the handler closes
        // it.
        pd.show();
        new Thread(new GetDepartmentThread()).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onTreeNodeClick(NLevelTreeView parent, NLevelTreeView.NLevelTreeNode node) {
        choose(node);
    }

    private void choose(NLevelTreeView.NLevelTreeNode node) {
        // The node ID is the teamId string taken from the department JSON, passed back to the
        // server as the department to list.
        String departmentId = node.getID().toString();
        choose_department_tv.setText(node.getName());
        // Each tap starts its own thread, so after taps in quick succession the list shows
        // whichever reply arrives last.
        pd.show();
        new Thread(new GetUsersThread(departmentId)).start();
    }

    /**
     * Any JSONException in the recursive parse is caught here as a whole, so one malformed
     * department anywhere in the tree drops the entire tree, not just that branch.
     */
    private List<NLevelTreeView.NLevelTreeNode> getTestDate(JSONObject obj) {
        List<NLevelTreeView.NLevelTreeNode> nodeList = new ArrayList<NLevelTreeView.NLevelTreeNode>();
        NLevelTreeView.NLevelTreeNode node;
        try {
            node = resoleJsonObject(obj);
            nodeList.add(node);
            Log.i("tag", nodeList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nodeList;
    }

    /**
     * Every department object must carry teamId, teamName and a team array, empty for a leaf. For
     * example {"teamId":"1","teamName":"A","team":[{"teamId":"2","teamName":"B","team":[]}]} gives
     * node A with one child B.
     */
    private NLevelTreeView.NLevelTreeNode resoleJsonObject(JSONObject obj) throws JSONException {
        String teamId = obj.getString("teamId");
        String teamName = obj.getString("teamName");
        JSONArray array = obj.getJSONArray("team");
        NLevelTreeView.NLevelTreeNode node = new NLevelTreeView.NLevelTreeNode(teamId, teamName);
        List<NLevelTreeView.NLevelTreeNode> nodes = resoleJsonArray(array);
        for (NLevelTreeView.NLevelTreeNode childNode : nodes) {
            node.addChild(childNode);
        }
        return node;
    }

    /**
     * Recurses through resoleJsonObject for each element, so the tree is built depth-first and
     * children keep the order they have in the array.
     */
    private List<NLevelTreeView.NLevelTreeNode> resoleJsonArray(JSONArray array) throws JSONException {
        List<NLevelTreeView.NLevelTreeNode> nodes = new ArrayList<NLevelTreeView.NLevelTreeNode>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            NLevelTreeView.NLevelTreeNode node = resoleJsonObject(obj);
            nodes.add(node);
        }
        return nodes;
    }

    class InnerAdapter extends NLevelTreeView.NLevelTreeNodeAdapter {

        public InnerAdapter(Context context, int itemLayoutResId, List<NLevelTreeView.NLevelTreeNode> objects) {
            super(context, itemLayoutResId, objects);
        }

        /**
         * Caches the layout's own left padding the first time a row is bound, so indentation is
         * added to that base rather than piling up on recycled views that already carry an indent.
         */
        private int mDefaultPaddingLeft = -1;

        @Override
        public void convertView(BaseAdapterEx3.ViewHolder viewHolder, NLevelTreeView.NLevelTreeNode item) {
            View view = viewHolder.convertView;
            TextView textView = (TextView) view.findViewById(R.id.contacts_tree_item_tv);
            Drawable drawable;
            // Rows take one of three looks: a leaf has no icon, an expanded department shows the
            // ec drawable and a collapsed one the ex drawable. The leaf branch clears the drawable
            // because a recycled row may still hold one.
            if (item.getChilds().size() == 0) {
                textView.setCompoundDrawables(null, null, null, null);
                textView.setText(item.getName());
            } else if (item.isExpanded()) {
                drawable = getResources().getDrawable(R.drawable.address_tree_department_ec);
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable's
                // minimum size is used as its bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(item.getName());
            } else {
                drawable = getResources().getDrawable(R.drawable.address_tree_department_ex);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
                textView.setText(item.getName());
            }
            if (mDefaultPaddingLeft == -1) {
                mDefaultPaddingLeft = textView.getPaddingLeft();
            }
            // Indents 48 pixels per level, since setPadding takes pixels; a level-2 node gets 96
            // plus the cached default.
            int padding = item.getLevel() * (2 * 24);
            textView.setPadding(mDefaultPaddingLeft + padding, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    class GetUsersThread implements Runnable {
        private String departmentId;

        public GetUsersThread(String departmentI) {
            this.departmentId = departmentI;
        }

        @Override
        public void run() {
            // Runs on the worker thread; the network call blocks here and only the resulting
            // Message crosses to the main thread.
            String result = ContactsHttp.postUserList(getContext(), userId, departmentId);
            Message msg = new Message();
            // Left as the default unless the reply parses and reports result 1 or 100.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                if (resultCode == 1) {
                    JSONArray array=obj.getJSONArray("contacts");
                    ArrayList<UserBean> list=new ArrayList<UserBean>();
                    UserBean userBean;
                    for(int i=0;i<array.length();i++){
                        userBean=new UserBean();
                        // The bean returned by byJsonObject replaces the fresh one, so that return
                        // value is what goes into the list.
                        userBean=userBean.byJsonObject(array.getJSONObject(i));
                        list.add(userBean);
                    }
                    msg.obj=list;
                    msg.what = GET_USER_LIST_SUCCESS;
                } else if (resultCode == 100) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent on every path, including parse failures, so the progress dialog is always
            // closed.
            handler.sendMessage(msg);
        }
    }

    class GetDepartmentThread implements Runnable {
        @Override
        public void run() {
            String result = ContactsHttp.postDepartmentList(getContext(), userId);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                if (resultCode == 1) {
                    // The whole reply object is passed on, and the tree is built from it on the
                    // main thread inside the handler.
                    msg.obj = obj;
                    msg.what = GET_DEPARTMENT_LIST_SUCCESS;
                } else if (resultCode == 100) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }
}
