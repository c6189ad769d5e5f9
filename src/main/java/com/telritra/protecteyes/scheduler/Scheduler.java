package com.telritra.protecteyes.scheduler;

/**
 * 定时任务调度器。延时单位为毫秒，方法可在任意线程调用。
 */
public interface Scheduler {

    /**
     * 延时执行一次，在主线程执行
     *
     * @return 任务id，非0
     */
    int addJob(long delayMillis, Runnable job);

    /**
     * 延时执行一次，在后台线程执行
     *
     * @return 任务id，非0
     */
    int addJobAsync(long delayMillis, Runnable job);

    /**
     * 延时后按周期循环执行，直到被移除
     *
     * @return 任务id，非0
     */
    int addLoopJob(long delayMillis, long periodMillis, Runnable job);

    /**
     * 移除任务；0或未知的id不做处理
     */
    void removeJob(int jobId);

    void removeAllJobs();
}
