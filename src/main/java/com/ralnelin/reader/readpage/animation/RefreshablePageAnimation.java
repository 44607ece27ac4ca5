/*
 * Implemented by ScrollPageAnimation, whose refresh drops its attached page.
 */
package com.ralnelin.reader.readpage.animation;

/**
 * 内容整页重画前需要先放下手头状态的动画
 */
public interface RefreshablePageAnimation {
    void refresh();
}
