/*
 * Wires the six image views of ManualFragment's layout to its click handlers. The constructor
 * looks up iv1 to iv6 in turn under the given root, keeps each in its own field and gives each a
 * debouncing listener that calls the matching handler. unbind reverses this, and it may run only
 * once, because a second call throws.
 */
package cn.zalritra.activity.space.manual;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;

public class ManualFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value marks the binding as cleared.
   */
  private ManualFragment target;

  private View descView;

  private View serviceView;

  private View workView;

  private View communicationView;

  private View lifeView;

  private View trafficView;

  public ManualFragment_ViewBinding(final ManualFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted text names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onDescClick'");
    descView = view;
    // The debouncing listener drops further clicks on any debouncing listener until the main
    // thread has handled the current one, so a fast double tap opens the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onServiceClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onWorkClick'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "method 'onCommunicationClick'");
    communicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommunicationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv5, "method 'onLifeClick'");
    lifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLifeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv6, "method 'onTrafficClick'");
    trafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrafficClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is cleared, so after unbind no view still calls
    // into the fragment.
    descView.setOnClickListener(null);
    descView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    workView.setOnClickListener(null);
    workView = null;
    communicationView.setOnClickListener(null);
    communicationView = null;
    lifeView.setOnClickListener(null);
    lifeView = null;
    trafficView.setOnClickListener(null);
    trafficView = null;
  }
}
