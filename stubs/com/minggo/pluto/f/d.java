package com.minggo.pluto.f;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the pluto task library's task base (an async task), written from the app's callers:
 * a(Params...) runs on a worker thread, a(Result) then runs on the main looper.
 */
public abstract class d<Params, Progress, Result> {

    public enum b_2 {
        PENDING, RUNNING, FINISHED
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected Gson f = new Gson();
    private volatile b_2 status = b_2.PENDING;
    private volatile boolean cancelled;
    private Thread worker;

    protected abstract Result a(Params... params);

    protected void a(Result result) {
    }

    public final d<Params, Progress, Result> execute(final Params... params) {
        if (status != b_2.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = b_2.RUNNING;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (d.this) {
                    worker = Thread.currentThread();
                }
                final Result result;
                try {
                    result = a(params);
                } finally {
                    synchronized (d.this) {
                        worker = null;
                        Thread.interrupted();
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        status = b_2.FINISHED;
                        if (!cancelled) {
                            a(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final b_2 i() {
        return status;
    }

    public final boolean k() {
        return cancelled;
    }

    /** Cancels the task: a(Result) is not called; a running worker is interrupted if asked. */
    public final synchronized boolean a(boolean mayInterruptIfRunning) {
        if (cancelled || status == b_2.FINISHED) {
            return false;
        }
        cancelled = true;
        if (mayInterruptIfRunning && worker != null) {
            worker.interrupt();
        }
        return true;
    }
}
