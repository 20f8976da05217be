/*
 * Binds ContactDetailFragment's view fields to the views in its layout and wires the call, message
 * and chat views to their click methods. The constructor looks up each id under the given root
 * view and fails if a required view is missing or has the wrong type. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind nulls every field and listener and may
 * run only once.
 */
package cn.zalritra.activity.space.contact.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.view.SmartImageView;

public class ContactDetailFragment_ViewBinding implements Unbinder {
  private ContactDetailFragment target;

  /**
   * Kept only so that unbind can remove the listener; msgView and chatView serve the same purpose.
   */
  private View callView;

  private View msgView;

  private View chatView;

  public ContactDetailFragment_ViewBinding(final ContactDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.ivContactDetailAvatar, "field 'mAvatar'", SmartImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvContactDetailName, "field 'mName'", EwTextView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.tvContactDetailCompany, "field 'mCompany'", EwTextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.tvContactDetailDepartment, "field 'mDepartment'", EwTextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.tvContactDetailPosition, "field 'mPosition'", EwTextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tvContactDetailMobile, "field 'mMobile'", EwTextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tvContactDetailEmail, "field 'mEmail'", EwTextView.class);
    // The plain view is fetched first and then cast, because the uncast view is also needed for
    // setting the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tvContactDetailCall, "field 'mCall' and method 'onCallClick'");
    target.mCall = Utils.castView(view, R.id.tvContactDetailCall, "field 'mCall'", EwTextView.class);
    callView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap runs onCallClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactDetailMsg, "field 'mMsg' and method 'onMsgClick'");
    target.mMsg = Utils.castView(view, R.id.tvContactDetailMsg, "field 'mMsg'", EwTextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactDetailChat, "field 'mChat' and method 'onChatClick'");
    target.mChat = Utils.castView(view, R.id.tvContactDetailChat, "field 'mChat'", EwTextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactDetailFragment target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mCompany = null;
    target.mDepartment = null;
    target.mPosition = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mCall = null;
    target.mMsg = null;
    target.mChat = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold the fragment.
    callView.setOnClickListener(null);
    callView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
