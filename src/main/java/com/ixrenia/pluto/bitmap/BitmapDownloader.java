/*
 * Copies bytes from a web address or a local file path into a stream the caller supplies, and
 * reports success as a boolean instead of throwing. download picks the source from the location
 * string and wraps it in buffered streams and a SkipInputStream. It then copies one byte at a time
 * and releases the connection and both streams on every path.
 */
package com.ixrenia.pluto.bitmap;

import com.ralnelin.reader.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader implements Downloader {

    private static final String TAG = "BitmapDownloader";
    private static final int BUFFER_SIZE = 8 * 1024;

    @Override
    public boolean download(String location, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        SkipInputStream in = null;

        try {
            final URL url;
            // Any location containing "http" anywhere is opened as a URL, and every other string
            // is treated as a file path, so a missing file surfaces as an IOException caught
            // below.
            if (location.contains("http")) {
                url = new URL(location);
                urlConnection = (HttpURLConnection) url.openConnection();
                in = new SkipInputStream(new BufferedInputStream(urlConnection.getInputStream(), BUFFER_SIZE));
            } else {
                FileInputStream f = new FileInputStream(location);
                in = new SkipInputStream(new BufferedInputStream(f, BUFFER_SIZE));
            }

            out = new BufferedOutputStream(outputStream, BUFFER_SIZE);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // Flushing before returning true makes sure bytes still held in the 8 KB buffer reach
            // the caller's stream.
            out.flush();

            return true;
        } catch (final IOException e) {
            LogUtils.debug(TAG, "Error in downloadBitmap - " + location + " : " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    // Closing the buffered wrapper also closes the stream the caller passed in.
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException was caught and logged.
        return false;
    }

    public class SkipInputStream extends FilterInputStream {

        /**
         * Creates a <code>FilterInputStream</code> by assigning the argument
         * <code>in</code> to the field <code>this.in</code> so as to remember it
         * for later use.
         *
         * @param in the underlying input stream, or <code>null</code> if
         *           this instance is to be created without an underlying stream.
         */
        public SkipInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int b = read();
                    if (b < 0) {
                        break;  // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }
}
