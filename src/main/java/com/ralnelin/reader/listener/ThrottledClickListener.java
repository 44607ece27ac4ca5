/*
 * Passes a click to forbidClick only when more than intervalMillis (1000 by default) have passed
 * since the last click it passed.
 */
package com.ralnelin.reader.listener;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long clickTime = 0;
    private long lastAcceptedTime = 0;
    private int intervalMillis = 1000;

    public abstract void forbidClick(View view);

    public ThrottledClickListener(){

    }
    public ThrottledClickListener(int intervalMillis){
        this. intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        clickTime = System.currentTimeMillis();

        // With interval 1000 and a click passed at 5000, a click at 5800 is dropped and one at
        // 6001 passes; dropped clicks never move the window.
        if (clickTime - lastAcceptedTime > intervalMillis) {
            lastAcceptedTime = clickTime;

            forbidClick(v);
        }
    }
}
