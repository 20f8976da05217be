/*
 * Shows one feedback entry. initData asks the presenter for the entry with the routed mId, and
 * showDetail fills in the type name, time and content. The image is hidden in initView and only
 * revealed by showDetail when the entry has a picture id. getTypeName is static so the history
 * list can show the same type names.
 */
package cn.zalritra.activity.setting.feedback.detail;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.business.FeedBackHistoryBean;
import cn.zalritra.view.SmartImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 类描述：反馈详情：类型、时间、内容和图片（没有图片时隐藏）
 */
public class DetailFragment extends BaseFragment<DetailContract.IPresenter> implements DetailContract.IView {
	
	@BindView(R.id.imageView)
	SmartImageView mImageView;
	@BindView(R.id.textViewDetail)
	TextView mTextViewDetail;
	@BindView(R.id.textViewTime)
	TextView mTextViewTime;
	@BindView(R.id.textViewTitle)
	TextView mTextVIewTitle;
	
	@Autowired
	long mId;
	
	@Override
	public int getFragmentViewId() {
		return R.layout.fragment_feed_back_detail;
	}
	
	@Override
	public void initView() {
		ViewHelper.goneView(mImageView);
	}
	
	@Override
	protected void initData() {
		getPresenter().getDetail(mId);
	}
	
	@Override
	public void showDetail(FeedBackHistoryBean mDetailModel) {
		// A null entry leaves the views untouched, so the image stays hidden.
		if (mDetailModel == null) {
			return;
		}
		mTextVIewTitle.setText(getTypeName(getResources(), mDetailModel.getType()));
		mTextViewTime.setText(mDetailModel.getCreateTime());
		mTextViewDetail.setText(mDetailModel.getContent());
		if (StringHelper.isEmpty(mDetailModel.getPicId())) {
			ViewHelper.goneView(mImageView);
		} else {
			ViewHelper.showView(mImageView);
			mImageView.setPictureId(mDetailModel.getPicId());
		}
	}
	
	/**
	 * 反馈类型名称：type 从 1 起对应 feedBackType 数组，超出范围时为空
	 */
	public static String getTypeName(Resources resources, int type) {
		String[] types = resources.getStringArray(R.array.feedBackType);
		// Example: with three names, type 2 gives the second name, and type 0 or type 4 gives an
		// empty string.
		return type >= 1 && type <= types.length ? types[type - 1] : "";
	}
}
