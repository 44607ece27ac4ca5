/*
 * Receives a book's end, its progress changes and its finish.
 */
package com.ralnelin.reader.listener;

public interface ProgressStateListener {
    void onBookEnd();
    void onProgressChanged(int progress);
    void onFinish();
}
