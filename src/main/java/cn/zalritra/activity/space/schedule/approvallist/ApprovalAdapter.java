/*
 * Draws one approval row: the title, up to four key and value pairs from the item's json map, a
 * status label with its colour, and the time. Status texts come from a string array loaded once
 * per adapter.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.module.business.approval.ApprovalBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.Map;

public class ApprovalAdapter extends BaseQuickAdapter<ApprovalBean, BaseViewHolder> implements IBusinessConst {
    /**
     * The two id arrays are paired by index: TEXT_TITLE_ID_GROUP[i] holds a key and
     * TEXT_ID_GROUP[i] holds its value.
     */
    static int TEXT_ID_GROUP[] = new int[]{R.id.textViewLine1, R.id.textViewLine2, R.id.textViewLine3, R.id.textViewLine4};
    static int TEXT_TITLE_ID_GROUP[] = new int[]{R.id.textViewTitle1, R.id.textViewTitle2, R.id.textViewTitle3, R.id.textViewTitle4};
    /**
     * Indexed directly by status 0 to 4, so the approvalStatus array needs at least five entries.
     */
    String status[] = null;
    /**
     * Colour resources for status 0 to 4, in the same order as the status texts.
     */
    int colors[] = new int[]{R.color.black_333333, R.color.origin_F8A02E, R.color.blue_1EA6F3, R.color.red_fa5c5c, R.color.black_333333};

    public ApprovalAdapter() {
        super(R.layout.item_schedule);
        status = BaseApplication.getApplication().getResources().getStringArray(R.array.approvalStatus);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalBean item) {
        helper.setText(R.id.textViewTitle, item.getTitle());
        // Rows are recycled, so all four slots are blanked first. Otherwise an item with fewer
        // entries would show text left over from the previous item.
        for (int i = 0; i < TEXT_ID_GROUP.length; i++) {
            helper.setText(TEXT_TITLE_ID_GROUP[i], "");
            helper.setText(TEXT_ID_GROUP[i], "");
        }
        if (item.getJson() != null && item.getJson().size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = item.getJson().entrySet().iterator();
            int index = 0;
            // Stops at four entries in the map's iteration order. A map of six entries shows its
            // first four, and a map of two leaves slots three and four blank.
            while (iterator.hasNext() && index < TEXT_ID_GROUP.length) {
                Map.Entry<String, String> entry = iterator.next();
                helper.setText(TEXT_TITLE_ID_GROUP[index], entry.getKey());
                helper.setText(TEXT_ID_GROUP[index], entry.getValue());
                index++;
            }
        }
        // A status outside 0 to 4 falls back to slot 0. For example, status 7 shows status[0] in
        // black_333333.
        if (item.getStatus() >= 0 && item.getStatus() < 5) {
            helper.setText(R.id.textViewStatus, status[item.getStatus()]);
            helper.setTextColor(R.id.textViewStatus, BaseApplication.getApplication().getResources().getColor(colors[item.getStatus()]));
        } else {
            helper.setText(R.id.textViewStatus, status[0]);
            helper.setTextColor(R.id.textViewStatus, BaseApplication.getApplication().getResources().getColor(colors[0]));
        }
        helper.setText(R.id.textViewTime, item.getTime());
    }
}
