/*
 * Opens the vote detail screen. It adds the vote detail fragment by route, pairs it with a
 * VoteDetailPresenter, and puts a share icon in the toolbar.
 */
package cn.zalritra.activity.space.vote.detail;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.ToolbarImageView;

public class VoteDetailActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoteDetailContract.IView iView = (VoteDetailContract.IView)addFragmentIfNone(getSupportFragmentManager(),"/vote/voteDetailFragment");
        new VoteDetailPresenter(iView);

        final ToolbarImageView view = new ToolbarImageView(this);
        view.setImageRes(R.drawable.ic_svg_share);
        // The fragment gets the same share view that goes into the toolbar, so it holds a
        // reference to that button itself.
        iView.setRightView(view);
        addCustomRightView(view);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.voteDetail);
    }
}
