/*
 * Runs Runnables after a delay, once or repeatedly, and returns an int id to cancel them by. add
 * stores each Job under a fresh id, then posts it to a main-thread Handler or to a background
 * HandlerThread started on first use. A one-shot Job removes its own entry as it starts, and a
 * loop Job re-posts itself until cancelled. removeJob and removeAllJobs take entries out under the
 * instance lock and then cancel them, which both flags each Job and drops it from its Handler
 * queue. The job table, id counter and threads belong to each instance, so a subclass instance has
 * its own.
 */
package com.telritra.protecteyes.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局Job调度器：一次性任务和循环任务在主线程的消息队列中排队执行，异步任务在一个后台线程中依次执行。
 */
public class JobScheduler implements Scheduler {
    private static JobScheduler mInstance = null;

    /**
     * Live jobs by id. A one-shot job leaves when it starts running; a loop job leaves only when
     * removed.
     */
    private final HashMap<Integer, Job> mJobs = new HashMap<>();
    private int mLastJobId = 0;
    private Handler mMainHandler;
    private HandlerThread mAsyncThread;
    private Handler mAsyncHandler;

    public static JobScheduler getInstance() {
        if (mInstance == null) {
            synchronized (JobScheduler.class) {
                if (mInstance == null) {
                    mInstance = new JobScheduler();
                }
            }
        }
        return mInstance;
    }

    protected JobScheduler() {
    }

    @Override
    public int addJob(long delayMillis, Runnable job) {
        return add(getMainHandler(), delayMillis, 0, job);
    }

    @Override
    public int addJobAsync(long delayMillis, Runnable job) {
        return add(getAsyncHandler(), delayMillis, 0, job);
    }

    /**
     * Loop jobs run on the main thread, one after another with the other jobs there. The period
     * counts from the start of one run to the start of the next.
     */
    @Override
    public int addLoopJob(long delayMillis, long periodMillis, Runnable job) {
        // A period of 0 or less becomes 1 ms, because periodMillis 0 is what marks a one-shot job
        // in Job.run.
        return add(getMainHandler(), delayMillis, Math.max(periodMillis, 1), job);
    }

    @Override
    public void removeJob(int jobId) {
        Job job;
        synchronized (this) {
            job = mJobs.remove(jobId);
        }
        if (job != null) {
            // An unknown id or 0 finds no job here, so nothing is cancelled.
            job.cancel();
        }
    }

    @Override
    public void removeAllJobs() {
        List<Job> jobs;
        synchronized (this) {
            // Cancelling works on a copy taken while clearing, so jobs added after the lock is
            // released are kept.
            jobs = new ArrayList<>(mJobs.values());
            mJobs.clear();
        }
        for (Job job : jobs) {
            job.cancel();
        }
    }

    private int add(Handler handler, long delayMillis, long periodMillis, Runnable runnable) {
        Job job;
        synchronized (this) {
            // Ids count up from 1, go back to 1 after Integer.MAX_VALUE, and skip any id still in
            // use. So 0 is never returned and no two live jobs share an id. For example, with the
            // counter at MAX_VALUE and ids 1 and 2 live, the next id is 3.
            do {
                mLastJobId++;
                if (mLastJobId <= 0) {
                    mLastJobId = 1;
                }
            } while (mJobs.containsKey(mLastJobId));
            job = new Job(mLastJobId, handler, periodMillis, runnable);
            // The job is stored before it is posted, so even with no delay it cannot run and call
            // finished before its entry exists.
            mJobs.put(job.id, job);
        }
        // A negative delay is run as no delay.
        handler.postDelayed(job, Math.max(delayMillis, 0));
        return job.id;
    }

    private synchronized Handler getMainHandler() {
        // Made again if the main Looper was replaced (a new test environment).
        if (mMainHandler == null || mMainHandler.getLooper() != Looper.getMainLooper()) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private synchronized Handler getAsyncHandler() {
        // Async jobs all queue on this one thread, and a thread that has stopped is replaced by a
        // new one.
        if (mAsyncThread == null || !mAsyncThread.isAlive()) {
            mAsyncThread = new HandlerThread(getClass().getSimpleName() + "-async");
            mAsyncThread.start();
            mAsyncHandler = new Handler(mAsyncThread.getLooper());
        }
        return mAsyncHandler;
    }

    private void finished(Job job) {
        synchronized (this) {
            // Comparing the Job object keeps a removed job from deleting the entry of a newer job
            // that was given the same id.
            if (mJobs.get(job.id) == job) {
                mJobs.remove(job.id);
            }
        }
    }

    private class Job implements Runnable {
        final int id;
        final Handler handler;
        final long periodMillis;
        final Runnable runnable;
        /**
         * Volatile because cancel may run on any thread while run reads the flag on the handler's
         * thread. A cancelled job that was already taken off the queue still returns without
         * running.
         */
        private volatile boolean cancelled = false;

        Job(int id, Handler handler, long periodMillis, Runnable runnable) {
            this.id = id;
            this.handler = handler;
            this.periodMillis = periodMillis;
            this.runnable = runnable;
        }

        void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (periodMillis > 0) {
                // Re-armed before running, so a run that removes its own job stops the loop.
                handler.postDelayed(this, periodMillis);
            } else {
                // A one-shot job leaves the table before its body runs, so calling removeJob on
                // its own id from inside the body finds nothing.
                finished(this);
            }
            runnable.run();
        }
    }
}
