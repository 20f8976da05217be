/*
 * Butter Knife binding for DetailFragment: the constructor finds four required views in the
 * inflated source and stores them in the fragment's fields, and unbind clears those fields once.
 */
package cn.zalritra.activity.setting.feedback.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.SmartImageView;

public class DetailFragment_ViewBinding implements Unbinder {
	private DetailFragment target;

	public DetailFragment_ViewBinding(DetailFragment target, View source) {
		this.target = target;
		
		// findRequiredViewAsType throws if the id is missing from the layout or the view is not of
		// the requested type.
		target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SmartImageView.class);
		target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.textViewDetail, "field 'mTextViewDetail'", TextView.class);
		target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'mTextViewTime'", TextView.class);
		target.mTextVIewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextVIewTitle'", TextView.class);
	}

	@Override
	public void unbind() {
		DetailFragment target = this.target;
		// A second unbind call throws, because target is set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImageView = null;
		target.mTextViewDetail = null;
		target.mTextViewTime = null;
		target.mTextVIewTitle = null;
	}
}
