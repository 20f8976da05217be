/*
 * Shows a drawer with a menu tree fetched from the server and, for the chosen menu node, a paged
 * list of entries with pull-to-refresh and load-more. Network calls run on plain threads
 * (GetMenuList, GetAqzdList) that only build a Message and post it to handler. All view and list
 * changes therefore happen in handleMessage, on the thread that created the activity. start,
 * menuId and listCount are shared paging state: choose and refresh reset start to 0, and each
 * accepted page advances start by limit. Each GetAqzdList reply carries the start and menuId it
 * was sent with, so handler can drop stale pages.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.AqzdListAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqzdBean;
import com.lanterex.hyw.net.aqgl.AqzdHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.TreeMenus.BaseAdapterEx3;
import com.lanterex.hyw.view.TreeMenus.NLevelTreeView;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqzdActivity extends BaseActivity implements NLevelTreeView.OnTreeNodeClickListener, PullToRefreshLayout.OnRefreshListener {

    private ProgressDialog pd;
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int GET_MENU_LIST_SUCCESS = 300;
    private static final int GET_AQZD_LIST_SUCCESS = 400;
    private DrawerLayout mDrawerLayout;
    private NLevelTreeView menu_tree;
    private InnerAdapter innerAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    private String userId;//用户id
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView content_lv;
    private TextView no_data_tv;
    /**
     * Offset of the next page to request. At 0 the next reply replaces the list, and any other
     * value means it is appended. Advanced by limit only after handler accepts a page.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * List size recorded after the last load-more that added rows; loadMoreAfter compares against
     * it to tell growth from an empty page.
     */
    private int listCount = 0;
    /**
     * Id of the menu node last chosen; list replies for any other menu are discarded.
     */
    private int menuId;//菜单id;
    private AqzdListAdapter aqzdListAdapter;
    /**
     * Backs aqzdListAdapter. refreshAfter passes this list to a new adapter, so load-more only
     * notifies the existing adapter instead of creating one.
     */
    private List<AqzdBean> aqzdList = new ArrayList<>();

    @Override
    protected void toolBar(final FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.aqzd);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.aqzd_drawer);
        // The toggle swaps the navigation icon between back while the drawer is open and menu
        // while it is closed; registering it as the drawer listener below is what makes these
        // callbacks fire.
        mDrawerToggle = new ActionBarDrawerToggle(AqzdActivity.this, mDrawerLayout, feToolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                feToolbar.setNavigationIcon(R.mipmap.icon_back);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                feToolbar.setNavigationIcon(R.mipmap.menu);
            }
        };
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        feToolbar.setNavigationIcon(R.mipmap.menu);
        // Opens the drawer on entry so the user picks a menu first; no list is requested until a
        // tree node is clicked.
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqzd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(activity);
        // userId is read once here and sent by every request thread.
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        menu_tree = findViewById(R.id.aqzd_menu_tree);
        menu_tree.setOnTreeNodeClickListener(this);
        menu_tree.setOnTreeNodeExpandListener(new NLevelTreeView.OnTreeNodeExpandListener() {
            @Override
            public void onTreeNodeBeforeExpand(NLevelTreeView parentView, List<NLevelTreeView.NLevelTreeNode> expandedNodeList, NLevelTreeView.NLevelTreeNode parent) {
            }

            @Override
            public void onTreeNodeAfterExpand(NLevelTreeView parentView, List<NLevelTreeView.NLevelTreeNode> expandedNodeList, NLevelTreeView.NLevelTreeNode parent) {

            }
        });
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        content_lv = (PullableListView) findViewById(R.id.pull_list_view);
        no_data_tv = (TextView) findViewById(R.id.none_data_tv);
    }

    @Override
    protected void afterViewInit() {
        // Needs pd from initView; every handler branch that ends a menu request dismisses it.
        pd.show();
        new Thread(new GetMenuList()).start();
    }

    class GetMenuList implements Runnable {

        public GetMenuList() {
        }

        @Override
        public void run() {
            String result = AqzdHttp.postMenusList(AqzdActivity.this.getApplicationContext(), userId);
            Message msg = new Message();
            // The reply starts as NETWORK_ERROR and is only upgraded. Result 1 carries the menus
            // array and result 100 gives NO_DATA, while any other result or a parse failure stays
            // NETWORK_ERROR.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int s = jsonObject.getInt("result");
                if (s == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("menus");
                    msg.obj = jsonArray;
                    msg.what = GET_MENU_LIST_SUCCESS;
                } else if (s == 100) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // arg1 is left 0 here, so handler treats an empty or failed menu reply like a
            // first-page reply and finishes the refresh indicator.
            handler.sendMessage(msg);
        }
    }

    class GetAqzdList implements Runnable {
        private int menuId;
        private int start;
        private int limit;

        public GetAqzdList(int menuId, int start, int limit) {
            this.menuId = menuId;
            this.start = start;
            this.limit = limit;
        }

        @Override
        public void run() {
            String result = AqzdHttp.postAqzdList(AqzdActivity.this.getApplicationContext(), userId, menuId, start, limit);
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            // start and menuId travel with the reply so handler can tell whether it still matches
            // the current paging state.
            msg.arg1 = start;
            msg.arg2 = menuId;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int s = jsonObject.getInt("result");
                if (s == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("safetySystemList");
                    msg.obj = jsonArray;
                    msg.what = GET_AQZD_LIST_SUCCESS;
                } else if (s == 100) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the activity's thread, so handleMessage runs there and is the only place that
     * touches views and aqzdList after a request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // No rows for a new menu or a refresh shows the no-data text, and the
                // pull-to-refresh indicator is finished here.
                case NO_DATA:
                    pd.dismiss();
                    if (msg.arg1 == 0) {
                        content_lv.setVisibility(View.GONE);
                        no_data_tv.setVisibility(View.VISIBLE);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        // A load-more that got result 100 means the list already holds every row.
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
                    }
                    break;
                case NETWORK_ERROR:
                    pd.dismiss();
                    // Ends whichever indicator the failed request belongs to; aqzdList and start
                    // stay unchanged, so the same page can be asked for again.
                    if (msg.arg1 == 0) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case GET_MENU_LIST_SUCCESS:
                    pd.dismiss();
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    // A tree that fails to parse yields an empty node list, leaving the drawer
                    // empty.
                    List<NLevelTreeView.NLevelTreeNode> nodeList = getTestDate(jsonArray);
                    innerAdapter = new InnerAdapter(activity, R.layout.contacts_tree_item, nodeList);
                    menu_tree.setAdapter(innerAdapter);
                    break;
                case GET_AQZD_LIST_SUCCESS:
                    // Example: with menu 5 shown, a load-more is sent at start 10, then the user
                    // picks menu 7 before the reply arrives. choose has set menuId 7 and start 0,
                    // so the reply (arg2 5, arg1 10) fails this check and only closes its
                    // load-more indicator.
                    if (msg.arg2 != menuId || msg.arg1 != start) {
                        if (msg.arg1 != 0)
                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        break;
                    }
                    pd.dismiss();
                    try {
                        JSONArray jsonArray1 = (JSONArray) msg.obj;
                        // A page whose menu or offset no longer matches the current ones is
                        // dropped above; start is 0 only for a new menu or refresh.
                        if (start == 0)
                            aqzdList.clear();
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject aqzdDetail = jsonArray1.getJSONObject(i);
                            AqzdBean aqzdBean = new AqzdBean();
                            aqzdBean.setId(aqzdDetail.getInt("id"));
                            aqzdBean.setTitle(aqzdDetail.getString("title"));
                            aqzdBean.setCreateuser(aqzdDetail.getString("createuser"));
                            aqzdBean.setTime(aqzdDetail.getString("time"));
                            aqzdList.add(aqzdBean);
                        }
                        // Only the first page decides between the no-data text and a fresh
                        // adapter; later pages go through loadMoreAfter.
                        if (start == 0) {
                            if (aqzdList.size() <= 0) {
                                content_lv.setVisibility(View.GONE);
                                no_data_tv.setVisibility(View.VISIBLE);
                            } else {
                                Log.i("我要刷新", "============");
                                refreshAfter();
                            }
                        } else {
                            loadMoreAfter();
                        }
                        // Advances the offset only for an accepted page, e.g. from 0 to 10 after
                        // the first page, so the next load-more asks for rows from 10 onward.
                        start += limit;
                    } catch (JSONException e) {
                        // A row missing a key stops the loop here, leaving start unchanged and the
                        // rows already added in aqzdList.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击树状菜单
     */
    @Override
    public void onTreeNodeClick(NLevelTreeView tree, NLevelTreeView.NLevelTreeNode item) {
        choose(item);
    }

    private void choose(NLevelTreeView.NLevelTreeNode item) {
        // The node id is the menuId string from the tree JSON; a non-numeric id throws
        // NumberFormatException here.
        menuId = Integer.parseInt(item.getID().toString());
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        // Resetting start and listCount makes the reply replace the list and makes any page still
        // in flight for the old menu fail handler's match check.
        start = 0;
        listCount = 0;
        pd.show();
        new Thread(new GetAqzdList(menuId, start, limit)).start();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadMore();
    }

    //刷新
    private void refresh() {
        //异步线程加载刷新的数据
        start = 0;
        // Unlike choose, no progress dialog is shown: the pull indicator shows progress and
        // handler finishes it.
        listCount = 0;
        new Thread(new GetAqzdList(menuId, start, limit)).start();
    }

    //刷新后的处理
    private void refreshAfter() {
        //更新数据
        aqzdListAdapter = new AqzdListAdapter(activity, aqzdList);
        // A new adapter is built on every accepted first page; loadMoreAfter relies on it existing
        // to call notifyDataSetChanged.
        content_lv.setAdapter(aqzdListAdapter);
        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        no_data_tv.setVisibility(View.GONE);
        content_lv.setVisibility(View.VISIBLE);
    }

    //加载更多
    private void loadMore() {
        //异步线程加载更多的数据
        new Thread(new GetAqzdList(menuId, start, limit)).start();
    }

    //加载更多之后的处理
    private void loadMoreAfter() {
        // listCount is the size after the last growing load-more and is reset to 0 by choose and
        // refresh. E.g. with listCount 20, a page of 4 rows gives 24 > 20, so the adapter is
        // notified and listCount becomes 24, while an empty page leaves 20 and reports NO_MORE.
        if (aqzdList.size() > listCount) {
            aqzdListAdapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            listCount = aqzdList.size();
        } else {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        }
    }


    /**
     * 把json菜单数组转换为树节点列表
     */
    private List<NLevelTreeView.NLevelTreeNode> getTestDate(JSONArray jsonArray) {
        // A JSONException anywhere in the tree is caught here before addAll, so the result is
        // either all top-level nodes or an empty list.
        List<NLevelTreeView.NLevelTreeNode> teacherList = new ArrayList<NLevelTreeView.NLevelTreeNode>();
        try {
            List<NLevelTreeView.NLevelTreeNode> studentLists = resoleJsonArray(jsonArray);// 解析整个Json串
            teacherList.addAll(studentLists);
            Log.i("tag", teacherList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return teacherList;
    }

    /**
     * 把json对象转换成NLevelTreeNode类型的对象
     */
    private NLevelTreeView.NLevelTreeNode resoleJsonObject(JSONObject jsonObject) throws JSONException {

        // Each menu object needs menuId, menuName and a menus array, empty for leaves; a missing
        // key throws and aborts the whole tree.
        String teamId = jsonObject.getString("menuId");
        String teamName = jsonObject.getString("menuName");
        JSONArray studentsArray = jsonObject.getJSONArray("menus"); // 取出子菜单数组
        NLevelTreeView.NLevelTreeNode mNLevelTreeNode = new NLevelTreeView.NLevelTreeNode(teamId, teamName); // 创建菜单节点

        // Mutual recursion with resoleJsonArray builds the tree depth-first, one level per nested
        // menus array.
        List<NLevelTreeView.NLevelTreeNode> studentNodeList = resoleJsonArray(studentsArray);// 解析子菜单
        for (NLevelTreeView.NLevelTreeNode node : studentNodeList) {
            mNLevelTreeNode.addChild(node); // 设置tree中的层级关系
        }
        return mNLevelTreeNode;
    }

    /**
     * 把json菜单数组转换为节点列表
     */
    private List<NLevelTreeView.NLevelTreeNode> resoleJsonArray(JSONArray jsonArray) throws JSONException {
        List<NLevelTreeView.NLevelTreeNode> nodes = new ArrayList<NLevelTreeView.NLevelTreeNode>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject studentObject = jsonArray.getJSONObject(i);
            NLevelTreeView.NLevelTreeNode nLevelTreeNode = resoleJsonObject(studentObject);
            nodes.add(nLevelTreeNode);
        }
        return nodes;
    }

    class InnerAdapter extends NLevelTreeView.NLevelTreeNodeAdapter {
        /**
         * -1 marks the base as not yet captured; the first bound view's left padding becomes the
         * base for every row.
         */
        private int mDefaultPaddingLeft = -1; // NodeView的初始padding.left

        public InnerAdapter(Context context, int layoutResId, List<NLevelTreeView.NLevelTreeNode> nodes) {
            super(context, layoutResId, nodes);
        }

        @Override
        public void convertView(BaseAdapterEx3.ViewHolder holder, NLevelTreeView.NLevelTreeNode item) {
            View convertView = holder.convertView;
            TextView tv = (TextView) convertView.findViewById(R.id.contacts_tree_item_tv);
            // Leaves get no icon and parents get the expanded or collapsed drawable. Bounds are
            // set first because setCompoundDrawables draws nothing for a drawable without bounds.
            if (item.getChilds().size() == 0) {
                tv.setCompoundDrawables(null, null, null, null);
                tv.setText(item.getName());
            } else if (item.isExpanded()) {
                Drawable d = AqzdActivity.this.getResources().getDrawable(R.drawable.address_tree_department_ec);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tv.setCompoundDrawables(d, null, null, null);
                tv.setText(item.getName());
            } else {
                Drawable d = AqzdActivity.this.getResources().getDrawable(R.drawable.address_tree_department_ex);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tv.setCompoundDrawables(d, null, null, null);
                tv.setText(item.getName());
            }

            if (mDefaultPaddingLeft == -1) {
                mDefaultPaddingLeft = tv.getPaddingLeft();
            }
            // The indent is computed from the stored base rather than the view's current padding,
            // so recycled views don't accumulate indentation; e.g. base 12 at level 2 gives 12 + 2
            // * 48 = 108 px.
            tv.setPadding(mDefaultPaddingLeft + item.getLevel() * 48, tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom());
        }
    }
}
