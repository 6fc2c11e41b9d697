/*
 * Binds the views of a ReadSettingDialog from its inflated layout with ButterKnife and wires their
 * click handlers, then undoes both in unbind. The constructor looks up each required view by id
 * and assigns the typed ones to the dialog's fields. For every clickable view it also keeps the
 * View in a private field so unbind can detach the listener later. Clicks pass through
 * DebouncingOnClickListener to onMenuClick, onClickLineSpace or onClickFontSizeBar on the dialog.
 * The constructor runs first; unbind may run only once, and a second call throws
 * IllegalStateException.
 */
package com.ralnelin.reader.readpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadSettingDialog_ViewBinding<T extends ReadSettingDialog> implements Unbinder {
  /**
   * The dialog whose fields are filled here; unbind sets it to null, which also marks the binding
   * as cleared.
   */
  protected T target;

  /**
   * Each of these View fields holds one clickable view only so unbind can remove its listener.
   * Some, such as the brightness buttons, have no matching field on the dialog.
   */
  private View viewLightSystem;

  private View viewLineSpaceMax;

  private View viewLineSpaceSecond;

  private View viewLineSpaceThird;

  private View viewLineSpaceMin;

  private View viewCurFontName;

  private View viewBrightnessMinus;

  private View viewBrightnessPlus;

  private View viewSettingMore;

  private View viewFontMinus;

  private View viewFontPlus;

  /**
   * Must run on the UI thread, with source being a root that contains every id used below. The
   * description strings are what ButterKnife puts in the error it raises when a required view is
   * missing.
   */
  @UiThread
  public ReadSettingDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.read_setting_ll_menu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'read_setting_ll_menu'", RelativeLayout.class);
    target.seekBar_Light = Utils.findRequiredViewAsType(source, R.id.seekBar_Light, "field 'seekBar_Light'", SeekBar.class);
    // tv_LightSystem is both a dialog field and a click target, so it is looked up untyped, cast
    // separately, and the raw View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_LightSystem, "field 'tv_LightSystem' and method 'onMenuClick'");
    target.tv_LightSystem = Utils.castView(view, R.id.tv_LightSystem, "field 'tv_LightSystem'", TextView.class);
    viewLightSystem = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a rapid double
    // tap reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    target.tv_FontSize = Utils.findRequiredViewAsType(source, R.id.tv_FontSize, "field 'tv_FontSize'", TextView.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    // All four line-spacing buttons share onClickLineSpace. The handler receives the clicked View,
    // which is how one method can serve all four.
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceMax, "field 'ib_lineSpaceMax' and method 'onClickLineSpace'");
    target.ib_lineSpaceMax = Utils.castView(view, R.id.ib_lineSpaceMax, "field 'ib_lineSpaceMax'", ImageButton.class);
    viewLineSpaceMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond' and method 'onClickLineSpace'");
    target.ib_lineSpaceSecond = Utils.castView(view, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond'", ImageButton.class);
    viewLineSpaceSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird' and method 'onClickLineSpace'");
    target.ib_lineSpaceThird = Utils.castView(view, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird'", ImageButton.class);
    viewLineSpaceThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin' and method 'onClickLineSpace'");
    target.ib_lineSpaceMin = Utils.castView(view, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin'", ImageButton.class);
    viewLineSpaceMin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_CurFontName, "field 'tv_CurFontName' and method 'onMenuClick'");
    target.tv_CurFontName = Utils.castView(view, R.id.tv_CurFontName, "field 'tv_CurFontName'", TextView.class);
    viewCurFontName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The brightness, more-settings and font-size buttons are bound only for clicks. The dialog
    // gets no field for them, and the private View kept here is the binding's only reference.
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_minus, "method 'onMenuClick'");
    viewBrightnessMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_plus, "method 'onMenuClick'");
    viewBrightnessPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_SettingMore, "method 'onMenuClick'");
    viewSettingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // Both font-size buttons route to onClickFontSizeBar, and the View passed in tells minus from
    // plus.
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_minus, "method 'onClickFontSizeBar'");
    viewFontMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSizeBar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_plus, "method 'onClickFontSizeBar'");
    viewFontPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSizeBar(v);
      }
    });
  }

  /**
   * Reading target into a local and checking it first makes a second call fail fast instead of
   * dereferencing views that are already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the dialog's view fields drops its references into the layout once the binding
    // ends.
    target.read_setting_ll_menu = null;
    target.seekBar_Light = null;
    target.tv_LightSystem = null;
    target.tv_FontSize = null;
    target.mRvBg = null;
    target.ib_lineSpaceMax = null;
    target.ib_lineSpaceSecond = null;
    target.ib_lineSpaceThird = null;
    target.ib_lineSpaceMin = null;
    target.tv_CurFontName = null;

    // Each listener is removed before its reference is dropped, so a click arriving after unbind
    // no longer reaches the dialog.
    viewLightSystem.setOnClickListener(null);
    viewLightSystem = null;
    viewLineSpaceMax.setOnClickListener(null);
    viewLineSpaceMax = null;
    viewLineSpaceSecond.setOnClickListener(null);
    viewLineSpaceSecond = null;
    viewLineSpaceThird.setOnClickListener(null);
    viewLineSpaceThird = null;
    viewLineSpaceMin.setOnClickListener(null);
    viewLineSpaceMin = null;
    viewCurFontName.setOnClickListener(null);
    viewCurFontName = null;
    viewBrightnessMinus.setOnClickListener(null);
    viewBrightnessMinus = null;
    viewBrightnessPlus.setOnClickListener(null);
    viewBrightnessPlus = null;
    viewSettingMore.setOnClickListener(null);
    viewSettingMore = null;
    viewFontMinus.setOnClickListener(null);
    viewFontMinus = null;
    viewFontPlus.setOnClickListener(null);
    viewFontPlus = null;

    // Nulling target last is what makes a repeated unbind throw at the check above.
    this.target = null;
  }
}
