/*
 * Binds a ReadSpeechDialog's menu layout, voice list and speed bar to its fields with ButterKnife.
 * It also routes debounced clicks on the exit view to onMenuClick. unbind clears those fields,
 * detaches the listener and may be called only once.
 */
package com.ralnelin.reader.readpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadSpeechDialog_ViewBinding<T extends ReadSpeechDialog> implements Unbinder {
  protected T target;

  private View viewTtsExit;

  @UiThread
  public ReadSpeechDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.read_speech_ll_menu = Utils.findRequiredViewAsType(source, R.id.read_speech_ll_menu, "field 'read_speech_ll_menu'", RelativeLayout.class);
    target.recyclerView_TTSVoiceName = Utils.findRequiredViewAsType(source, R.id.recyclerView_TTSVoiceName, "field 'recyclerView_TTSVoiceName'", RecyclerView.class);
    target.seekBar_TTSSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_TTSSpeed, "field 'seekBar_TTSSpeed'", SeekBar.class);
    // The exit view has no dialog field; viewTtsExit is its only reference, kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_TTSExit, "method 'onMenuClick'");
    viewTtsExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.read_speech_ll_menu = null;
    target.recyclerView_TTSVoiceName = null;
    target.seekBar_TTSSpeed = null;

    viewTtsExit.setOnClickListener(null);
    viewTtsExit = null;

    this.target = null;
  }
}
