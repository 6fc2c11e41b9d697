/*
 * Binds the header views of CommunitySquareActivity.HeadViewHolder to a given root view and sends
 * clicks on the notice row and the notice image to the holder's onMenuClick. The constructor looks
 * up each required id in source, casts it to the declared widget type and stores it on the target.
 * It keeps the two clickable views in private fields so that unbind can detach their listeners.
 * unbind clears all of these references and nulls the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.ralnelin.reader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class CommunitySquareActivity$HeadViewHolder_ViewBinding<T extends CommunitySquareActivity.HeadViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener after the target's field has been
   * nulled.
   */
  private View llNoticeView;

  private View ivNoticeView;

  @UiThread
  public CommunitySquareActivity$HeadViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.setTopPanel = Utils.findRequiredViewAsType(source, R.id.setTop_Panel, "field 'setTopPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llNotice, "field 'llNotice' and method 'onMenuClick'");
    target.llNotice = Utils.castView(view, R.id.llNotice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so one quick double tap opens the
    // notice target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rlNotice, "field 'rlNotice'", RelativeLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rlGood, "field 'rlGood'", RelativeLayout.class);
    target.tv_stateBtn = Utils.findRequiredViewAsType(source, R.id.tv_stateBtn, "field 'tv_stateBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivNotice, "field 'ivNotice' and method 'onMenuClick'");
    target.ivNotice = Utils.castView(view, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so this check turns a second unbind into an
    // exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setTopPanel = null;
    target.llNotice = null;
    target.tvAll = null;
    target.tvNotice = null;
    target.rlNotice = null;
    target.rlAll = null;
    target.rlGood = null;
    target.tv_stateBtn = null;
    target.ivNotice = null;

    // Listeners are removed before the references are dropped; otherwise the anonymous listeners
    // would keep the holder reachable from the views.
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;

    this.target = null;
  }
}
