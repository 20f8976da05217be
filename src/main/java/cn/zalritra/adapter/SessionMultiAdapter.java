/*
 * Base adapter for sectioned lists. Type 1 items are section titles drawn with item_session_title,
 * and type 5 items use the layout the subclass supplies. convert fills only the title text, so
 * subclasses bind the type 5 rows.
 */
package cn.zalritra.adapter;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.SessionMultiBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SessionMultiAdapter<T> extends BaseMultiItemQuickAdapter<SessionMultiBean<T>, com.chad.library.adapter.base.BaseViewHolder> implements IMultiTypeConst {

    public SessionMultiAdapter(int layoutResId) {
        super(null);
        addItemType(1, R.layout.item_session_title);
        addItemType(5,layoutResId);
    }

    /**
     * Returns the adapter position of the title row whose bean index equals index, for scrolling.
     * When nothing matches it returns 0, the same as the first row.
     */
    public int getScrollIndex(int index) {
        for (int i = 0; i < ListHelper.getListSize(getData()); i++) {
            SessionMultiBean<T> bean = getData().get(i);
            if (bean.getItemType() == 1) {
                if (bean.getIndex() == index) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, SessionMultiBean<T> item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.textViewTitle, item.getTitle());
        }

    }
}
