/*
 * Base for the bottom button bars of the approval detail screen. It keeps the contract view that
 * the bars shown here forward their button clicks to.
 */
package cn.zalritra.view.approval;

import android.content.Context;

import cn.zalritra.activity.space.schedule.detail.ApprovalDetailContract;
import cn.zalritra.core.view.BaseCustomViewHelper;

public abstract class BaseBottomView extends BaseCustomViewHelper {

    ApprovalDetailContract.IView mView;

    public BaseBottomView(Context context, ApprovalDetailContract.IView view) {
        super(context);
        mView = view;
    }
}
