/*
 * Base class for the server-backed tests: before each test it starts a BookServer and publishes
 * its base URL in the reader.server system property, and after each test it drains the main
 * looper, stops the server and clears the property. Messages that the app's tasks send to handler
 * are copied into messages, which await searches and consumes, so helpers such as login can wait
 * for one message type while the looper keeps running.
 */
package com.ralnelin.reader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.logic.PasswordLoginTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
    /**
     * Bound to the main looper, so messages arrive only while a test idles that looper.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because Android recycles a Message once handleMessage returns,
            // which would clear its what and obj.
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose any free port, so the base URL can change from test to
        // test.
        server = BookServer.start(0);
        System.setProperty("reader.server", server.baseUrl());
        app = ReaderApplication.getInstance();
    }

    @After
    public void stopServer() {
        // Runs what a last click posted (ButterKnife lets the next click through only then)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("reader.server");
    }

    /** Logs in through the app's own task, as the login screens do, and returns the user it keeps. */
    protected User login(String name, String password) {
        new PasswordLoginTask(app, handler, name, password, "", true).execute();
        return (User) await(PasswordLoginTask.LOGIN_SUCCESS_WHAT).obj;
    }

    /** Runs the main looper until a message with this what arrives, and returns it. */
    protected Message await(int what) {
        Message[] found = new Message[1];
        idleUntil("no message " + what, () -> {
            for (Message msg : messages) {
                if (msg.what == what) {
                    // Removing the match means a later await for the same what waits for a new
                    // message instead of returning this one; returning at once also stops the
                    // for-each loop right after the removal.
                    messages.remove(msg);
                    found[0] = msg;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until done holds; fails with this text after 15 s. */
    public static void idleUntil(String failure, BooleanSupplier done) {
        // The 15 s deadline is wall-clock time because the server answers on real threads; the 10
        // ms sleep gives those threads time between looper runs.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail(failure);
    }
}
