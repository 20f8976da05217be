/*
 * Fetches contacts that match a key on an IO thread, turns them into typed rows for the contact
 * adapter, and hands them to the view on the main thread. Each finished search also posts a
 * MessageSearchEventBus with the key and whether any rows resulted; SearchFragment counts these. A
 * failure also posts the key as having no data. The subscription is registered through
 * addDisposable.
 */
package cn.zalritra.activity.message.searchcontact;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.SpannableHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.event.MessageSearchEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.IConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchContactPresenter extends EwPresenter implements SearchContactContract.IPresenter, IMultiTypeConst, IConst {

    SearchContactContract.IView mIView;

    public SearchContactPresenter(SearchContactContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(String key,int size) {
        Disposable disposable = IMModel.getInstance().searchMoreList(key)
                .subscribeOn(Schedulers.io())
                .map(request -> {
                    List<IMFriend> list = getResponseList(request);
                    List<ImSearchFriendMultiBean> searchList = Lists.newArrayList();

                    // Computed before the list goes to removeMore, so it reflects the full result
                    // count. For example, five results with a size of 3 make it true.
                    boolean isSearchMore=ListHelper.getListSize(list)>size;

                    if (ListHelper.isNotEmpty(list)) {
                        ListHelper.removeMore(list,size);
                        // A size of 3 is the compact mode used inside the combined search. It puts
                        // a spacer and a section title above the rows, and a more row below them
                        // when isSearchMore holds.
                        if(size==3){
                            searchList.add(new ImSearchFriendMultiBean(0, 8));
                            searchList.add(new ImSearchFriendMultiBean(R.string.contactTitle, 1));
                        }
                        Stream.of(list).forEach(value -> {
                            // Each row holds the friend together with its name, in which the parts
                            // that match the key are colored blue_1EA6F3.
                            searchList.add(new ImSearchFriendMultiBean(value, SpannableHelper.getColorText(BaseApplication.getApplication().getResources().getColor(R.color.blue_1EA6F3), value.getName(), key)));
                        });

                        if(size==3&&isSearchMore){
                            searchList.add(new ImSearchFriendMultiBean(R.string.imCheckMoreContact, 21));
                        }
                    }
                    // An empty result returns an empty list, so the event posted below reports no
                    // data for this key.
                    return searchList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mIView.showList(list);
                    handleLoadMoreStatus(mIView, 10000);
                    EventBus.getDefault().post(new MessageSearchEventBus(key,ListHelper.isNotEmpty(list)));
                }, throwable -> {
                    // The last argument is true only outside compact mode, that is, for any size
                    // other than 3.
                    handleError(throwable, mIView, true,size!=3);
                    EventBus.getDefault().post(new MessageSearchEventBus(key,false));
                });
        addDisposable(disposable);
    }
}
