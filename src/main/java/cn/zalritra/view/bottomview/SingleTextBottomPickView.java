/*
 * Single-wheel picker over a list of WheelView.Info entries supplied by the caller, with an empty
 * title and the right wheel hidden; the getters expose the chosen entry, its index, its title and
 * the item count.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.WheelView;

import java.util.List;

public class SingleTextBottomPickView extends BaseBottomWheelView {
    public void setData(List<WheelView.Info> data) {
        mWheelViewLeft.setItems(data);
        mWheelViewLeft.setSeletion(0);
    }

    @Override
    void initData() {

    }

    public SingleTextBottomPickView(Context context) {
        super(context);
        // Runs after the base constructor, so the widgets must already be bound by then.
        setTitle("");
        setSingle();
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
    }

    public WheelView.Info getSelectItem(){
        return mWheelViewLeft.getSeletedItem();
    }

    public int getSelectIndex(){
        return mWheelViewLeft.getSeletedIndex();
    }

    public int getItemCount() {
        return ListHelper.getListSize(mWheelViewLeft.getItems());
    }

    public String getTitle() {
        return mWheelViewLeft.getSeletedItem().getTitle();
    }
}
