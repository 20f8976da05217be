/*
 * Binds a ChatSettingFragment to its layout. The constructor looks up four required views by id,
 * stores the two checkboxes and the disturb row in the fragment's fields, and routes debounced
 * clicks on both checkboxes and on the find and clear history rows to the fragment's handlers.
 * unbind may run only once; it clears those fields and detaches every listener.
 */
package cn.zalritra.activity.message.chatsetting;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ChatSettingFragment_ViewBinding implements Unbinder {
  private ChatSettingFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target
   * reference is gone.
   */
  private View checkBoxTopView;
  private View checkBoxDisturbView;
  private View findHistoryView;
  private View clearHistoryView;

  public ChatSettingFragment_ViewBinding(final ChatSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.checkBoxTop, "field 'mCheckBox' and method 'onCheckClick'");
    target.mCheckBox = Utils.castView(view, R.id.checkBoxTop, "field 'mCheckBox'", CheckBox.class);
    checkBoxTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBoxDisturb, "field 'mCheckBoxDisturb' and method 'onDisturbCLick'");
    target.mCheckBoxDisturb =
        Utils.castView(view, R.id.checkBoxDisturb, "field 'mCheckBoxDisturb'", CheckBox.class);
    checkBoxDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisturbCLick();
      }
    });
    // The disturb row is only stored as a field; it gets no click listener.
    target.mDisturbLayout = Utils.findRequiredView(source, R.id.relativeDisturb, "field 'mDisturbLayout'");
    view = Utils.findRequiredView(source, R.id.findHistory, "method 'findClick'");
    findHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearHistory, "method 'clearHistoryClick'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCheckBox = null;
    target.mCheckBoxDisturb = null;
    target.mDisturbLayout = null;

    checkBoxTopView.setOnClickListener(null);
    checkBoxTopView = null;
    checkBoxDisturbView.setOnClickListener(null);
    checkBoxDisturbView = null;
    findHistoryView.setOnClickListener(null);
    findHistoryView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
