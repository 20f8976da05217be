/*
 * Connects MessagePop's views to its field and click handlers by view id, and undoes that in
 * unbind. The constructor looks up each required view and stores the new-friend item in
 * target.mNewFriend. It gives every entry a debouncing listener that calls the matching MessagePop
 * method. The views are kept so that unbind can detach them later.
 */
package cn.zalritra.view.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.MessagePopItem;

public class MessagePop_ViewBinding implements Unbinder {
  private MessagePop target;

  private View popNewFriendView;

  private View popAddFriendView;

  private View popFriendView;

  private View popAddGroupView;

  private View popSearchView;

  public MessagePop_ViewBinding(MessagePop target) {
    // MessagePop is itself the root view, so it also serves as the source for the view lookups.
    this(target, target);
  }

  public MessagePop_ViewBinding(final MessagePop target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.popNewFriend, "field 'mNewFriend' and method 'onPopNewFriend'");
    target.mNewFriend = Utils.castView(view, R.id.popNewFriend, "field 'mNewFriend'", MessagePopItem.class);
    popNewFriendView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopNewFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.popAddFriend, "method 'onPopAddFriendClick'");
    popAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopAddFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popFriend, "method 'onPopAddContactClick'");
    popFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopAddContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popAddGroup, "method 'onPopAddGroupClick'");
    popAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopAddGroupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.popSearch, "method 'onPopSearchClick'");
    popSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPopSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessagePop target = this.target;
    // A second unbind throws. The target is cleared first so that the bindings count as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewFriend = null;

    // Removing the listeners stops the views from holding the target through the anonymous click
    // handlers.
    popNewFriendView.setOnClickListener(null);
    popNewFriendView = null;
    popAddFriendView.setOnClickListener(null);
    popAddFriendView = null;
    popFriendView.setOnClickListener(null);
    popFriendView = null;
    popAddGroupView.setOnClickListener(null);
    popAddGroupView = null;
    popSearchView.setOnClickListener(null);
    popSearchView = null;
  }
}
