/*
 * Binds each NewsBean to one item_park_news row, setting the photo by picture id and the title and
 * intro as text.
 */
package cn.zalritra.activity.space.news;

import cn.zalritra.R;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.module.adapter.NewsBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {


    public NewsListAdapter() {
        super(R.layout.item_park_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        SmartImageView imageViewIcon = helper.getView(R.id.tvNewsPhoto);
        imageViewIcon.setPictureId(item.getImageId());
        helper.setText(R.id.tvNewsTitle, item.getTitle());
        helper.setText(R.id.tvNewsDesc, item.getIntro());
        // The raw createTime string is parsed into a Date by string2Data4FullHHSS and then
        // formatted again with data2StringYMDHS, so the displayed time format is chosen here and
        // not by the incoming string.
        Date createTime = DateHelper.string2Data4FullHHSS(item.getCreateTime());
        helper.setText(R.id.tvNewsTime, DateHelper.data2StringYMDHS(createTime));
    }
}
