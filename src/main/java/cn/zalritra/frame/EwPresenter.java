/*
 * A base presenter that turns request results into states of a BaseView. handleError sorts each
 * failure into business-code errors, IO failures and everything else. In each case it first tries
 * the list's load-more error, then falls back to a full-page none or net-error view, then stops
 * loading and can show a toast. The getResponse helpers unwrap nested response models and return
 * null at the first missing level. handleLoadMoreStatus drives paging with the shared mPage and
 * mLimit, and runThread starts work whose subscription is registered through addDisposable.
 */
package cn.zalritra.frame;

import cn.zalritra.R;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.core.mvp.PresenterHelper;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.net.factory.RxHttpException;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.module.response.ResponseQuery;
import cn.zalritra.module.response.ResponseQueryIsList;
import cn.zalritra.module.response.ResponseQueryList;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IHttpBusinessCodeConst;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 提供的辅助方法，子类继承该类使用-封装有很多快捷使用方法【部分业务使用】
 */

public abstract class EwPresenter extends PresenterHelper implements IHttpBusinessCodeConst, IBusinessConst {


    /**
     * mPage starts at zero and only handleLoadMoreStatus advances it, when a full page returns;
     * mLimit is the page size that each returned count is compared against.
     */
    protected int mPage = 0;//分页页码
    protected int mLimit = 10;//分页获取

    public EwPresenter() {

    }

    public EwPresenter(BaseView baseView) {
        super(baseView);
    }


    public void handleError(Throwable ex, BaseView baseView) {
        handleError(ex, baseView, true, true);
    }

    public void handleError(Throwable ex, BaseView baseView, boolean showToast) {
        handleError(ex, baseView, showToast, true);
    }

    public void handleError(Throwable ex, BaseView baseView, boolean showToast, boolean isNoneBtn) {
        if (ex instanceof RxHttpException) {
            handleRxHttpException((RxHttpException) ex, baseView, showToast, isNoneBtn);
        } else if (ex instanceof UnknownHostException || ex instanceof SocketException || ex instanceof SocketTimeoutException || ex instanceof IOException) {
            // UnknownHostException, SocketException and SocketTimeoutException all extend
            // IOException, so this branch takes any IOException that is not an RxHttpException.
            if (baseView != null) {
                LogHelper.printThrowable(ex, null);
                // The load-more footer error is tried first; a full-page view appears only when
                // there is no footer and isNoneBtn is true.
                if (!baseView.showRecyclerViewError() && isNoneBtn) {
                    // ConnectException extends SocketException, so its test adds nothing, while
                    // SocketTimeoutException does not extend it and is named separately. An
                    // UnknownHostException extends IOException directly, so it gets the none view
                    // rather than the net-error view.
                    if (ex instanceof SocketException || ex instanceof ConnectException || ex instanceof SocketTimeoutException) {
                        baseView.showNetError();
                    } else {
                        baseView.showNoneView();
                    }
                }
                baseView.stopLoadingView();
            }
            if (showToast) {
                ToastHelper.getInstance().showLongToast(R.string.netError);
            }
        } else {
            // Any other throwable, for example an IllegalStateException, gets the same view
            // handling but a different toast and never the net-error view.
            if (baseView != null) {
                LogHelper.printThrowable(ex, null);
                if (!baseView.showRecyclerViewError() && isNoneBtn) {
                    baseView.showNoneView();
                }
                baseView.stopLoadingView();
            }
            if (showToast) {
                ToastHelper.getInstance().showLongToast(R.string.unKnowError);
            }
        }
    }

    private void handleRxHttpException(RxHttpException ex, BaseView baseView, boolean showToast) {
        handleRxHttpException(ex, baseView, showToast, true);
    }

    /**
     * 处理BaseBeaan Notify 是错误的返回值的错误处理
     *
     * @param ex       ex
     * @param baseView baseView
     */
    private void handleRxHttpException(RxHttpException ex, BaseView baseView, boolean showToast, boolean isNoneBtn) {
        //有联网但是 链接失败的 接口返回错误请求
        int type;
        // The codes are compared as strings, so "2" does not match "0002". EwResponse uses "-1"
        // for a missing or unrecognised notification and "0002" to "0005" for rejected notify
        // codes; these five get the labels 0 to 4 and are all handled alike, while every other
        // code gets -1.
        switch (ex.code()) {
            case "-1":
                type = 0;
                break;
            case "0002":
                type = 1;
                break;
            case "0003":
                type = 2;
                break;
            case "0004":
                type = 3;
                break;
            case "0005":
                type = 4;
                break;
            default://其它
                type = -1;
                break;
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (baseView != null) {
                    if (!baseView.showRecyclerViewError() && isNoneBtn) {
                        baseView.showNoneView();
                    }
                    baseView.stopLoadingView();
                }
                if (showToast) {
                    // The server's message is shown when it is present; an empty message falls
                    // back to the serverUnKnowError string.
                    if (StringHelper.isNotEmpty(ex.message())) {
                        ToastHelper.getInstance().showLongToast(ex.message());
                    } else {
                        ToastHelper.getInstance().showLongToast(R.string.serverUnKnowError);
                    }
                }
                break;
            default:
                // Other codes are read as integers: "404" or "500" gives 400 or more and produces
                // the none view and the serverNetError toast, while "200" leads to no call at all
                // in this method.
                if (NumberHelper.parseInt(ex.code(), 0) >= 400) {
                    if (baseView != null) {
                        // Unlike the other branches, this one shows the none view directly,
                        // without trying the load-more footer first.
                        if (isNoneBtn) baseView.showNoneView();
                        baseView.stopLoadingView();
                    }
                    if (showToast) {
                        ToastHelper.getInstance().showLongToast(R.string.serverNetError);
                    }
                }
                break;

        }
    }


    /**
     * 单个对象 网络请求null的处理
     */
    protected void handleDataNull(RxCacheResult request, BaseView baseView) {
        // When there is a result, only a non-cached one resets the view, so a null that came from
        // the cache leaves the view as it is. When there is no result at all, the none view is
        // shown and loading stops.
        if (request != null) {
            if (!request.isCache() && baseView != null) {
                baseView.stopLoadingView();
                baseView.showNoneView();
            }
        } else {
            if (baseView != null) {
                baseView.showNoneView();
                baseView.stopLoadingView();
            }
        }
    }

    /**
     * 用于处理ResponseBean<T>回调数据
     */
    protected <T> T getResponseBean(RxCacheResult<ResponseBean<T>> request) {
        // Each link in the chain is checked in order and null is returned at the first missing
        // one, so a caller only has to test the returned value.
        if (request == null || request.getResultModel() == null || request.getResultModel().getResponseData() == null) {
            return null;
        }
        return request.getResultModel().getResponseData();
    }

    /**
     * 用于处理ResponseQuery<T> 回调的数据
     */
    protected <T> T getResponseQuery(RxCacheResult<ResponseQuery<T>> request) {
        if (request == null || request.getResultModel() == null || request.getResultModel().getResponseData() == null
                || request.getResultModel().getResponseData().getQuery() == null) {
            return null;
        }
        return request.getResultModel().getResponseData().getQuery();
    }


    protected <T> List<T> getResponseQueryIsList(RxCacheResult<ResponseQueryIsList<T>> request) {
        if (request == null || request.getResultModel() == null || request.getResultModel().getResponseData() == null
                || request.getResultModel().getResponseData().getQuery() == null) {
            return null;
        }
        return request.getResultModel().getResponseData().getQuery();
    }

    /**
     * Here the query wraps the list, so one more level is checked than in getResponseQueryIsList,
     * where the query is the list itself.
     */
    protected <T> List<T> getResponseQueryList(RxCacheResult<ResponseQueryList<T>> request) {
        if (request == null || request.getResultModel() == null || request.getResultModel().getResponseData() == null
                || request.getResultModel().getResponseData().getQuery() == null || request.getResultModel().getResponseData().getQuery().getList() == null) {
            return null;
        }
        return request.getResultModel().getResponseData().getQuery().getList();
    }


    /**
     * 用于处理ResponseList<T> 回调的数据
     */
    protected <T> List<T> getResponseList(RxCacheResult<ResponseList<T>> request) {
        if (request == null || request.getResultModel() == null || request.getResultModel().getResponseData() == null
                || request.getResultModel().getResponseData().getList() == null) {
            return null;
        }
        return request.getResultModel().getResponseData().getList();
    }

    /**
     * 处理加载更多状态
     */
    protected void handleLoadMoreStatus(BaseView baseView, int returnSize, boolean isNoneView) {
        handleLoadMoreStatus(baseView, returnSize, isNoneView, true);
    }

    /**
     * Example with mLimit 10: a return of 10 advances mPage and keeps load more ready; a return of
     * 0 on mPage 0 shows the none view when isNoneView is set; a return of 4, a return of 0 on a
     * later page, or any count above 10 ends load more.
     */
    protected void handleLoadMoreStatus(BaseView baseView, int returnSize, boolean isNoneView, boolean enableLoadMore) {
        if (baseView != null) {
            baseView.stopLoadingView();
            baseView.loadMoreComplete();
            if (enableLoadMore) {
                //满一页时翻到下一页
                if (returnSize == mLimit) {
                    mPage++;
                } else if (returnSize <= 0 && mPage == 0) {
                    if (isNoneView) {
                        baseView.showNoneView();
                    }
                } else {
                    baseView.loadMoreEnd();
                }
            } else {
                // With paging turned off, an empty result can show the none view, and load more
                // ends whatever the size.
                if (returnSize <= 0 && isNoneView) {
                    baseView.showNoneView();
                }
                baseView.loadMoreEnd();
            }
        }
    }

    protected void handleLoadMoreStatus(BaseView baseView, int returnSize) {
        handleLoadMoreStatus(baseView, returnSize, true, true);
    }

    /**
     * 线程操作
     *
     * @param observableOnSubscribe ooS
     */
    protected void runThread(ObservableOnSubscribe observableOnSubscribe) {
        // The body runs on the io scheduler, its items and errors are all discarded, and the
        // subscription is passed to addDisposable.
        addDisposable(Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io()).subscribe(p -> {
        }, error -> {
        }));
    }

    protected void runThread(ObservableOnSubscribe observableOnSubscribe, Consumer consumer) {
        // Threading comes from the request() transformer; items go to the consumer and errors are
        // dropped.
        addDisposable(Observable.create(observableOnSubscribe).compose(request()).subscribe(consumer, error -> {
        }));
    }
}
