/*
 * Shows a read-only detail page for one project, filled entirely from the fragment arguments that
 * the host activity supplies. initView finds every view and wires two tap-to-toggle section
 * headers, then afterInitView copies the bundle into fields and calls refreshView. setBaseData
 * writes the basic project fields and the supplementary approval fields into their text views and
 * attaches adapters for the history and indicator lists. It then shows one of two attachment
 * layouts, chosen from applyType and meetingType. Each shown attachment row displays a file count
 * and opens FilePickerDetailActivity with that group's files when tapped.
 */
package com.lanterex.hyw.activity.idcgcjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.adapter.HistoryAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.activity.idcgcjs.IDCgcjsOperationActivity;
import com.lanterex.hyw.activity.idcgcjs.adapter.LxxxZycwzbAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.IDCProjectBean;
import com.lanterex.hyw.activity.idcgcjs.bean.LxxxBean;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects to be hosted by IDCgcjsOperationActivity, whose loading dialog and context it uses.
 * Besides the Handler, it keeps no state beyond the fields loaded once from its arguments.
 */
public class IDCgcjsDetailFragment extends BaseFragment{
    private static final int NETWORK_ERROR = 0X01;
    private static final int APPLY_FIELD_SUCCESS = 0X02;
    private static final int APPLY_DETAIL_SUCCESS = 0X03;
    private static final int multiple = 10000;
    private static final int tableHeightbg = 70;
    /**
     * Open/closed flags for the two collapsible sections; both start false and are flipped only by
     * taps on the section headers.
     */
    private Boolean isOpenLx = false;
    private Boolean isOpenBasic = false;
    private String json = "";
    private View view;

    private LinearLayout ll_basic_info_title;
    private LinearLayout ll_basic_info;
    private TitleTextView idc_gcjs_pro_code; //项目编码
    private TitleTextView idc_gcjs_pro_name; //项目名称
    private TitleTextView idc_gcjs_pro_type; //项目类别
    private TitleTextView idc_gcjs_invesmen_subject; //投资主体
    private TitleTextView idc_gcjs_unit; //建设单位
    private TitleTextView idc_gcjs_management_style; //管理方式
    private TitleTextView idc_gcjs_total_investment; //总投资
    private TitleTextView idc_gcjs_main_content; //主要内容
    private TitleTextView idc_gcjs_first; // 第一实施主体
    private TitleTextView idc_gcjs_second; // 第二实施主体
    private TitleTextView idc_gcjs_third; // 第三实施主体
    private TitleTextView idc_gcjs_forth; // 第四实施主体
    private ScrollListView lv_history; //历史列表

    private LinearLayout ll_lx_info_title;
    private LinearLayout ll_lx_info;
    private NoBackgroundTitleTextView contacts_ttv;
    private NoBackgroundTitleTextView contact_number_ttv;
    private NoBackgroundTitleTextView jsfajs_ttv;
    private NoBackgroundTitleTextView bg_analysis_ttv;
    private NoBackgroundTitleTextView projectcg_ttv;
    private NoBackgroundTitleTextView planitem_ttv;
    private NoBackgroundTitleTextView xyms_ttv;
    private NoBackgroundTitleTextView zyfxhydcs_ttv;
    private ScrollListView zycwzb_list_lv;

    private IDCgcjsOperationActivity activity;
    //接收参数
    private String userId,projectId,applyType,meetingType;
    private int state;//项目状态
    /**
     * Replaced in afterInitView by the bundled bean, which may be null, so setBaseData checks for
     * null rather than relying on this default.
     */
    private IDCProjectBean projectBean = new IDCProjectBean();
    /**
     * Like projectBean, this default list is overwritten from the bundle and can become null,
     * which refreshView checks for.
     */
    private List<OperaHistoryBean> operaList = new ArrayList<>();
    private LxxxBean lxxxBean; //立项信息附表
    private ArrayList<FilePickerBean> lxFileList; //立项审批附件 ,applyType为gcgl_fctz时的立项文件列表
    private ArrayList<FilePickerBean> cnFileList; //初拟报告附件列表
    private ArrayList<FilePickerBean> ztFileList; //进展检查（年度自查）附件列表
    private ArrayList<FilePickerBean> psFileList; //校内评审书附件列表
    private ArrayList<FilePickerBean> yjFileList; //验收相关附件（验收审批页）附件列表
    private ArrayList<FilePickerBean> dfFileList; //单方核算附件（结算提交页）附件列表
    private ArrayList<FilePickerBean> sqFileList; //主管单位批准立项书附件列表
    private ArrayList<FilePickerBean> pfFileList; //主管单位批准初设书附件列表

    private LinearLayout lxfilelist_ll;//立项审批附件 ，applyType为gcgl_fctz时的立项文件布局
    private TextView lxfilelist_tv;//立项审批附件 ，applyType为gcgl_fctz时的立项文件列表
    private LinearLayout cnfilelist_ll;//初拟报告附件
    private TextView cnfilelist_tv;//初拟报告附件
    private LinearLayout ztfilelist_ll;//督导检查、年度自查附件
    private TextView ztfilelist_tv;//督导检查、年度自查附件
    private LinearLayout psfilelist_ll;//校内评审书附件
    private TextView psfilelist_tv;//校内评审书附件
    private LinearLayout yjfilelist_ll;//验收相关附件
    private TextView yjfilelist_tv;//验收相关附件
    private LinearLayout dffilelist_ll;//单方核算附件
    private TextView dffilelist_tv;//单方核算附件
    private LinearLayout sqfilelist_ll;//主管单位批准立项书附件
    private TextView sqfilelist_tv;//主管单位批准立项书附件
    private LinearLayout pffilelist_ll;//主管单位批准初设书附件
    private TextView pffilelist_tv;//主管单位批准初设书附件

    private LinearLayout root_filelist_ll;//附件布局

    /**
     * Runs on the thread whose Looper was current when the fragment was built. Only NETWORK_ERROR
     * has an effect; the two success codes are consumed without any action.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case APPLY_DETAIL_SUCCESS:
                    break;
                case APPLY_FIELD_SUCCESS:
                    break;
                case NETWORK_ERROR:
                    // Uses the activity field, which is set in afterInitView, so this branch
                    // depends on initView having run first.
                    activity.dismissLoading();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_idc_gcjs_detail;
    }

    /**
     * Views must all be looked up before afterInitView runs, because refreshView writes to them
     * straight away.
     */
    @Override
    protected void initView(View view,Bundle savedInstanceState) {
        this.view = view;
        ll_basic_info_title = (LinearLayout) view.findViewById(R.id.ll_basic_info_title);
        ll_basic_info = (LinearLayout) view.findViewById(R.id.ll_basic_info);
        idc_gcjs_pro_code = (TitleTextView) view.findViewById(R.id.idc_gcjs_pro_code);
        idc_gcjs_pro_name = (TitleTextView) view.findViewById(R.id.idc_gcjs_pro_name);
        idc_gcjs_pro_type = (TitleTextView) view.findViewById(R.id.idc_gcjs_pro_type);
        idc_gcjs_invesmen_subject = (TitleTextView) view.findViewById(R.id.idc_gcjs_invesmen_subject);
        idc_gcjs_unit = (TitleTextView) view.findViewById(R.id.idc_gcjs_unit);
        idc_gcjs_management_style = (TitleTextView) view.findViewById(R.id.idc_gcjs_management_style);
        idc_gcjs_total_investment = (TitleTextView) view.findViewById(R.id.idc_gcjs_total_investment);
        idc_gcjs_main_content = (TitleTextView) view.findViewById(R.id.idc_gcjs_main_content);
        idc_gcjs_first = (TitleTextView) view.findViewById(R.id.idc_gcjs_first);
        idc_gcjs_second = (TitleTextView) view.findViewById(R.id.idc_gcjs_second);
        idc_gcjs_third = (TitleTextView) view.findViewById(R.id.idc_gcjs_third);
        idc_gcjs_forth = (TitleTextView) view.findViewById(R.id.idc_gcjs_forth);
        lv_history = (ScrollListView) view.findViewById(R.id.idc_gcjs_slv);

        ll_lx_info_title = (LinearLayout) view.findViewById(R.id.ll_lx_info_title);
        ll_lx_info = (LinearLayout) view.findViewById(R.id.ll_lx_info);
        contacts_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.contacts_ttv);
        contact_number_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.contact_number_ttv);
        jsfajs_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.jsfajs_ttv);
        bg_analysis_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.bg_analysis_ttv);
        projectcg_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.projectcg_ttv);
        planitem_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.planitem_ttv);
        xyms_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.xyms_ttv);
        zyfxhydcs_ttv = (NoBackgroundTitleTextView) view.findViewById(R.id.zyfxhydcs_ttv);
        zycwzb_list_lv = (ScrollListView) view.findViewById(R.id.zycwzb_list_lv);

        lxfilelist_ll = (LinearLayout) view.findViewById(R.id.lxfilelist_ll);
        lxfilelist_tv = (TextView) view.findViewById(R.id.lxfilelist_tv);
        cnfilelist_ll = (LinearLayout) view.findViewById(R.id.cnfilelist_ll);
        cnfilelist_tv = (TextView) view.findViewById(R.id.cnfilelist_tv);
        ztfilelist_ll = (LinearLayout) view.findViewById(R.id.ztfilelist_ll);
        ztfilelist_tv = (TextView) view.findViewById(R.id.ztfilelist_tv);
        psfilelist_ll = (LinearLayout) view.findViewById(R.id.psfilelist_ll);
        psfilelist_tv = (TextView) view.findViewById(R.id.psfilelist_tv);
        yjfilelist_ll = (LinearLayout) view.findViewById(R.id.yjfilelist_ll);
        yjfilelist_tv = (TextView) view.findViewById(R.id.yjfilelist_tv);
        dffilelist_ll = (LinearLayout) view.findViewById(R.id.dffilelist_ll);
        dffilelist_tv = (TextView) view.findViewById(R.id.dffilelist_tv);
        sqfilelist_ll = (LinearLayout) view.findViewById(R.id.sqfilelist_ll);
        sqfilelist_tv = (TextView) view.findViewById(R.id.sqfilelist_tv);
        pffilelist_ll = (LinearLayout) view.findViewById(R.id.pffilelist_ll);
        pffilelist_tv = (TextView) view.findViewById(R.id.pffilelist_tv);

        root_filelist_ll = (LinearLayout) view.findViewById(R.id.root_filelist_ll);

        ll_basic_info_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap makes the section VISIBLE because the flag starts false, whatever
                // visibility the layout declared; each later tap alternates.
                isOpenBasic = !isOpenBasic;
                ll_basic_info.setVisibility(isOpenBasic ? View.VISIBLE : View.GONE);
            }
        });
        ll_lx_info_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the basic section toggle, but uses its own flag, so the
                // two sections open and close independently.
                isOpenLx = !isOpenLx;
                ll_lx_info.setVisibility(isOpenLx ? View.VISIBLE : View.GONE);
            }
        });
        // Must stay last in initView, because it fills the views found above.
        afterInitView();
    }

    private void afterInitView(){
        // Throws ClassCastException if the fragment is attached to any other activity type.
        activity = (IDCgcjsOperationActivity) getActivity();
        if(getArguments() != null){
            Bundle b = getArguments();
            // The arguments must contain a non-null "result" string, since equals is called on it.
            // Any value other than "1" skips loading entirely, so no data is bound and the views
            // keep their layout defaults.
            if(b.getString("result").equals("1")){
                userId = b.getString("userId");
                projectId = b.getString("projectId");
                applyType = b.getString("applyType");
                // getInt returns 0 when "state" is absent. The value is only stored here and is
                // not read anywhere else in this class.
                state = b.getInt("state");
                meetingType = b.getString("meetingType");
                // Each of these getters returns null for a missing key, so any bean or list below
                // can be null. Every use further down checks for null before use.
                projectBean = b.getParcelable("projectDetail");
                operaList = b.getParcelableArrayList("operaList");
                lxxxBean = b.getParcelable("lxxx");
                lxFileList = b.getParcelableArrayList("lxFileList");
                cnFileList = b.getParcelableArrayList("cnFileList");
                ztFileList = b.getParcelableArrayList("ztFileList");
                psFileList = b.getParcelableArrayList("psFileList");
                yjFileList = b.getParcelableArrayList("yjFileList");
                dfFileList = b.getParcelableArrayList("dfFileList");
                sqFileList = b.getParcelableArrayList("sqFileList");
                pfFileList = b.getParcelableArrayList("pfFileList");
                // This is the only call site, so the views are populated only on the "1" result
                // path.
                refreshView();

            }
        }
    }

    private void bindProcessLine(List<ItemBean> list){
        if(list != null){
            list.size();
        }
    }

    /**
     * Binds the scalar fields first, then the operation history. An absent or empty history leaves
     * the list without an adapter rather than binding an empty one.
     */
    private void refreshView(){
        setBaseData();
        if(operaList != null && operaList.size() > 0){
            // The adapter receives the same list instance held in operaList, so it reads the list
            // that came from the arguments bundle.
            HistoryAdapter historyAdapter = new HistoryAdapter(activity,operaList);
            lv_history.setAdapter(historyAdapter);
        }
    }

    private void setBaseData(){
        if(projectBean != null){
            idc_gcjs_pro_code.setText(projectBean.proCode);
            idc_gcjs_pro_name.setText(projectBean.proName);
            int typeNum = projectBean.proType;
            // Only a proType of exactly 1 shows the new-project label. Every other value,
            // including 0 from an unset int, shows the continued-project label.
            if(typeNum == 1){
                idc_gcjs_pro_type.setText("新建项目");//根据typeNum转换
            }else {
                idc_gcjs_pro_type.setText("续建项目");
            }
            idc_gcjs_invesmen_subject.setText(projectBean.investmentSubject);
            idc_gcjs_unit.setText(projectBean.unit);
            idc_gcjs_management_style.setText(projectBean.managementMode);
            idc_gcjs_total_investment.setText(projectBean.totalInvestment);
            idc_gcjs_main_content.setText(projectBean.mainContent);
            idc_gcjs_first.setText(projectBean.first);
            idc_gcjs_second.setText(projectBean.second);
            idc_gcjs_third.setText(projectBean.third);
            idc_gcjs_forth.setText(projectBean.forth);

        }
        // A null lxxxBean leaves all supplementary fields at their layout text, so this section
        // stays blank.
        if(lxxxBean != null){
            contacts_ttv.setText(lxxxBean.contacts);
            contact_number_ttv.setText(lxxxBean.contactNumber);
            jsfajs_ttv.setText(lxxxBean.jsfajs);
            bg_analysis_ttv.setText(lxxxBean.bgAnalysis);
            projectcg_ttv.setText(lxxxBean.projectCg);
            planitem_ttv.setText(lxxxBean.planItem);
            xyms_ttv.setText(lxxxBean.xyms);
            zyfxhydcs_ttv.setText(lxxxBean.zyfxhydcs);
            // The indicator list gets an adapter only when the bean carries a non-null list. An
            // empty list still binds an adapter, which simply shows no rows.
            if(lxxxBean.zycwzbList != null){
                LxxxZycwzbAdapter adapter = new LxxxZycwzbAdapter(activity,lxxxBean.zycwzbList);
                zycwzb_list_lv.setAdapter(adapter);
            }
        }

        //布局根据不同立项审批类型绑定不同的数据：
        //applyType为gcgl_fctz且无meetingType时，单独的立项文件列表；applyType为gcgl_kyjd或gcgl_sjjd时，按初拟报告、进展检查（督导检查、年度自查）、
        //校内评审书、验收相关、单方核算、主管单位批准立项书、主管单位批准初设书分组的附件列表。
        if("gcgl_fctz".equals(applyType) && meetingType == null){//立项文件
            // This branch is taken only for gcgl_fctz with no meetingType. For example, gcgl_fctz
            // with meetingType set falls through to the next test, fails it, and leaves both
            // attachment layouts at their layout defaults.
            lxfilelist_ll.setVisibility(View.VISIBLE);
            root_filelist_ll.setVisibility(View.GONE);
            // A null list leaves the row's text and click behaviour untouched. An empty list still
            // shows a count of 0 and opens an empty detail screen when tapped.
            if(lxFileList != null){
                // The count is formatted into the enclosure_info string resource; for example,
                // three files pass 3 as the format argument.
                lxfilelist_tv.setText(getString(R.string.enclosure_info,lxFileList.size()));
                // The anonymous listener reads the lxFileList field at tap time rather than a
                // captured copy, so it sends whatever list the field holds then.
                lxfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        // The detail activity receives the list under the "files" key, which it
                        // must read under that same name.
                        intent.putParcelableArrayListExtra("files",lxFileList);
                        startActivity(intent);
                    }
                });
            }

        }else if("gcgl_kyjd".equals(applyType) || "gcgl_sjjd".equals(applyType)){//分组附件
            // This is the grouped layout for gcgl_kyjd or gcgl_sjjd. A null or any other applyType
            // matches neither branch, because the string literal is the receiver of equals.
            lxfilelist_ll.setVisibility(View.GONE);
            root_filelist_ll.setVisibility(View.VISIBLE);
            // Each group below follows the same pattern: a null list skips both the count and the
            // click listener for that row, while the row's container stays visible inside
            // root_filelist_ll.
            if(cnFileList != null){//初拟报告
                cnfilelist_tv.setText(getString(R.string.enclosure_info,cnFileList.size()));
                cnfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",cnFileList);
                        startActivity(intent);
                    }
                });
            }
            // Covers the progress-check group, shown in the layout as supervision inspection and
            // annual self-check. It behaves exactly like the other groups.
            if(ztFileList != null){//督导检查、年度自查
                ztfilelist_tv.setText(getString(R.string.enclosure_info,ztFileList.size()));
                ztfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",ztFileList);
                        startActivity(intent);
                    }
                });
            }
            // The review-document row is bound only when its list arrived in the bundle.
            if(psFileList != null){//校内评审书
                psfilelist_tv.setText(getString(R.string.enclosure_info,psFileList.size()));
                psfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",psFileList);
                        startActivity(intent);
                    }
                });
            }
            // The acceptance row's listener reads yjFileList at tap time, in the same way as the
            // other rows.
            if(yjFileList != null){//验收相关
                yjfilelist_tv.setText(getString(R.string.enclosure_info,yjFileList.size()));
                yjfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",yjFileList);
                        startActivity(intent);
                    }
                });
            }
            // The count shown comes from size(), so duplicate entries in the list are counted
            // separately.
            if(dfFileList != null){//单方核算
                dffilelist_tv.setText(getString(R.string.enclosure_info,dfFileList.size()));
                dffilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",dfFileList);
                        startActivity(intent);
                    }
                });
            }
            // The approval-letter group is counted and opened in the same way as the other groups.
            if(sqFileList != null){//主管单位批准立项书
                sqfilelist_tv.setText(getString(R.string.enclosure_info,sqFileList.size()));
                sqfilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",sqFileList);
                        startActivity(intent);
                    }
                });
            }
            // This is the last group. Nothing after it resets visibility, so rows whose lists are
            // null keep their layout text.
            if(pfFileList != null){//主管单位批准初设书
                pffilelist_tv.setText(getString(R.string.enclosure_info,pfFileList.size()));
                pffilelist_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new Intent and starts a new detail activity, so
                        // repeated taps can open several copies.
                        Intent intent = new Intent(activity,FilePickerDetailActivity.class);
                        intent.putParcelableArrayListExtra("files",pfFileList);
                        startActivity(intent);
                    }
                });
            }
        }
    }

}
