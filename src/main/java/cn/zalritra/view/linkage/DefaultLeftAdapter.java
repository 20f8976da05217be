/*
 * Adapter for the left title column. Each row shows its TitleBean title, and the row at
 * mSelectIndex is painted white while the others use the background color.
 */
package cn.zalritra.view.linkage;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DefaultLeftAdapter extends BaseQuickAdapter<TitleBean, BaseViewHolder> {
  public DefaultLeftAdapter() {
    super(R.layout.item_linkage_left);
  }

  /**
   * Starts at 0, so the first row is highlighted before any click.
   */
  int mSelectIndex = 0;

  @Override
  protected void convert(BaseViewHolder helper, TitleBean item) {
    helper.setText(R.id.textViewTitle, item.getTitle());

    int backGroundColor = R.color.back_ground_color;
    if (helper.getPosition() == mSelectIndex) {
      backGroundColor = R.color.white;
    }
    helper.setBackgroundColor(R.id.linearLayout, BaseApplication.getApplication().getResources().getColor(backGroundColor));
  }

  /**
   * 设置选中的实现（刷新部分UI即可）
   * @param index
   */
  public void setSelectIndex(int index) {
    // Only the old and new rows are rebound, so moving the selection from 2 to 5 repaints just
    // rows 2 and 5.
    int old = mSelectIndex;
    mSelectIndex = index;
    notifyItemChanged(old);
    notifyItemChanged(mSelectIndex);
  }

  public int getSelectIndex() {
    return mSelectIndex;
  }
}
