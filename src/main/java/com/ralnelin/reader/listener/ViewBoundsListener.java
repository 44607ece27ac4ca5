/*
 * Receives a view together with its left, top, right and bottom bounds.
 */
package com.ralnelin.reader.listener;

import android.view.View;

public interface ViewBoundsListener {
    void onViewBounds(View view, int l, int t, int r, int b);
}
