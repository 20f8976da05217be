package cn.zalritra.core.mvp;

/**
 * Presenter基类
 */

public interface BasePresenter {


    /**
     * 不使用Disposable时调用
     */
    void unDisposable();
}
