/*
 * Binds BookDetailActivity's view fields to a layout and routes ten clickable areas to its
 * onMenuClick. The constructor looks up each required id in source and casts the view where the
 * field has a view type. For each clickable area it installs a debouncing listener that forwards
 * the clicked view. Clickable views are also stored in private fields, so unbind can detach their
 * listeners after clearing the activity's fields. unbind works only once.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.ralnelin.reader.R;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks this binding as cleared.
   */
  protected T target;

  /**
   * Each of the ten private View fields below holds one view that received a click listener, kept
   * so that unbind can detach it.
   */
  private View viewLlIntroduce;

  private View viewHeadLl;

  private View viewRlJoinShelf;

  /**
   * rl_Menu, rl_fans, writeLongComment, llComment, rlAuthorPanel, rlDownLoad and rlRead have no
   * matching activity field, so these private references are the only ones this class keeps to
   * them.
   */
  private View viewRlMenu;

  private View viewRlFans;

  private View viewWriteLongComment;

  private View viewLlComment;

  private View viewRlAuthorPanel;

  private View viewRlDownLoad;

  private View viewRlRead;

  @UiThread
  public BookDetailActivity_ViewBinding(final T target, View source) {
    // target is stored first so that unbind can reach it later; the listeners capture the final
    // parameter, not this field.
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source and names the field in its
    // message, so the layout must contain every id used in this constructor.
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestScrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.topRel = Utils.findRequiredViewAsType(source, R.id.topRel, "field 'topRel'", RelativeLayout.class);
    target.bookCard = Utils.findRequiredViewAsType(source, R.id.bookCard, "field 'bookCard'", CardView.class);
    target.ratingCard = Utils.findRequiredViewAsType(source, R.id.ratingCard, "field 'ratingCard'", CardView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.topLl, "field 'topLl'", LinearLayout.class);
    target.longCommentTip = Utils.findRequiredViewAsType(source, R.id.longCommentTip, "field 'longCommentTip'", LinearLayout.class);
    target.longCommentPanel = Utils.findRequiredViewAsType(source, R.id.longCommentPanel, "field 'longCommentPanel'", LinearLayout.class);
    target.center_title = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'center_title'", TextView.class);
    target.iv_bookImg = Utils.findRequiredViewAsType(source, R.id.iv_bookImg, "field 'iv_bookImg'", ImageView.class);
    // The field name and the id differ here (tvBookName comes from tv_book_name), so renaming only
    // one of them breaks the lookup.
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
    target.wordNum = Utils.findRequiredViewAsType(source, R.id.wordNum, "field 'wordNum'", TextView.class);
    // wordNumLine is bound as a plain View, so no type cast is checked for it.
    target.wordNumLine = Utils.findRequiredView(source, R.id.wordNumLine, "field 'wordNumLine'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collectNum, "field 'collectNum'", TextView.class);
    target.deputyTitle = Utils.findRequiredViewAsType(source, R.id.deputyTitle, "field 'deputyTitle'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    // llIntroduce is both a field and a click target: the view is found once, cast for the field,
    // kept in viewLlIntroduce and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'llIntroduce' and method 'onMenuClick'");
    target.llIntroduce = Utils.castView(view, R.id.ll_introduce, "field 'llIntroduce'", LinearLayout.class);
    viewLlIntroduce = view;
    // Every listener in this constructor forwards to onMenuClick, which must tell the areas apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tv_DetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_DetailStatus, "field 'tv_DetailStatus'", TextView.class);
    target.tvMenuCount = Utils.findRequiredViewAsType(source, R.id.tv_MenuCount, "field 'tvMenuCount'", TextView.class);
    target.tvCommentTip = Utils.findRequiredViewAsType(source, R.id.tvCommentTip, "field 'tvCommentTip'", TextView.class);
    // headLl follows the same pattern as llIntroduce: one lookup serves both the cast field and
    // the stored click reference.
    view = Utils.findRequiredView(source, R.id.headLl, "field 'headLl' and method 'onMenuClick'");
    target.headLl = Utils.castView(view, R.id.headLl, "field 'headLl'", LinearLayout.class);
    viewHeadLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The views from here down to ratingBar are bound to fields only and get no listeners.
    target.llShortCommentNull = Utils.findRequiredViewAsType(source, R.id.llShortCommentNull, "field 'llShortCommentNull'", LinearLayout.class);
    target.ivShort = Utils.findRequiredViewAsType(source, R.id.ivShort, "field 'ivShort'", ImageView.class);
    target.tvShort = Utils.findRequiredViewAsType(source, R.id.tvShort, "field 'tvShort'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.ivAuthor, "field 'ivAuthor'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.bookAllWord = Utils.findRequiredViewAsType(source, R.id.bookAllWord, "field 'bookAllWord'", TextView.class);
    target.bookNum = Utils.findRequiredViewAsType(source, R.id.bookNum, "field 'bookNum'", TextView.class);
    target.tv_my_book = Utils.findRequiredViewAsType(source, R.id.tv_my_book, "field 'tv_my_book'", TextView.class);
    target.ll_GuessPanel = Utils.findRequiredViewAsType(source, R.id.ll_GuessPanel, "field 'll_GuessPanel'", LinearLayout.class);
    // recyclerView_Guess is bound from R.id.recyclerView_Content, not from an id that matches its
    // own name.
    target.recyclerView_Guess = Utils.findRequiredViewAsType(source, R.id.recyclerView_Content, "field 'recyclerView_Guess'", RecyclerView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    // The cast is to the third-party RatingBar type, so the layout must use that widget for this
    // id or the cast fails.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // rlJoinShelf is the third and last view that is both an activity field and a click target.
    view = Utils.findRequiredView(source, R.id.rlJoinShelf, "field 'rlJoinShelf' and method 'onMenuClick'");
    target.rlJoinShelf = Utils.castView(view, R.id.rlJoinShelf, "field 'rlJoinShelf'", RelativeLayout.class);
    viewRlJoinShelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tvCollectState = Utils.findRequiredViewAsType(source, R.id.tvCollectState, "field 'tvCollectState'", TextView.class);
    target.tvReadState = Utils.findRequiredViewAsType(source, R.id.tvReadState, "field 'tvReadState'", TextView.class);
    target.tvTimeLoad = Utils.findRequiredViewAsType(source, R.id.tvTimeLoad, "field 'tvTimeLoad'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    // From here on, click targets are found without a cast and kept only in this class, and the
    // failure message names only the method.
    view = Utils.findRequiredView(source, R.id.rl_Menu, "method 'onMenuClick'");
    viewRlMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onMenuClick'");
    viewRlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeLongComment, "method 'onMenuClick'");
    viewWriteLongComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llComment, "method 'onMenuClick'");
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAuthorPanel, "method 'onMenuClick'");
    viewRlAuthorPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDownLoad, "method 'onMenuClick'");
    viewRlDownLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRead, "method 'onMenuClick'");
    viewRlRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // ivHeads becomes an array of three elements in the order ivHeadOne, ivHeadTwo, ivHeadThree; a
    // failing lookup reports the same field name for any of the three.
    target.ivHeads = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.ivHeadOne, "field 'ivHeads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivHeadTwo, "field 'ivHeads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivHeadThree, "field 'ivHeads'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every activity field set in the constructor is cleared here, including the ivHeads array, so
    // the activity holds no views after unbinding.
    target.nestScrollView = null;
    target.toolbar = null;
    target.ivBg = null;
    target.topRel = null;
    target.bookCard = null;
    target.ratingCard = null;
    target.topLl = null;
    target.longCommentTip = null;
    target.longCommentPanel = null;
    target.center_title = null;
    target.iv_bookImg = null;
    target.tvBookName = null;
    target.typeName = null;
    target.wordNum = null;
    target.wordNumLine = null;
    target.statusTv = null;
    target.collectNum = null;
    target.deputyTitle = null;
    target.tv_introduce = null;
    target.llIntroduce = null;
    target.tv_DetailStatus = null;
    target.tvMenuCount = null;
    target.tvCommentTip = null;
    target.headLl = null;
    target.llShortCommentNull = null;
    target.ivShort = null;
    target.tvShort = null;
    target.tvCommentContent = null;
    target.ivAuthor = null;
    target.tvAuthor = null;
    target.bookAllWord = null;
    target.bookNum = null;
    target.tv_my_book = null;
    target.ll_GuessPanel = null;
    target.recyclerView_Guess = null;
    target.tvOriginal = null;
    target.tvFansCount = null;
    target.ratingBar = null;
    target.rlJoinShelf = null;
    target.tvCollectState = null;
    target.tvReadState = null;
    target.tvTimeLoad = null;
    target.llTime = null;
    target.ivHeads = null;

    // Each of the ten listeners is removed before its reference is dropped, so no view keeps a
    // path back to the activity.
    viewLlIntroduce.setOnClickListener(null);
    viewLlIntroduce = null;
    viewHeadLl.setOnClickListener(null);
    viewHeadLl = null;
    viewRlJoinShelf.setOnClickListener(null);
    viewRlJoinShelf = null;
    viewRlMenu.setOnClickListener(null);
    viewRlMenu = null;
    viewRlFans.setOnClickListener(null);
    viewRlFans = null;
    viewWriteLongComment.setOnClickListener(null);
    viewWriteLongComment = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
    viewRlAuthorPanel.setOnClickListener(null);
    viewRlAuthorPanel = null;
    viewRlDownLoad.setOnClickListener(null);
    viewRlDownLoad = null;
    viewRlRead.setOnClickListener(null);
    viewRlRead = null;

    // Clearing target last is what makes a repeated unbind fail the check at the top.
    this.target = null;
  }
}
