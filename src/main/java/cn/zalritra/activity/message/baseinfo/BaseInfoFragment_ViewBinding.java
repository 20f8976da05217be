/*
 * Connects BaseInfoFragment to its layout. Four display views are looked up into the fragment's
 * fields. Four action views are stored there too, and each gets a click listener that calls one
 * handler method on the fragment. unbind nulls all of these fields and removes the four listeners.
 */
package cn.zalritra.activity.message.baseinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalritra.R;
import cn.zalritra.view.SmartImageView;

public class BaseInfoFragment_ViewBinding implements Unbinder
{
  private BaseInfoFragment target;

  /**
   * These private copies of the clickable views remain after unbind nulls the fragment's fields,
   * so their listeners can still be removed.
   */
  private View viewAddTj;

  private View viewAdd;

  private View viewSendMessage;

  private View viewCheckHome;

  public BaseInfoFragment_ViewBinding(final BaseInfoFragment target, View source)
  {
    this.target = target;

    View view;
    target.mGender = Utils.findRequiredViewAsType(source, R.id.ivDetailGender, "field 'mGender'", ImageView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.imageViewHead, "field 'mUserHead'", SmartImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'mTextViewInfo'", TextView.class);
    // findRequiredView throws when the id is absent. The message names both the field and the
    // click method, so a layout error points to either use.
    view = Utils.findRequiredView(source, R.id.textViewAdd, "field 'mAddTj' and method 'onAddClick'");
    target.mAddTj = view;
    viewAddTj = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // clicking after the previous one, so a fast double tap calls onAddClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onAddClick();
      }
    });
    // The same steps as above repeat for each action view: store it in the fragment, keep a
    // private copy, then attach a listener that forwards to one handler.
    view = Utils.findRequiredView(source, R.id.textViewAddFriend, "field 'mAdd' and method 'onSendAddFriendClick'");
    target.mAdd = view;
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onSendAddFriendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSendMessage, "field 'mSendMessage' and method 'onSendMessageClick'");
    target.mSendMessage = view;
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onSendMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCheckHome, "field 'mCheckHome' and method 'onCheckHomeClick'");
    target.mCheckHome = view;
    viewCheckHome = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onCheckHomeClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    BaseInfoFragment target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGender = null;
    target.mUserHead = null;
    target.mTextViewName = null;
    target.mTextViewInfo = null;
    target.mAddTj = null;
    target.mAdd = null;
    target.mSendMessage = null;
    target.mCheckHome = null;

    // Each anonymous listener holds the fragment. Removing the listeners keeps the views from
    // referencing it after unbind.
    viewAddTj.setOnClickListener(null);
    viewAddTj = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewCheckHome.setOnClickListener(null);
    viewCheckHome = null;
  }
}
