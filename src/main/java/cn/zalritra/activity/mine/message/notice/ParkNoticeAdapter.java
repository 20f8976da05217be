/*
 * Binds each ParkNoticeBean into an item_system_notice row. The title and info views are marked
 * selected when the notice is read, the content is rendered as HTML, and the creation time string
 * is parsed and reformatted for the date view.
 */
package cn.zalritra.activity.mine.message.notice;

import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.HtmlHelper;
import cn.zalritra.module.business.ParkNoticeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

/** 类名称：ParkNoticeAdapter
 ** 类描述：通知公告adapter
 **/
public class ParkNoticeAdapter extends BaseQuickAdapter<ParkNoticeBean, BaseViewHolder> {

    String[] mTypes = null;
    boolean isSystem;

    public ParkNoticeAdapter(boolean isSystem){
        super(R.layout.item_system_notice);
        this.isSystem= isSystem;
    }

    /**
     * Read state is carried only by the view's selected flag, and each call also reloads the
     * messageType string array into mTypes.
     */
    private void setTextViewCheck(TextView textView, boolean check){
        textView.setSelected(check);
        mTypes= BaseApplication.getApplication().getResources().getStringArray(R.array.messageType);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkNoticeBean item) {
        // Both text views get the read flag before their text is set, so a recycled row never
        // keeps the previous notice's state.
        setTextViewCheck((TextView) helper.getView(R.id.textViewTitle), item.isRead());
        setTextViewCheck((TextView) helper.getView(R.id.textViewInfo), item.isRead());
        helper.setText(R.id.textViewTitle, item.getTitle());
        HtmlHelper.setHtml(item.getContent(), (TextView) helper.getView(R.id.textViewInfo));
        // createTime is first parsed into a Date and then formatted with data2StringYMDHS for
        // display.
        Date date= DateHelper.string2Data4FullHHSS(item.getCreateTime());
        helper.setText(R.id.textViewDate, DateHelper.data2StringYMDHS(date));
    }
}
