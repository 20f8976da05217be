/*
 * Callbacks a screen implements so its presenter can attach itself and drive list paging, empty,
 * error and loading states.
 */
package cn.zalritra.core.mvp;

/**
 * View基类
 */

public interface BaseView<T extends BasePresenter> {

    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);

    void loadMoreComplete();

    void loadMoreEnd();

    /**
     * 没有数据展示
     */
    void showNoneView();

    /**
     * 显示请求错误提示界面
     */
    boolean showRecyclerViewError();

    /**
     * 显示网络连接异常 加载失败
     */
    public void showNetError();

    /**
     * 停止加載視圖
     */
    void stopLoadingView();
}
