/*
 * Binds FragmentBookShelf's 24 view fields and five click targets to a root view, then releases
 * them. Every lookup is required, so a missing ID or a view of the wrong class throws at bind time
 * rather than later. The five clickable views are select all, delete, cancel selection, the push
 * or sign panel and the read schedule panel. They are also kept in private fields so unbind can
 * detach their listeners. All five forward to the single onViewClicked, which must tell them apart
 * by view ID. unbind nulls every bound field and may run only once.
 */
package com.ralnelin.reader.fragment;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class FragmentBookShelf_ViewBinding<T extends FragmentBookShelf> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views are needed because unbind nulls the target's fields
   * before it removes the listeners.
   */
  private View selectAllView;

  private View llDeleteView;

  private View selectCancelView;

  private View pushOrSignView;

  private View readScheduleView;

  @UiThread
  public FragmentBookShelf_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A field that also has a click handler is looked up once as a plain view and then cast to the
    // field's type with castView, so one view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
    target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Fields without a handler use findRequiredViewAsType, which does the lookup and the type
    // check in one step.
    target.selectCountTv = Utils.findRequiredViewAsType(source, R.id.select_count_tv, "field 'selectCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.collectionBookList = Utils.findRequiredViewAsType(source, R.id.collection_book_list, "field 'collectionBookList'", RecyclerView.class);
    // These five fields are declared as plain View, so no cast is applied and any widget with the
    // ID is accepted.
    target.commonTbLl = Utils.findRequiredView(source, R.id.commonToolbar, "field 'commonTbLl'");
    target.bottomSelected = Utils.findRequiredView(source, R.id.bottom_root_selected, "field 'bottomSelected'");
    target.loadingV = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingV'");
    target.bookshelfNestedSl = Utils.findRequiredView(source, R.id.bookshelf_nested_sl, "field 'bookshelfNestedSl'");
    target.scrollLinearLl = Utils.findRequiredView(source, R.id.scrollView_ll, "field 'scrollLinearLl'");
    // This field is also a plain View, so the view is stored without castView.
    view = Utils.findRequiredView(source, R.id.select_cancel_tv, "field 'selectedCancleTv' and method 'onViewClicked'");
    target.selectedCancleTv = view;
    selectCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.push_or_sign_rl, "field 'pushOrSignRl' and method 'onViewClicked'");
    target.pushOrSignRl = Utils.castView(view, R.id.push_or_sign_rl, "field 'pushOrSignRl'", RelativeLayout.class);
    pushOrSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_schedule_rl, "field 'readScheduleRl' and method 'onViewClicked'");
    target.readScheduleRl = Utils.castView(view, R.id.read_schedule_rl, "field 'readScheduleRl'", RelativeLayout.class);
    readScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Several fields are named differently from their IDs, for instance signRecommendCd is
    // sign_recommend_cv and historyBookFace is iv_BookImage. Renaming either side means changing
    // this mapping.
    target.signRecommendCd = Utils.findRequiredViewAsType(source, R.id.sign_recommend_cv, "field 'signRecommendCd'", LinearLayout.class);
    target.bookIntroductionRl = Utils.findRequiredViewAsType(source, R.id.book_introduction_rl, "field 'bookIntroductionRl'", RelativeLayout.class);
    target.bookDetails = Utils.findRequiredViewAsType(source, R.id.book_introduction, "field 'bookDetails'", TextView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
    target.historyBookFace = Utils.findRequiredViewAsType(source, R.id.iv_BookImage, "field 'historyBookFace'", ImageView.class);
    target.historyBookName = Utils.findRequiredViewAsType(source, R.id.tv_BookName, "field 'historyBookName'", TextView.class);
    target.historyBookChapter = Utils.findRequiredViewAsType(source, R.id.read_chapter, "field 'historyBookChapter'", TextView.class);
    target.historyBookSchedule = Utils.findRequiredViewAsType(source, R.id.read_schedule, "field 'historyBookSchedule'", TextView.class);
    target.mImageIv = Utils.findRequiredViewAsType(source, R.id.push_image, "field 'mImageIv'", ImageView.class);
    target.readScheduleCd = Utils.findRequiredViewAsType(source, R.id.read_schedule_rd, "field 'readScheduleCd'", LinearLayout.class);
    target.bookShelfHeaderLl = Utils.findRequiredViewAsType(source, R.id.bookshelf_header_ll, "field 'bookShelfHeaderLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null only at the very end, so this check is what rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the 24 fields assigned in the constructor is cleared, so the fragment keeps no
    // references into the destroyed view hierarchy.
    target.selectAll = null;
    target.selectCountTv = null;
    target.llDelete = null;
    target.collectionBookList = null;
    target.commonTbLl = null;
    target.bottomSelected = null;
    target.loadingV = null;
    target.bookshelfNestedSl = null;
    target.scrollLinearLl = null;
    target.selectedCancleTv = null;
    target.swl_Refresh = null;
    target.pushOrSignRl = null;
    target.readScheduleRl = null;
    target.signRecommendCd = null;
    target.bookIntroductionRl = null;
    target.bookDetails = null;
    target.bookName = null;
    target.historyBookFace = null;
    target.historyBookName = null;
    target.historyBookChapter = null;
    target.historyBookSchedule = null;
    target.mImageIv = null;
    target.readScheduleCd = null;
    target.bookShelfHeaderLl = null;

    // Listeners are removed through the private view copies, because the target fields above no
    // longer point at these views.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    selectCancelView.setOnClickListener(null);
    selectCancelView = null;
    pushOrSignView.setOnClickListener(null);
    pushOrSignView = null;
    readScheduleView.setOnClickListener(null);
    readScheduleView = null;

    this.target = null;
  }
}
