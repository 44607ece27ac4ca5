/*
 * Contract for writing a location's bytes into a stream, reporting a boolean.
 */
package com.ixrenia.pluto.bitmap;

import java.io.OutputStream;

/**
 * Copies the bytes at a location into a stream
 */
public interface Downloader {

    boolean download(String location, OutputStream outputStream);
}
