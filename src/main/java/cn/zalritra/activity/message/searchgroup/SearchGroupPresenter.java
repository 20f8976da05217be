/*
 * Queries groups that match a key on an IO thread, converts them into typed rows for the group
 * adapter, and delivers them to the view on the main thread. Each finished search posts a
 * MessageSearchEventBus with the key and whether rows resulted, which SearchFragment uses in its
 * empty countdown. An error also posts the key as having no data. The subscription is kept through
 * addDisposable.
 */
package cn.zalritra.activity.message.searchgroup;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.SpannableHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.event.MessageSearchEventBus;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.ImSearchGroupMultiBean;
import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.IConst;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchGroupPresenter extends EwPresenter implements SearchGroupContract.IPresenter, IMultiTypeConst, IConst {

    SearchGroupContract.IView mIView;

    public SearchGroupPresenter(SearchGroupContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(String key,int size) {
        Disposable disposable = IMModel.getInstance().searchGroup(key)
                .subscribeOn(Schedulers.io())
                .map(request -> {
                    List<IMGroupSearchBean> list = getResponseList(request);
                    List<ImSearchGroupMultiBean> searchList = Lists.newArrayList();

                    // Computed before removeMore receives the list, so it compares the full count
                    // with the size. For example, four groups with a size of 3 make it true.
                    boolean isSearchMore=ListHelper.getListSize(list)>size;

                    if (ListHelper.isNotEmpty(list)) {
                        ListHelper.removeMore(list,size);
                        // Size 3 is the compact mode of the combined search. It adds a spacer and
                        // the groupMessage title above the rows, and the imCheckMoreGroup row
                        // below them when more results exist.
                        if(size==3){
                            searchList.add(new ImSearchGroupMultiBean(0, 8));
                            searchList.add(new ImSearchGroupMultiBean(R.string.groupMessage, 1));
                        }
                        Stream.of(list).forEach(value -> {
                            // Each row pairs the group bean with its user name, in which the parts
                            // that match the key are colored blue_1EA6F3.
                            searchList.add(new ImSearchGroupMultiBean(value, SpannableHelper.getColorText(BaseApplication.getApplication().getResources().getColor(R.color.blue_1EA6F3), value.getUserName(), key)));
                        });
                        if(size==3&&isSearchMore){
                            searchList.add(new ImSearchGroupMultiBean(R.string.imCheckMoreGroup, 21));
                        }
                    }
                    // An empty result yields an empty list, and the event below then reports no
                    // data for this key.
                    return searchList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mIView.showList(list);
                    handleLoadMoreStatus(mIView, 10000);
                    EventBus.getDefault().post(new MessageSearchEventBus(key,ListHelper.isNotEmpty(list)));
                }, throwable -> {
                    // The final argument is true only when the size is not 3, that is, outside the
                    // compact mode.
                    handleError(throwable, mIView, true,size!=3);
                    EventBus.getDefault().post(new MessageSearchEventBus(key,false));
                });
        addDisposable(disposable);
    }
}
