/*
 * Connects a UserInfoFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's fields, and wires three row layouts to the fragment's click
 * handlers; unbind reverses all of it. The three clickable views are also kept in this object. The
 * sex row has no field on the fragment, so its listener can only be removed through here.
 * Construction must come first, and unbind may run only once.
 */
package cn.zalritra.activity.mine.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.view.SmartImageView;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind call is detected and rejected.
   */
  private UserInfoFragment target;

  /**
   * Clickable views are held here only so unbind can detach their listeners after the fragment's
   * own fields are cleared.
   */
  private View viewRelativeLayoutUserImage;
  private View viewRelativeLayoutUserIntroduce;
  private View viewRelativeLayoutUserSex;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with an error quoting this description if the layout
    // lacks the id, so a renamed id shows up at once rather than as a later null.
    view = Utils.findRequiredView(source, R.id.relativeLayoutUserImage, "field 'mRelativeLayoutUserImage' and method 'selectImgClick'");
    target.mRelativeLayoutUserImage = Utils.castView(view, R.id.relativeLayoutUserImage, "field 'mRelativeLayoutUserImage'", RelativeLayout.class);
    viewRelativeLayoutUserImage = view;
    // DebouncingOnClickListener drops a rapid repeated click, so a double tap calls selectImgClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImgClick();
      }
    });
    target.mImageViewUsserheadImage = Utils.findRequiredViewAsType(source, R.id.imageViewUsserheadImage, "field 'mImageViewUsserheadImage'", SmartImageView.class);
    target.mEditTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'mEditTextUserName'", EditText.class);
    target.mTextViewUserSetSex = Utils.findRequiredViewAsType(source, R.id.textViewUserSetSex, "field 'mTextViewUserSetSex'", EwTextView.class);
    target.mEditTextUserSetMailBox = Utils.findRequiredViewAsType(source, R.id.editTextUserSetMailBox, "field 'mEditTextUserSetMailBox'", EditText.class);

    view = Utils.findRequiredView(source, R.id.relativeLayoutUserIntroduce, "field 'mRelativeLayoutUserIntroduce' and method 'setUserIntroduceClick'");
    target.mRelativeLayoutUserIntroduce = Utils.castView(view, R.id.relativeLayoutUserIntroduce, "field 'mRelativeLayoutUserIntroduce'", RelativeLayout.class);
    viewRelativeLayoutUserIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserIntroduceClick();
      }
    });
    target.mEextViewUserSetIntroduce = Utils.findRequiredViewAsType(source, R.id.textViewUserSetIntroduce, "field 'mEextViewUserSetIntroduce'", EwTextView.class);

    // The sex row is bound only for its click method, so no fragment field is set and the view
    // stays reachable only through viewRelativeLayoutUserSex.
    view = Utils.findRequiredView(source, R.id.relativeLayoutUserSex, "method 'showSelectSexClick'");
    viewRelativeLayoutUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectSexClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // Because target is nulled just below, any second unbind throws here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayoutUserImage = null;
    target.mImageViewUsserheadImage = null;
    target.mEditTextUserName = null;
    target.mTextViewUserSetSex = null;
    target.mEditTextUserSetMailBox = null;
    target.mRelativeLayoutUserIntroduce = null;
    target.mEextViewUserSetIntroduce = null;

    // Detaching the listeners drops the anonymous listener objects, each of which captures the
    // fragment.
    viewRelativeLayoutUserImage.setOnClickListener(null);
    viewRelativeLayoutUserImage = null;
    viewRelativeLayoutUserIntroduce.setOnClickListener(null);
    viewRelativeLayoutUserIntroduce = null;
    viewRelativeLayoutUserSex.setOnClickListener(null);
    viewRelativeLayoutUserSex = null;
  }
}
