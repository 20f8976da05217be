package cn.zalritra.core.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownHelper {

    /**
     * 计时器
     *
     * @param countTime  次数
     * @param onNext     剩余次数回调
     * @param complete   完成后
     * @param onSubscribe 起始
     */
    public static Disposable countDown(int countTime, Consumer<? super Disposable> onSubscribe, Consumer<Long> onNext, Action complete) {
        // Counts down in seconds; onNext gets the remaining count on the main thread.
        return countDown(countTime, onSubscribe, onNext, complete, TimeUnit.SECONDS);
    }

    /**
     * 计时器
     *
     * @param countTime  次数
     * @param onNext     剩余次数回调
     * @param complete   完成后
     * @param onSubscribe 起始
     * @param timeUnit   时间单位
     */
    public static Disposable countDown(int countTime, Consumer<? super Disposable> onSubscribe, Consumer<Long> onNext, Action complete, TimeUnit timeUnit) {
        // Emits countTime, countTime-1, ..., 0: the first tick fires at once, so countTime 3 gives
        // four values 3,2,1,0 over three units. Errors are swallowed, so complete is the only end
        // signal.
        return Observable.interval(0, 1, timeUnit).take(countTime + 1).map(aLong -> countTime - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe)
                .subscribe(
                        onNext
                        , t -> {
                        }, // onError
                        complete);
    }

    /**
     * 计时器
     *
     * @param time     次数
     * @param complete 完成后
     */
    public static Disposable countDown(int time, Action complete) {
        // Seconds countdown that only reports completion, after time+1 ticks.
        return countDown(time, t -> {
        }, aLong -> {
        }, complete);
    }

    /**
     * 计时器
     *
     * @param time     次数
     * @param complete 完成后
     */
    public static Disposable countDownMilliseconds(int time, Action complete) {
        // Same as the seconds version but each tick is one millisecond.
        return countDown(time, t -> {
        }, aLong -> {
        }, complete, TimeUnit.MILLISECONDS);
    }
}
