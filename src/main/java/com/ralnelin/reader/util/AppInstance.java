/*
 * Forwards to ReaderApplication's own static instance accessor.
 */
package com.ralnelin.reader.util;

import com.ralnelin.reader.common.ReaderApplication;

public class AppInstance {

    public static ReaderApplication getInstance() {
        return ReaderApplication.getInstance();
    }
}
