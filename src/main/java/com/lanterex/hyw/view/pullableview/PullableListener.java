/*
 * Turns pull-to-refresh callbacks into Handler messages. Both kinds of pull send a message with
 * the same what code. The obj field is true for a refresh and false for a load-more, so one
 * handler can tell the two apart.
 */
package com.lanterex.hyw.view.pullableview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class PullableListener implements PullToRefreshLayout.OnRefreshListener {
    private Handler mHandler;
    private int mWhat;
    private Context mContext;

    public PullableListener(Handler handler, int what) {
        this.mHandler = handler;
        this.mWhat = what;
    }

    public PullableListener(Context context, Handler handler, int what) {
        this.mContext = context;
        this.mHandler = handler;
        this.mWhat = what;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // obtainMessage takes a pooled Message that already targets mHandler. mContext is only
        // stored and never read here.
        Message message = mHandler.obtainMessage();
        message.what = mWhat;
        message.obj = true;
        mHandler.sendMessage(message);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        Message message = mHandler.obtainMessage();
        message.what = mWhat;
        message.obj = false;
        mHandler.sendMessage(message);
    }
}
