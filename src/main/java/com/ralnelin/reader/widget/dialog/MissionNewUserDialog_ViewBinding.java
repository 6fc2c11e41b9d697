/*
 * Links MissionNewUserDialog's five view fields to views under a given root. The constructor finds
 * each view by id and type and assigns it, and unbind sets them back to null. Every lookup is
 * required, so a missing view or a wrong type fails in the constructor. A second unbind call
 * throws because target has already been cleared.
 */
package com.ralnelin.reader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class MissionNewUserDialog_ViewBinding<T extends MissionNewUserDialog> implements Unbinder {
    protected T target;

    @UiThread
    public MissionNewUserDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.missionIv = Utils.findRequiredViewAsType(source, R.id.mission_iv, "field 'missionIv'", ImageView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        target.reword = Utils.findRequiredViewAsType(source, R.id.reword, "field 'reword'", TextView.class);
        target.doMission = Utils.findRequiredViewAsType(source, R.id.do_mission, "field 'doMission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.missionIv = null;
        target.detail = null;
        target.reword = null;
        target.doMission = null;

        // Clearing target is what makes a later unbind call throw instead of running twice.
        this.target = null;
    }
}
