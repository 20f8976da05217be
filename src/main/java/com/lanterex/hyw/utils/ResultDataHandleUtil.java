/*
 * Turns a numeric result code into either a callback run or an error text written to a Message's
 * obj field, through one lazily created instance.
 */
package com.lanterex.hyw.utils;

import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public class ResultDataHandleUtil {

    public static final int HAVE_NOT_ACCOUNT = 100;
    public static final int LACK_PARAMETERS = 200;


    private ResultDataHandleUtil(){}
    private static ResultDataHandleUtil INSTANCE;

    public static ResultDataHandleUtil getInstance(){
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            //懒加载
            synchronized (ResultDataHandleUtil.class){   //若多线程执行，在此等待
                if (INSTANCE == null) {
                    INSTANCE = new ResultDataHandleUtil();
                }
            }
        }
        return INSTANCE;
    }

    public <T>void  handleResultData(@NonNull Message message, int code, Callable<T> callable) throws Exception {
        // Only code 1 runs the callable. Its return value is dropped, any exception it throws
        // propagates, and message.obj is left untouched. For example, code 500 sets obj to the
        // unknown-code text followed by 500.
        switch (code) {
            case 1:
                callable.call();
                break;
            case HAVE_NOT_ACCOUNT:
                message.obj = "没有此用户";
                break;
            case LACK_PARAMETERS:
                message.obj = "缺少参数";
                break;
            case 201:
                message.obj = "服务器报错";
                break;
            default:
                message.obj = "返回未知错误码："+code;
                break;
        }
    }
}
