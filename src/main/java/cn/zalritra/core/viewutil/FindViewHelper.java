/*
 * Holds one root View and looks up its children by id on every call, to set their text or return
 * them. After onDestroy clears the root, every other method throws NullPointerException, so
 * onDestroy must be the last call.
 */
package cn.zalritra.core.viewutil;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 通过FindById 获得的View 需要自己管理 并在onDestroy释放
 */
public class FindViewHelper {

    private Map<Integer, View> mViewMap = Maps.newHashMap();
    private View mView;

    public FindViewHelper(View view) {
        this.mView = view;
    }

    /**
     * onDestroy调用 不然会内存泄漏
     */
    public void onDestroy() {
        if (mViewMap != null) {
            mViewMap.clear();
        }
        mView = null;
    }

    /**
     * The int is passed to setText as a string resource id, and the view found by id must be a
     * TextView or the cast fails.
     */
    public void set1TextView(int id, int string) {
        ((TextView) mView.findViewById(id)).setText(string);
    }

    public void set1EditText(int id, String string) {
        ((EditText) mView.findViewById(id)).setText(string);
    }

    public void set1TextView(int id, String string) {
        ((TextView) mView.findViewById(id)).setText(string);
    }

    public View get1View(int id){
        return mView.findViewById(id);
    }
}
