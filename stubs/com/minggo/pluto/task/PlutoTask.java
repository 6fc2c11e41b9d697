package com.minggo.pluto.task;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the pluto task library's task base (an async task), written from the app's callers:
 * doInBackground(Params...) runs on a worker thread, then onPostExecute(Result) on the main looper.
 */
public abstract class PlutoTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected Gson gson = new Gson();
    private volatile Status status = Status.PENDING;
    private volatile boolean cancelled;
    private Thread worker;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final PlutoTask<Params, Progress, Result> execute(final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PlutoTask.this) {
                    worker = Thread.currentThread();
                }
                final Result result;
                try {
                    result = doInBackground(params);
                } finally {
                    synchronized (PlutoTask.this) {
                        worker = null;
                        Thread.interrupted();
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        status = Status.FINISHED;
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /** Cancels the task: onPostExecute(Result) is not called; a running worker is interrupted if asked. */
    public final synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (cancelled || status == Status.FINISHED) {
            return false;
        }
        cancelled = true;
        if (mayInterruptIfRunning && worker != null) {
            worker.interrupt();
        }
        return true;
    }
}
