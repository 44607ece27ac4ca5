package com.ralnelin.reader.listener;

public interface ProgressStateListener {
    void onStart();
    void onProgressChanged(int progress);
    void onFinish();
}
