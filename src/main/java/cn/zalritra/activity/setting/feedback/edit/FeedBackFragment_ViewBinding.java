/*
 * Butter Knife binding for FeedBackFragment: it finds the five required views, stores them in the
 * fragment's fields and sets debounced click listeners that call onSubmitClick, chooseImgClick and
 * deleteImgClick. The three clickable views are also kept here, so unbind can detach their
 * listeners after clearing the fields.
 */
package cn.zalritra.activity.setting.feedback.edit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.dynamic.DynamicCheckBox;

public class FeedBackFragment_ViewBinding implements Unbinder {
	private FeedBackFragment target;
	
	/**
	 * Held only so unbind can remove the click listeners once the fragment's fields are cleared.
	 */
	private View buttonOkView;
	private View feedBackChooseImgView;
	private View feedBackDeleteImgView;
	
	public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
		this.target = target;
		
		target.mInputCount = Utils.findRequiredViewAsType(source, R.id.inputCount, "field 'mInputCount'", InputCountView.class);
		// findRequiredView throws if the id is absent, then castView checks the type, and the
		// error text names both the field and the click method.
		View view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButton' and method 'onSubmitClick'");
		target.mButton = Utils.castView(view, R.id.buttonOk, "field 'mButton'", ProgressButton.class);
		buttonOkView = view;
		// DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
		// so a quick double tap on OK submits once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSubmitClick();
			}
		});
		target.mCheckType = Utils.findRequiredViewAsType(source, R.id.typeCheck, "field 'mCheckType'", DynamicCheckBox.class);
		view = Utils.findRequiredView(source, R.id.feedBackChooseImg, "field 'mFeedBackChooseImg' and method 'chooseImgClick'");
		target.mFeedBackChooseImg = Utils.castView(view, R.id.feedBackChooseImg, "field 'mFeedBackChooseImg'", ImageView.class);
		feedBackChooseImgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.chooseImgClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.feedBackDeleteImg, "field 'mFeedBackDeleteImg' and method 'deleteImgClick'");
		target.mFeedBackDeleteImg = Utils.castView(view, R.id.feedBackDeleteImg, "field 'mFeedBackDeleteImg'", ImageView.class);
		feedBackDeleteImgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.deleteImgClick();
			}
		});
	}
	
	@Override
	public void unbind() {
		FeedBackFragment target = this.target;
		// Calling unbind twice throws, because target is set to null on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mInputCount = null;
		target.mButton = null;
		target.mCheckType = null;
		target.mFeedBackChooseImg = null;
		target.mFeedBackDeleteImg = null;
		
		// The listeners are removed so the views stop holding the fragment through these anonymous
		// classes.
		buttonOkView.setOnClickListener(null);
		buttonOkView = null;
		feedBackChooseImgView.setOnClickListener(null);
		feedBackChooseImgView = null;
		feedBackDeleteImgView.setOnClickListener(null);
		feedBackDeleteImgView = null;
	}
}
