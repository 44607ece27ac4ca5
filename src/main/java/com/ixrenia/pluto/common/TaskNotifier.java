/*
 * Broadcasts CANCEL_ALL to every registered Observer; cancelAll calls setChanged first because
 * Observable.notifyObservers does nothing unless the object is marked changed.
 */
package com.ixrenia.pluto.common;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells the running tasks to cancel
 */
public class TaskNotifier extends Observable {

    public static final int CANCEL_ALL = 1;

    public void register(Observer observer) {
        addObserver(observer);
    }

    /**
     * Cancel all running tasks
     */
    public void cancelAll() {
        setChanged();
        notifyObservers(CANCEL_ALL);
    }
}
