/*
 * Base for compound views that inflate their own layout into themselves, bind its child views with
 * ButterKnife and hold an RxJava CompositeDisposable for their subscriptions. Each constructor
 * runs init, which inflates getLayoutId, binds, creates the disposable container and then hands
 * off to the subclass's initView. Detaching from the window releases the bindings and clears the
 * subscriptions unless setCustomDetached was called first, in which case the owner must call
 * unBinder itself. A positive scale makes the measured height follow the measured width.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseCustomViewHelper extends FrameLayout {

    private Unbinder mUnbinder;

    protected View mView;

    /**
     * Ratio of height to width; -1, like any value not above 0, leaves measurement to FrameLayout.
     */
    protected float mScale = -1.0f;

    protected abstract int getLayoutId();

    protected abstract void initView(AttributeSet attrs);
    protected CompositeDisposable mCompositeDisposable;

    public BaseCustomViewHelper(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BaseCustomViewHelper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseCustomViewHelper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
    private void initDisposable(){
        if (mCompositeDisposable==null){
            mCompositeDisposable=new CompositeDisposable();
        }
    }
    /**
     * Works from construction on, since init always creates the container before initView runs.
     */
    public boolean addDisposable(Disposable disposable){
        return mCompositeDisposable.add(disposable);
    }

    public void unDisposable(){
        if (mCompositeDisposable!=null){
            mCompositeDisposable.clear();
        }
    }
    /**
     * 设置比例
     *
     * @param scale
     */
    protected void setScale(float scale) {
        this.mScale = scale;
    }

    protected void init(AttributeSet attrs) {
        // With attachToRoot true, inflate returns the root, so mView is this view itself with the
        // layout as its children.
        mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mUnbinder = ButterKnife.bind(BaseCustomViewHelper.this, mView);
        initDisposable();
        // Runs last, from the superclass constructor, so bound views and the disposable container
        // are ready but subclass field initializers have not run yet.
        initView(attrs);
    }

    /**
     * 解除绑定
     */
    public void unBinder() {
        // Any exception from unbinding or disposal is swallowed, so a second call is silent.
        try {
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
            unDisposable();
        } catch (Exception e) {

        }
    }

    private boolean isDetachedFromWindow = false;

    private boolean mCustomDetached = false;

    public void setCustomDetached() {
        mCustomDetached=true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without setCustomDetached, a view that is detached and attached again keeps its bound
        // fields null.
        if (!mCustomDetached){
            unBinder();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mScale > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: an exact width of 1080 with scale 0.5 gives height 540; the layout params
            // are overwritten to match.
            int height = (int) (width * mScale);
            setMeasuredDimension(width, height);
            getLayoutParams().height = height;
            getLayoutParams().width = width;
        }
    }

    public boolean isDetachedFromWindow() {
        return isDetachedFromWindow;
    }
}
