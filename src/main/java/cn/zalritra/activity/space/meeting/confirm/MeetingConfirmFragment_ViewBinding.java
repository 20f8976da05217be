/*
 * Binds MeetingConfirmFragment's views and clicks. The constructor assigns the fragment's tip
 * label, four edit fields and ProgressButton, then attaches debouncing listeners to the OK button
 * and the three booking type labels. unbind clears the fragment's view fields, removes the four
 * listeners and drops every reference it holds, and it may run only once.
 */
package cn.zalritra.activity.space.meeting.confirm;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.core.view.progressbutton.ProgressButton;

public class MeetingConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are gone.
   */
  private MeetingConfirmFragment target;

  private View okView;

  private View vipView;

  private View generalView;

  private View selfView;

  public MeetingConfirmFragment_ViewBinding(final MeetingConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewTypeTip = Utils.findRequiredViewAsType(source, R.id.textViewTypeTip, "field 'mTextViewTypeTip'", TextView.class);
    target.mEditPeople = Utils.findRequiredViewAsType(source, R.id.editTextJoinPeople, "field 'mEditPeople'", EditText.class);
    target.mEditService = Utils.findRequiredViewAsType(source, R.id.editTextPayService, "field 'mEditService'", EditText.class);
    target.mEditMark = Utils.findRequiredViewAsType(source, R.id.editTextMark, "field 'mEditMark'", EditText.class);
    target.mEditPeopleCount = Utils.findRequiredViewAsType(source, R.id.editTextJoinPeopleCount, "field 'mEditPeopleCount'", EditText.class);
    // buttonOk is both a field and a click source, so it is found once, cast for mButton and also
    // kept in okView for unbinding.
    view = Utils.findRequiredView(source, R.id.buttonOk, "field 'mButton' and method 'buttonClick'");
    // castView throws if the view is not a ProgressButton, and names the field in the error
    // message.
    target.mButton = Utils.castView(view, R.id.buttonOk, "field 'mButton'", ProgressButton.class);
    okView = view;
    // Debouncing keeps a quick double tap from calling buttonClick twice and sending two booking
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewVip, "method 'typeVipClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewGeneral, "method 'typeGeneralClick'");
    generalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeGeneralClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSelf, "method 'typeSelfClick'");
    selfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.typeSelfClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local first, so the fragment's fields can still be cleared after
    // this.target is set to null.
    MeetingConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTypeTip = null;
    target.mEditPeople = null;
    target.mEditService = null;
    target.mEditMark = null;
    target.mEditPeopleCount = null;
    target.mButton = null;

    okView.setOnClickListener(null);
    okView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    generalView.setOnClickListener(null);
    generalView = null;
    selfView.setOnClickListener(null);
    selfView = null;
  }
}
