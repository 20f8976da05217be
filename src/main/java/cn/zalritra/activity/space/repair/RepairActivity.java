/*
 * Hosts the repair request screen. It adds the fragment at "/repair/repairFragment" and places a
 * history icon on the right of the toolbar that opens the user's repair history in a web view.
 */
package cn.zalritra.activity.space.repair;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.WebRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.ToolbarImageView;

/**
 * 报修页面
 */
public class RepairActivity extends BaseToolBarActivity implements IRouterConst, IAppUrlConst,IConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), "/repair/repairFragment");
    }

    @Override
    protected void initView() {
        super.initView();
        final ToolbarImageView toolBarImageView = new ToolbarImageView(this);
        toolBarImageView.setImageRes(R.drawable.ic_svg_repair_history);
        toolBarImageView.setOnClickListener(view -> {
            // The URL comes from the repairHistoryUrl constant, falling back to the built-in
            // address when that constant is not available. Its [phone] placeholder is replaced
            // with the signed-in user's mobile number on each tap, so the number is read at click
            // time, not when the view is created.
            String url = StringHelper.getNotNullString(ConstantHelper.getString("repairHistoryUrl"),
                    getString(R.string.repair_base_url) + "sr?routertype=mysr&authtype=FMC&token=ZGYD;HYQ;;[phone];1#!/mysr");
            url = url.replace("[phone]", AppInfo.getInstance().getUserInfo().getMobile());
            WebRouter.openWebView(getString(R.string.repairHistory), url, true);
        });
        addCustomRightView(toolBarImageView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.repair);
    }
}
