/*
 * Infers whether the soft keyboard is up from changes in the activity window's visible height. A
 * global layout listener compares each visible-frame height with the last one it stored. A drop of
 * more than 200 px is reported as the keyboard showing and a rise of more than 200 px as it
 * hiding, with the difference passed along.
 */
package com.ralnelin.reader.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private KeyboardListener listener;
    private View decorView;
    /**
     * Stays 0 until the first layout; that first height is only stored, not reported.
     */
    int lastHeight;

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect  = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int hideHeight = rect.height();
                System.out.println("" + hideHeight);
                if (lastHeight == 0){
                    lastHeight = hideHeight;
                    return;
                }
                if (lastHeight == hideHeight){
                    return;
                }

                // For example, last 1920 and now 1100 gives onKeyboardShown(820). Changes of 200
                // or less leave lastHeight unchanged, so they are measured against the old value.
                if (lastHeight - hideHeight  > 200 ) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastHeight - hideHeight);
                    }
                    lastHeight = hideHeight;
                    return ;
                }
                if (hideHeight - lastHeight > 200){
                    if (listener != null) {
                        listener.onKeyboardHidden(hideHeight - lastHeight);
                    }
                    lastHeight = hideHeight;
                    return ;
                }
            }
        });
    }


    /**
     * Set after the constructor registers the listener; layouts before then still update
     * lastHeight but report nothing.
     */
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a watcher that stays registered on the decor view; this class never removes the
     * layout listener.
     */
    public static void watch(Activity activity, KeyboardListener listener) {
        new SoftKeyboardWatcher(activity).setListener(listener);
    }
}
