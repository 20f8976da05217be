package cn.zalritra.helper;

import android.net.Uri;

import cn.zalritra.R;
import cn.zalritra.activity.tool.webview.WebViewActivity;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.PayEvent;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

public class SchemeHelper implements IBusinessConst, IRouterConst, IAppUrlConst, IConst {
    /**
     *  web 传过来的 scheme  规则为“TYPE/TO_IDEN”，比如要跳转跟用户相关的，那么就应该是"user/userinfo"，
     *  具体值可以到“IRouterConst、IAppUrlConst”里面去找，或者以此为标准扩展
     */
    public static boolean openWisdom(String scheme) {
        boolean isWith = false;
        if (StringHelper.isNotEmpty(scheme) && scheme.startsWith("zalritra://")) {
            isWith = true;
            if(StringHelper.hasString(scheme,"pay/paysuccess")) {
                PayEvent payEvent = new PayEvent();
                Uri uri = Uri.parse(scheme);
                //支付成功回调
                String result = uri.getQueryParameter("status");

                payEvent.setStatus(result);
                payEvent.setBillNo(uri.getQueryParameter("billNo"));

                // A status of "6001" shows payCancelTip and "0" marks the event successful. Any
                // other value, including a missing one, shows payFail, and the event is posted in
                // every case.
                if("6001".equals(result)){
                    ToastHelper.getInstance().showLongToast(R.string.payCancelTip);
                }else if("0".equals(result)) {
                    payEvent.setSuccess(true);
                }else{
                    ToastHelper.getInstance().showLongToast(R.string.payFail);
                }
                // 支付回调
                EventBus.getDefault().post(payEvent);
                ActivityGroupManager.finishActivity( ActivityGroupManager.getActivityClassName(WebViewActivity.class));
            }else {
                String replaceAll = scheme.replace("zalritra" + ":/", "");
                Postcard card = ARouter.getInstance().build(replaceAll);
                // A null navigation result makes the method report false.
                if (card.navigation() == null) {
                    isWith = false;
                }
            }
        }
        return isWith;
    }
}
