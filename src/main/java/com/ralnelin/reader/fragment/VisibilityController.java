/*
 * The fragment forwards viewCreated, resume, pause and setVisibleHint from its matching lifecycle
 * methods, and showing is true only while the fragment is resumed and its hint is visible.
 * Deferral works through the Callback interface each child fragment implements: the pending flag
 * lives in the child, and a parent's setVisibleHint walks its child fragments to flip their hints
 * and pending flags. waitingShow is only stored and read back here.
 */
package com.ralnelin.reader.fragment;

import android.support.v4.app.Fragment;

/**
 * Tracks whether a fragment is really shown to the user. A child fragment whose hint says visible
 * while its parent fragment is hidden waits, and is shown once the parent becomes visible.
 */
public class VisibilityController {

    public interface Callback {
        void setPendingShow(boolean pending);

        boolean isPendingShow();

        boolean isVisibleNow();

        /**
         * Used by viewCreated to lower the fragment's own hint while it is marked pending.
         */
        void superSetVisibleHint(boolean isVisibleToUser);
    }

    private final Fragment fragment;
    private final Callback callback;
    private boolean waitingShow;
    private boolean showing;

    public VisibilityController(Fragment fragment, Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void viewCreated() {
        Fragment parent = fragment.getParentFragment();
        // A child that starts with a visible hint under a hidden parent is marked pending and its
        // hint lowered, so it does not count as shown until the parent's setVisibleHint raises it.
        if (fragment.getUserVisibleHint() && parent != null && !parent.getUserVisibleHint()) {
            callback.setPendingShow(true);
            callback.superSetVisibleHint(false);
        }
    }

    public void resume() {
        showing = fragment.getUserVisibleHint();
    }

    public void pause() {
        showing = false;
    }

    public void setVisibleHint(boolean isVisibleToUser) {
        // A visible hint alone is not enough; while the fragment is not yet resumed, showing stays
        // false and resume sets it from the hint later.
        showing = isVisibleToUser && fragment.isResumed();
        // Until the fragment is added there are no children to update, so only its own showing
        // flag changes.
        if (!fragment.isAdded()) {
            return;
        }
        // 父 Fragment 可见性变化时，同步给子 Fragment
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // Only children that implement Callback take part in deferral; other children keep
            // their hints as they are.
            if (!(child instanceof Callback)) {
                continue;
            }
            Callback childCallback = (Callback) child;
            if (isVisibleToUser && childCallback.isPendingShow()) {
                childCallback.setPendingShow(false);
                child.setUserVisibleHint(true);
            } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                childCallback.setPendingShow(true);
                child.setUserVisibleHint(false);
            }
        }
    }

    public void setWaitingShow(boolean waitingShow) {
        this.waitingShow = waitingShow;
    }

    public boolean isWaitingShow() {
        return waitingShow;
    }

    public boolean isShowing() {
        return showing;
    }
}
