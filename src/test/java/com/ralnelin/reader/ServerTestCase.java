package com.ralnelin.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnelin.reader.common.ReaderApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the book server's replacement for each test, points the app at it through the
 * reader.server setting, and collects what the app's tasks post to a handler.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected BookServer server;
    protected ReaderApplication app;
    protected final List<Message> messages = new ArrayList<>();
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = BookServer.start(0);
        System.setProperty("reader.server", server.baseUrl());
        app = ReaderApplication.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("reader.server");
    }

    /** Runs the main looper until a message with this what arrives, and returns it. */
    protected Message await(int what) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message msg : messages) {
                if (msg.what == what) {
                    messages.remove(msg);
                    return msg;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("no message " + what);
        return null;
    }
}
