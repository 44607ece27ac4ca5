package com.ixrenia.pluto.common;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ralnelin.reader.util.LogUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Common asynchronous task
 */
public abstract class CommonAsyncTask<Params, Progress, Result> implements Observer {

    /**
     * An AsyncTask-style base class. All instances share one pool and one handler, and each
     * instance can run only once.
     */
    protected Gson gson = new Gson();

    /**
     * Log output
     */
    private static final String logTag = "CommonAsyncTask";
    /**
     * Maximum number of threads
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 5;
    /**
     * Life Cycle Timeout 10s
     */
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    private static final int MESSAGE_POST_CANCEL = 0x3;
    /**
     * Asynchronous Task Tasks Queue
     */
    private static final BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(120);
    /**
     * Thread Factory
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "CommonAsyncTask #" + threadNumber.getAndIncrement());
        }
    };
    /**
     * Asynchronous Task Execution Pool
     * Queue length 120 Maximum number of threads 5, kill thread timeout 10s (has been idle)
     */
    private static final ThreadPoolExecutor executor
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    if (!e.isShutdown()) {
                        Runnable oldest = e.getQueue().poll();
                        if (oldest instanceof FutureTask) {
                            ((FutureTask<?>) oldest).cancel(false);
                        }
                        e.execute(r);
                    }
                }
            });
    /**
     * Asynchronous Callback Handler
     */
    private static final ResultHandler handler = new ResultHandler();

    /**
     * Asynchronous Task Status
     */
    private volatile Status status = Status.PENDING;

    /**
     * Get Status
     */
    public final Status getStatus() {
        return status;
    }

    protected void unregisterObserver() {
        DeviceInfo.getInstance().getNotifier().deleteObserver(this);
    }

    /**
     * Callable Object Used in FutureTask
     */
    private abstract static class TaskCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private final TaskCallable<Params, Result> worker =
            new TaskCallable<Params, Result>() {
                public Result call() throws Exception {
                    // The pool thread keeps this lowered priority for the later tasks it runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // Run in the background
                    return doInBackground(params);
                }
            };

    /**
     * Future Task Execution Task in Thread Pool
     */
    private final FutureTask<Result> future =
            new FutureTask<Result>(worker) {
                @Override
                protected void done() {
                    Result result = null;
                    try {
                        // A cancelled task posts only a cancel message, which does not reach
                        // finish(). So onPostExecute is skipped, but the status becomes FINISHED
                        // and the task is removed from the notifier.
                        if (isCancelled()) {
                            handler.obtainMessage(MESSAGE_POST_CANCEL, new TaskMessage(CommonAsyncTask.this, (Object[]) null))
                                    .sendToTarget();
                            return;
                        }
                        // done() runs only after the future completes, so this get() does not
                        // block.
                        result = get();
                    } catch (InterruptedException e) {
                        LogUtils.debug(logTag, e.toString());
                    } catch (ExecutionException e) {
                        // An exception from doInBackground is rethrown on the thread running
                        // done(), and no result message is posted.
                        throw new RuntimeException("An error occured while executing doInBackground()",
                                e.getCause());
                    } catch (CancellationException e) {
                        handler.obtainMessage(MESSAGE_POST_CANCEL, new TaskMessage(CommonAsyncTask.this, (Object[]) null))
                                .sendToTarget();
                        return;
                    } catch (Throwable throwable) {
                        throw new RuntimeException("An error occured while executing doInBackground()",
                                throwable);
                    }
                    // The result travels as a one-element array and is read back as data[0]; a
                    // null result arrives as onPostExecute(null).
                    handler.obtainMessage(MESSAGE_POST_RESULT, new TaskMessage(CommonAsyncTask.this, result))
                            .sendToTarget();
                }
            };

    /**
     * Whether the task was cancelled
     *
     * @see FutureTask
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Cancellation Task
     *
     * @see FutureTask
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * Waits for and returns the result
     *
     * @see FutureTask
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    /**
     * Timeout waiting for results
     *
     * @see FutureTask
     */
    public final Result get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * Start an asynchronous task
     */
    public final CommonAsyncTask<Params, Progress, Result> execute(Params... params) {
        // A task can only start from PENDING. onPreExecute runs on the calling thread before the
        // task is registered for cancel-all and queued, so callers should call execute on the main
        // thread.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
                default:
                    break;
            }
        }
        // 更改状态
        status = Status.RUNNING;
        // 在任务执行之前调用的方法
        onPreExecute(params);
        // 初始化工作者的参数值
        worker.params = params;
        // 异步任务执行监听
        DeviceInfo.getInstance().getNotifier().register(this);
        // 执行异步任务
        executor.execute(future);
        return this;
    }

    /**
     * Called in the main thread, it is used to do some initialization work before the task is started.
     */
    protected void onPreExecute(Params... values) {
    }

    /**
     * Running in a new thread, perform asynchronous tasks in the background
     */
    protected abstract Result doInBackground(Params... values);

    /**
     * Running in the main thread, the operation is after the task is completed
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Call from doInBackground to pass progress values to the main thread
     */
    protected final void publishProgress(Progress... values) {
        // Progress is delivered through the shared handler in posting order, so it arrives before
        // the result message that follows.
        handler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskMessage(this, values))
                .sendToTarget();
    }

    /**
     * Called in the main thread, after publishProgress is called, handle some UI operations
     */
    protected void onProgressUpdate(Progress... values) {
    }

    private void finish(Result result) {
        onPostExecute(result);
        // getStatus() still reports RUNNING while onPostExecute runs.
        status = Status.FINISHED;
        // 注销监听
        DeviceInfo.getInstance().getNotifier().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is unboxed, so a null or non-Integer argument throws here. Only running
        // tasks are cancelled, and they are interrupted if needed.
        if (TaskNotifier.CANCEL_ALL == (Integer) arg) {
            // 取消操作
            if (getStatus() == Status.RUNNING) {
                cancel(true);
            }
        }
    }

    /**
     * Asynchronous Task Status
     */
    public enum Status {
        /* Ready */
        PENDING,
        /* Executing */
        RUNNING,
        /* Finish */
        FINISHED,
    }

    /**
     * Callback Handler
     */
    private static class ResultHandler extends Handler {

        /**
         * The shared handler is created without a Looper argument, so messages run on the thread
         * where this class was first loaded. onPostExecute and onProgressUpdate are on the main
         * thread only if that load happened there.
         */
        public void handleMessage(Message msg) {
            TaskMessage taskMessage = (TaskMessage) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // A result that arrives after cancellation is dropped.
                    if (taskMessage.task.isCancelled()) {
                        taskMessage.task.cancel(true);
                    } else {
                        taskMessage.task.finish(taskMessage.data[0]);
                    }
                    break;
                case MESSAGE_POST_PROGRESS:
                    taskMessage.task.onProgressUpdate(taskMessage.data);
                    break;
                case MESSAGE_POST_CANCEL:
                    taskMessage.task.cancel(true);
                    taskMessage.task.status = Status.FINISHED;
                    DeviceInfo.getInstance().getNotifier().deleteObserver(taskMessage.task);
                    break;
            }
        }
    }

    /**
     * Callback Processing Data Messages
     */
    private static class TaskMessage<Data> {
        final CommonAsyncTask task;
        final Data[] data;

        TaskMessage(CommonAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
}
