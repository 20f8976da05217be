/*
 * Builds a form of car-rental rows inside mDynamicLayout. initCarInfo defines four field specs
 * (company, car number, driver name, driver phone) and adds one set of DynamicEditText rows, and
 * each tap on the add button appends another set from the same specs. allWrite validates the rows,
 * and getLayoutGroupInfos reads them back in layout order, turning every four into one
 * ApprovalRentalCarBean. The specs list must hold at least four entries before reading back, set
 * either by initCarInfo or by setMoreList.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.module.business.ApplyBean;
import cn.zalritra.module.business.approval.ApprovalRentalCarBean;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.dynamic.BaseDynamic;
import cn.zalritra.view.dynamic.DynamicEditText;

import com.google.common.collect.Lists;

import java.util.List;

public class ApprovalDynamicAdd extends BaseCustomViewHelper implements IBusinessConst ,IConst{

    @BindView(R.id.linearLayoutGroupDynamic)
    LinearLayout mDynamicLayout;

    @BindView(R.id.linearLayoutAdd)
    View mGroupAdd;

    public ApprovalDynamicAdd(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_zoo_car;
    }

    /**
     * Both row creation and read-back use these specs. getLayoutGroupInfos matches row titles
     * against entries 0 to 3, so their order decides which bean field a row fills.
     */
    List<ApplyBean.SingleBean> mMoreCarList;

    /**
     * The new specs apply to later add taps and to getLayoutGroupInfos. Rows already in the layout
     * are not changed.
     */
    public void setMoreList(List<ApplyBean.SingleBean> mMoreList) {
        mMoreCarList = mMoreList;
    }


    @OnClick(R.id.linearLayoutAdd)
    void addClick() {
        // New rows are appended after the existing ones, not swapped in. Two taps after
        // initCarInfo therefore leave three sets of rows.
        addDynamicView(mMoreCarList, mDynamicLayout);
    }

    public void initCarInfo() {
        mMoreCarList = Lists.newArrayList();
        mMoreCarList.add(new ApplyBean.SingleBean(getContext().getString(R.string.approvalCarCompany), 0));
        mMoreCarList.add(new ApplyBean.SingleBean(getContext().getString(R.string.approvalCarNum), 0,10));
        mMoreCarList.add(new ApplyBean.SingleBean(getContext().getString(R.string.approvalCarName),0));
        ApplyBean.SingleBean single = new ApplyBean.SingleBean(getContext().getString(R.string.approvalCarPhone),0,11);
        // Only the phone spec sets a regular expression and an input type, and addDynamicView
        // hands both on to that spec's row.
        single.setRegular("^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
        single.setInputType(2);
        mMoreCarList.add(single);
        addDynamicView(mMoreCarList, mDynamicLayout);
    }

    /**
     * Rows are checked top to bottom, and children that are not BaseDynamic are skipped. The first
     * row whose check fails returns false and later rows are not checked. An empty layout returns
     * true.
     */
    public boolean allWrite(){
        for (int i=0 ; i< mDynamicLayout.getChildCount() ; i++){
            View view = mDynamicLayout.getChildAt(i);
            if (view instanceof BaseDynamic){
                BaseDynamic dynamic = (BaseDynamic) view;
                if (!dynamic.checkShowToast()){
                    return false;
                }
            }
        }
        return true;
    }


    private void addDynamicView(List<ApplyBean.SingleBean> moreBeans,LinearLayout layout){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // firstFlag starts over on each call. So the first row of every appended set gets the
        // larger top margin, not only the first row in the layout.
        boolean firstFlag = true;
        //第一个间距大一点
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstParams.setMargins(0,getResources().getDimensionPixelOffset(R.dimen.margin_10dp),0,0);
        if (ListHelper.isNotEmpty(moreBeans)) {
            for (ApplyBean.SingleBean bean : moreBeans) {
                DynamicEditText carInfoText = new DynamicEditText(getContext());
                carInfoText.setTitle(bean.getName(),bean.getWrite() == 0);
                carInfoText.setInputLength(bean.getTextLength());
                carInfoText.setRegular(bean.getRegular());
                carInfoText.setEditTetInputType(bean.getInputType());
                layout.addView(carInfoText, firstFlag ? firstParams : params);
                firstFlag = false;
            }
        }
    }

    public List<ApprovalRentalCarBean> getLayoutGroupInfos(){
        List<ApprovalRentalCarBean> carBeanList = Lists.newArrayList();
        // Four rows make one car, matching the four specs. With 8 BaseDynamic rows the loop
        // returns two beans. With 6 rows it returns one, and the last two rows' values are not
        // returned.
        int groupSize = 4;
        int size = 0;
        ApprovalRentalCarBean carBean = new ApprovalRentalCarBean();
        for (int i=0 ; i< mDynamicLayout.getChildCount() ; i++){
            View view = mDynamicLayout.getChildAt(i);
            if (view instanceof BaseDynamic){
                size++;
                BaseDynamic dynamic = (BaseDynamic) view;
                // A row whose title matches none of the four spec names still counts toward the
                // group of four but fills no field.
                if (StringHelper.sameString(mMoreCarList.get(0).getName() , dynamic.getTitle())){
                    carBean.setCompanyName(dynamic.getText());
                }else if (StringHelper.sameString(mMoreCarList.get(1).getName() , dynamic.getTitle())){
                    carBean.setCarNo(dynamic.getText());
                }else if (StringHelper.sameString(mMoreCarList.get(2).getName() , dynamic.getTitle())){
                    carBean.setDriveName(dynamic.getText());
                }else if (StringHelper.sameString(mMoreCarList.get(3).getName() , dynamic.getTitle())){
                    carBean.setDriveMobile(dynamic.getText());
                }
                if (size == groupSize){
                    carBeanList.add(carBean);
                    size = 0;
                    carBean = new ApprovalRentalCarBean();
                }
            }
        }
        return carBeanList;
    }


    @Override
    protected void initView(AttributeSet attrs) {
        // The add button is shown on setup, so further row sets can be appended.
        ViewHelper.showView(mGroupAdd);
    }
}
