/*
 * Factory for schedulers: getScheduler returns the shared JobScheduler instance, while
 * getCustomScheduler builds a fresh CustomScheduler on every call.
 */
package com.telritra.protecteyes.scheduler;

/**
 * 定时器管理器
 */
public class SchedulerManager {

    /**
     * 使用全局Job调度器,可排队等待
     */
    public static Scheduler getScheduler() {
        return JobScheduler.getInstance();
    }

    /**
     * 新建一个自定义时间间隔调度器,可灵活设定任务间隔时间和循环模式
     * @param isWaitRunningJob true-等待之前任务执行完成后再进入执行
     */
    public static CustomScheduler getCustomScheduler(boolean isWaitRunningJob,int... delayMillis){
        // delayMillis is passed on as given, including an empty array when no delays are supplied.
        return new CustomScheduler(isWaitRunningJob,delayMillis);
    }
}
