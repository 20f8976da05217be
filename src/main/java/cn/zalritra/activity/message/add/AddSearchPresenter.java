package cn.zalritra.activity.message.add;

import cn.zalritra.R;
import cn.zalritra.core.android.SpannableHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.net.IMModel;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Runs the friend search for a key and turns the results into adapter rows: a contact title row,
 * then one row per friend in server order. Each friend's name is coloured where the key matches.
 */
public class AddSearchPresenter extends EwPresenter implements AddSearchContract.IPresenter {
    AddSearchContract.IView mIView;

    public AddSearchPresenter(AddSearchContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void search(String key) {
        addDisposable(IMModel.getInstance().searchList(key)
                .compose(request())
                .subscribe(request -> {
                    // An empty result adds no rows, not even the title, so showList gets an empty
                    // list and the view shows its empty tip.
                    List<IMFriend> friends = getResponseList(request);
                    List<ImSearchFriendMultiBean> multiBeans = Lists.newArrayList();
                    if (ListHelper.isNotEmpty(friends)) {
                        multiBeans.add(new ImSearchFriendMultiBean(R.string.contactTitle));
                        // The bean keeps the friend together with the coloured name that the
                        // adapter draws in place of the plain name.
                        Stream.of(friends).forEach(item -> multiBeans.add(new ImSearchFriendMultiBean(item, SpannableHelper.getColorText(getResources().getColor(R.color.blue_1EA6F3), item.getName(), key))));
                    }
                    mIView.showList(multiBeans);
                }, throwable -> handleError(throwable, mIView, true, true)));
    }
}
