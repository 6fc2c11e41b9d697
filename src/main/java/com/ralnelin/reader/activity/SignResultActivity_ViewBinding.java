/*
 * Wires SignResultActivity's views through ButterKnife: the constructor looks up each required
 * view by id in source, casts it and stores it in the matching target field. It also attaches
 * debounced click listeners that route taps to onViewClicked or onAddSignClick. Views with
 * listeners are kept in private fields so that unbind can detach exactly those listeners. unbind
 * clears every target field, removes the listeners and nulls target, so it works once per instance
 * and a second call throws.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class SignResultActivity_ViewBinding<T extends SignResultActivity> implements Unbinder {
  protected T target;

  private View userIntegralView;

  private View goWishView;

  private View signAdd1View;

  private View signAdd2View;

  private View signAdd3View;

  private View signAdd4View;

  private View signAdd5View;

  private View signAdd6View;

  private View signAdd7View;

  private View recommendView;

  /**
   * A missing id or a view of the wrong type fails at lookup with an exception naming the quoted
   * field or method, so a layout change shows up as soon as the activity binds.
   */
  @UiThread
  public SignResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.signRecommendIv = Utils.findRequiredViewAsType(source, R.id.sign_recommend_iv, "field 'signRecommendIv'", ImageView.class);
    target.signRankTv = Utils.findRequiredViewAsType(source, R.id.sign_rank_tv, "field 'signRankTv'", TextView.class);
    target.signIntroduceTv = Utils.findRequiredViewAsType(source, R.id.sign_introduce_tv, "field 'signIntroduceTv'", TextView.class);
    target.signBookName = Utils.findRequiredViewAsType(source, R.id.sign_book_name, "field 'signBookName'", TextView.class);
    target.signGiftTv = Utils.findRequiredViewAsType(source, R.id.sign_integral_tv, "field 'signGiftTv'", TextView.class);
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.signContent = Utils.findRequiredViewAsType(source, R.id.sign_integral_count, "field 'signContent'", TextView.class);
    // tv_Count and go_wish_tv are both fields and click sources, so each is found once, cast for
    // its field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_Count, "field 'userIntegral' and method 'onViewClicked'");
    target.userIntegral = Utils.castView(view, R.id.tv_Count, "field 'userIntegral'", TextView.class);
    userIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giftPoint = Utils.findRequiredViewAsType(source, R.id.gift_point_tv, "field 'giftPoint'", TextView.class);
    target.normal_sign_day = Utils.findRequiredViewAsType(source, R.id.normal_sign_day, "field 'normal_sign_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_wish_tv, "field 'go_wish_tv' and method 'onViewClicked'");
    target.go_wish_tv = Utils.castView(view, R.id.go_wish_tv, "field 'go_wish_tv'", TextView.class);
    goWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven make-up buttons get listeners here but no field; the same ids are looked up again
    // below to fill tvAddSignWeeks, so the array and the listeners refer to the same views.
    view = Utils.findRequiredView(source, R.id.sign_add_1, "method 'onAddSignClick'");
    signAdd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_2, "method 'onAddSignClick'");
    signAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_3, "method 'onAddSignClick'");
    signAdd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_4, "method 'onAddSignClick'");
    signAdd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_5, "method 'onAddSignClick'");
    signAdd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_6, "method 'onAddSignClick'");
    signAdd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_7, "method 'onAddSignClick'");
    signAdd7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSignClick(p0);
      }
    });
    // The recommendation block has only a listener; onViewClicked tells it apart from the other
    // two by view id.
    view = Utils.findRequiredView(source, R.id.sign_reconmand_ll, "method 'onViewClicked'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Utils.arrayOf keeps argument order, so slot 0 holds sign_add_1 and slot 6 holds sign_add_7;
    // reordering the ids here shifts which day the activity's day-minus-one indexing reaches.
    target.tvAddSignWeeks = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sign_add_1, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_2, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_3, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_4, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_5, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_6, "field 'tvAddSignWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_add_7, "field 'tvAddSignWeeks'", TextView.class));
    // Filled in the same order from sign_week_1 to sign_week_7; updateSignWeeks and
    // bindSignMessage index it exactly like tvAddSignWeeks.
    target.tvWeeks = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.sign_week_1, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_2, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_3, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_4, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_5, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_6, "field 'tvWeeks'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.sign_week_7, "field 'tvWeeks'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an instance that is already unbound, because the last step below nulls
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signRecommendIv = null;
    target.signRankTv = null;
    target.signIntroduceTv = null;
    target.signBookName = null;
    target.signGiftTv = null;
    target.commonTbLl = null;
    target.signContent = null;
    target.userIntegral = null;
    target.giftPoint = null;
    target.normal_sign_day = null;
    target.go_wish_tv = null;
    target.tvAddSignWeeks = null;
    target.tvWeeks = null;

    // All ten views that got listeners are detached here; the make-up buttons in tvAddSignWeeks
    // are the same objects as signAdd1View to signAdd7View, so their listeners go too.
    userIntegralView.setOnClickListener(null);
    userIntegralView = null;
    goWishView.setOnClickListener(null);
    goWishView = null;
    signAdd1View.setOnClickListener(null);
    signAdd1View = null;
    signAdd2View.setOnClickListener(null);
    signAdd2View = null;
    signAdd3View.setOnClickListener(null);
    signAdd3View = null;
    signAdd4View.setOnClickListener(null);
    signAdd4View = null;
    signAdd5View.setOnClickListener(null);
    signAdd5View = null;
    signAdd6View.setOnClickListener(null);
    signAdd6View = null;
    signAdd7View.setOnClickListener(null);
    signAdd7View = null;
    recommendView.setOnClickListener(null);
    recommendView = null;

    // Nulled last, after every field, so a repeated unbind hits the check above.
    this.target = null;
  }
}
