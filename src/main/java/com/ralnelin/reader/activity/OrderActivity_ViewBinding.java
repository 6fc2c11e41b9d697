/*
 * Finds each annotated OrderActivity view in the given source view, stores it in the matching
 * field, and routes clicks on both submit buttons to onMenuClick. The two buttons are also kept
 * here so unbind can detach their listeners. unbind then nulls every field and the target, so a
 * second call throws.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener installed on it.
   */
  private View viewSubmitOrder;

  private View viewSubmitOrderAll;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so dropping one of these ids fails at bind time.
    target.cb_AutoBuy = Utils.findRequiredViewAsType(source, R.id.cb_AutoBuy, "field 'cb_AutoBuy'", CheckBox.class);
    target.tv_order_chapters1 = Utils.findRequiredViewAsType(source, R.id.tv_order_chapters1, "field 'tv_order_chapters1'", TextView.class);
    target.tv_OrderChapters = Utils.findRequiredViewAsType(source, R.id.tv_OrderChapters, "field 'tv_OrderChapters'", TextView.class);
    target.tv_order_words1 = Utils.findRequiredViewAsType(source, R.id.tv_order_words1, "field 'tv_order_words1'", TextView.class);
    target.tv_OrderWords = Utils.findRequiredViewAsType(source, R.id.tv_OrderWords, "field 'tv_OrderWords'", TextView.class);
    target.tv_Prompt = Utils.findRequiredViewAsType(source, R.id.tv_Prompt, "field 'tv_Prompt'", TextView.class);
    target.tv_Balance = Utils.findRequiredViewAsType(source, R.id.tv_Balance, "field 'tv_Balance'", TextView.class);
    target.tv_need_gold1 = Utils.findRequiredViewAsType(source, R.id.tv_need_gold1, "field 'tv_need_gold1'", TextView.class);
    target.tv_NeedGold = Utils.findRequiredViewAsType(source, R.id.tv_NeedGold, "field 'tv_NeedGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_SubmitOrder, "field 'bt_SubmitOrder' and method 'onMenuClick'");
    target.bt_SubmitOrder = Utils.castView(view, R.id.bt_SubmitOrder, "field 'bt_SubmitOrder'", Button.class);
    viewSubmitOrder = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // which limits repeated submits from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_SubmitOrderAll, "field 'bt_SubmitOrderAll' and method 'onMenuClick'");
    target.bt_SubmitOrderAll = Utils.castView(view, R.id.bt_SubmitOrderAll, "field 'bt_SubmitOrderAll'", Button.class);
    viewSubmitOrderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The toolbar is bound as a plain View, which is what ToolbarHelper takes.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of this method, so this check makes a second unbind fail
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_AutoBuy = null;
    target.tv_order_chapters1 = null;
    target.tv_OrderChapters = null;
    target.tv_order_words1 = null;
    target.tv_OrderWords = null;
    target.tv_Prompt = null;
    target.tv_Balance = null;
    target.tv_need_gold1 = null;
    target.tv_NeedGold = null;
    target.bt_SubmitOrder = null;
    target.bt_SubmitOrderAll = null;
    target.commonTbLl = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the activity.
    viewSubmitOrder.setOnClickListener(null);
    viewSubmitOrder = null;
    viewSubmitOrderAll.setOnClickListener(null);
    viewSubmitOrderAll = null;

    this.target = null;
  }
}
