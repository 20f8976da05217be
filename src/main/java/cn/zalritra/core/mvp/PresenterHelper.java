/*
 * Base presenter that gathers RxJava subscriptions in one CompositeDisposable and can own child
 * presenters. A single unDisposable call cancels its own work and then each child's. It also
 * offers transformers that run work on the IO scheduler and deliver results either on the Android
 * main thread or back on IO. It gives access to application strings and resources as well.
 */
package cn.zalritra.core.mvp;

import android.content.res.Resources;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PresenterHelper implements BasePresenter {

    protected CompositeDisposable mCompositeDisposable;
    List<BasePresenter> mPresenters;

    public PresenterHelper(BaseView baseView) {
        // The presenter registers itself with the view before the disposable container exists, so
        // the view must not add subscriptions from inside setPresenter.
        baseView.setPresenter(this);
        initDisposable();
    }

    public PresenterHelper(){
        initDisposable();
    }

    public void addPresenter(BasePresenter presenter){

        // The child list is created lazily and accepts duplicates, so a presenter added twice has
        // unDisposable called twice.
        if (mPresenters == null) {
            mPresenters = Lists.newArrayList();
        }

        mPresenters.add(presenter);
    }


    private void initDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    public boolean addDisposable(Disposable disposable) {
        return mCompositeDisposable.add(disposable);
    }

    public boolean removeDisposable(Disposable disposable) {
        return mCompositeDisposable.remove(disposable);
    }

    @Override
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            // clear cancels the current subscriptions but leaves the container usable, so
            // addDisposable keeps working after this call.
            mCompositeDisposable.clear();
        }

        if(ListHelper.isNotEmpty(mPresenters)){
            Stream.of(mPresenters).forEach(item->item.unDisposable());
        }
    }

    protected <T> ObservableTransformer<T, T> request() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Upstream subscription happens on the IO pool and results arrive on the main
                // thread, so subscribers can update views directly.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected <T> ObservableTransformer<T, T> requestIO() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    protected String getString(int id){
        return BaseApplication.getApplication().getString(id);
    }

    protected Resources getResources(){
        return BaseApplication.getApplication().getResources();
    }

}
