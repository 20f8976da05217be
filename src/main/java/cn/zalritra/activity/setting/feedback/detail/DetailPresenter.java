/*
 * Loads one feedback record: getDetail subscribes to the network call for the id, applies the
 * shared request transformer, and passes the unwrapped response bean to the view or sends failures
 * to handleError.
 */
package cn.zalritra.activity.setting.feedback.detail;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.ParkModel;

public class DetailPresenter extends EwPresenter implements DetailContract.IPresenter {
	
	DetailContract.IView mIView;
	
	public DetailPresenter(DetailContract.IView baseView) {
		super(baseView);
		mIView = baseView;
	}
	
	@Override
	public void getDetail(long id) {
		addDisposable(ParkModel.getInstance()
				.getFeedBackDetail(id)
				.compose(request())
				.subscribe(request -> mIView.showDetail(getResponseBean(request)), throwable -> handleError(throwable, mIView, true, true)));
		
	}
}
