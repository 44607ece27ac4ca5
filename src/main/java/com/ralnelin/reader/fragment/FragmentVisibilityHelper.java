/*
 * Fragments pass their lifecycle calls and setUserVisibleHint calls to this helper and implement
 * VisibilityCallback. The callback receives onVisibilityChanged and provides the super hint setter
 * and a waiting flag. Resume and pause report a change only when the fragment's hint is set,
 * flagged as coming from the lifecycle; a hint change is reported only while the fragment is
 * resumed. When a parent's hint changes, the helper walks its child fragments that implement
 * VisibilityCallback and moves each between shown and waiting.
 */
package com.ralnelin.reader.fragment;

import androidx.fragment.app.Fragment;

/**
 * Works out whether a fragment is really seen by the user: resumed, with the user-visible hint
 * set, and not inside a parent fragment that is hidden. A child shown while its parent is hidden
 * waits and is shown when the parent becomes visible.
 */
public class FragmentVisibilityHelper {

    private final Fragment fragment;
    private final VisibilityCallback callback;
    /**
     * Held here for callbacks that forward their waiting flag to it; the helper itself always
     * reads and writes the flag through the callback.
     */
    private boolean waitingVisible;

    public FragmentVisibilityHelper(Fragment fragment, VisibilityCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onViewCreated() {
        // A fragment that already has its hint when its view is created under a hidden parent is
        // marked waiting. Its hint is cleared through the super setter, so no visibility event
        // fires.
        if (fragment.getUserVisibleHint() && isParentHidden()) {
            callback.setWaitingVisible(true);
            callback.setSuperUserVisibleHint(false);
        }
    }

    public void onResume() {
        if (fragment.getUserVisibleHint()) {
            // The second argument, true, marks the event as coming from the lifecycle.
            callback.onVisibilityChanged(true, true);
        }
    }

    public void onPause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibilityChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Same deferral as in onViewCreated. The return skips both the event and the walk over the
        // children.
        if (isVisibleToUser && isParentHidden()) {
            callback.setWaitingVisible(true);
            callback.setSuperUserVisibleHint(false);
            return;
        }
        // Before resume only the hint is recorded; onResume reports it later.
        if (fragment.isResumed()) {
            callback.onVisibilityChanged(isVisibleToUser, false);
        }
        // Child fragments are read only once the fragment is added.
        if (!fragment.isAdded()) {
            return;
        }
        // 父Fragment显示时显示等待中的子Fragment，隐藏时隐藏可见的子Fragment并让其等待
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof VisibilityCallback)) {
                continue;
            }
            VisibilityCallback childCallback = (VisibilityCallback) child;
            if (isVisibleToUser && childCallback.isWaitingVisible()) {
                childCallback.setWaitingVisible(false);
                // Calls the child's own override, so a child that also uses this helper repeats
                // the same step for its own children.
                child.setUserVisibleHint(true);
            } else if (!isVisibleToUser && child.getUserVisibleHint()) {
                // The hint is cleared first and the child then marked waiting, so the next time
                // the parent shows, this child is shown again.
                child.setUserVisibleHint(false);
                childCallback.setWaitingVisible(true);
            }
        }
    }

    public boolean isWaitingVisible() {
        return waitingVisible;
    }

    public void setWaitingVisible(boolean waitingVisible) {
        this.waitingVisible = waitingVisible;
    }

    public boolean isVisibleNow() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    private boolean isParentHidden() {
        Fragment parent = fragment.getParentFragment();
        // Only the direct parent's hint is checked, and a fragment with no parent is never treated
        // as hidden.
        return parent != null && !parent.getUserVisibleHint();
    }

    public interface VisibilityCallback {
        void setWaitingVisible(boolean waitingVisible);

        boolean isWaitingVisible();

        boolean isVisibleNow();

        /**
         * Sets the hint on the Fragment itself, without the fragment's own override.
         */
        void setSuperUserVisibleHint(boolean isVisibleToUser);

        void onVisibilityChanged(boolean isVisibleToUser, boolean invokedByLifecycle);
    }
}
