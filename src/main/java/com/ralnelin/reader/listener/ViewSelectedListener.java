/*
 * Receives the selected view and its position.
 */
package com.ralnelin.reader.listener;

import android.view.View;

public interface ViewSelectedListener {
    void onViewSelected(View view, int position);
}
