package com.telritra.protecteyes.scheduler;

/**
 * 自定义调度器：与全局调度器相同的执行方式，但有自己的任务表和后台线程，removeAllJobs只影响它自己的任务。
 */
public class CustomScheduler extends JobScheduler {

    /**
     * Async jobs of one scheduler already wait for the running one (a single background thread),
     * and each job gives its own delay, so neither argument changes how jobs run.
     *
     * @param isWaitRunningJob true-等待之前任务执行完成后再进入执行
     * @param delayMillis      任务间隔时间
     */
    public CustomScheduler(boolean isWaitRunningJob, int... delayMillis) {
        super();
    }
}
