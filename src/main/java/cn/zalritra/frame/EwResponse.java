/*
 * Checks the notification code of every Retrofit response body before it reaches callers. "0001"
 * emits the body as a non-cached RxCacheResult. "0002", "0004" and "0005" fail with an
 * RxHttpException that carries the code and the notify info, and "0003" does the same after it
 * logs out a logged-in user and posts LoginEventBus(false). A null body, an empty code or any
 * other code fails with code "-1".
 */
package cn.zalritra.frame;

import cn.zalritra.core.net.factory.ResponseInterceptor;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.net.factory.RxHttpException;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.LoginEventBus;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.module.response.BaseResponse;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.publicvalue.IHttpBusinessCodeConst;

import io.reactivex.Observable;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 接口返回值拦截
 */

public class EwResponse implements ResponseInterceptor, IHttpBusinessCodeConst, IConst {

    @Override
    public <R> Observable<RxCacheResult<R>> intercept(Response<R> response, Request request) {
        if (response.body() != null) {
            // The body is cast to BaseResponse and its notification is read without a check, so
            // every body type must be a BaseResponse that has a notification.
            BaseResponse requestBean = (BaseResponse) response.body();
            if (requestBean != null && !StringHelper.isEmpty(requestBean.getNotification().getNotifyCode())) {
                // These labels only group the codes within this method; they need not match the
                // labels EwPresenter uses.
                int type;
                switch (requestBean.getNotification().getNotifyCode()) {
                    case "0001"://成功
                        type = 0;
                        break;
                    case "0002":
                        type = 2;
                        break;
                    case "0003":
                        type = 1;
                        break;
                    case "0004":
                        type = 4;
                        break;
                    case "0005":
                        type = 3;
                        break;
                    default://其它
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        return Observable.just(new RxCacheResult(false, response.body()));
                    // Case 1 has no break, so after the logout it falls through and returns the
                    // same error as cases 2 to 4.
                    case 1:
                        //已登录时退出登录
                        if (AppInfo.getInstance().isLogin()) {
                            AppControlHelper.logout();
                            EventBus.getDefault().post(new LoginEventBus(false));
                        }
                    case 2:
                    case 3:
                    case 4:
                        return Observable.error(new RxHttpException(requestBean.getNotification().getNotifyCode(), requestBean.getNotification().getNotifyInfo()));
                    default://其它
                        break;
                }
            }
        }
        return Observable.error(new RxHttpException("-1", " null response data back"));
    }
}
