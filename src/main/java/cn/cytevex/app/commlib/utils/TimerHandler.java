/*
 * Timer-like scheduling on an Android Handler. One-shot runnables are posted directly, while
 * periodic ones are wrapped in TimerPeriodHandlerTask, kept in a list and reposted at fixed-rate
 * times. All instances share one static Handler, bound at class load to the looper of the loading
 * thread, so tasks run on that thread. cancel() stops every tracked periodic task and makes any
 * later schedule call throw; one-shot runnables are not tracked and still run.
 */
package cn.cytevex.app.commlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * description：模仿 Timer 的方式使用 handler 进行定时 <br>
 */

public class TimerHandler {

    private static final Handler HANDLER = new Handler(Looper.myLooper());
    private ArrayList<TimerPeriodHandlerTask> mTimerPeriodHandlerTask = new ArrayList<>();
    private volatile boolean isCancel = false;

    public void cancel() {
        isCancel = true;
        // cancelOnIterator leaves the list alone, because removing an entry during this for-each
        // would throw ConcurrentModificationException. The list is cleared once the loop has
        // finished.
        for (TimerPeriodHandlerTask task : mTimerPeriodHandlerTask) {
            task.cancelOnIterator();
        }
        mTimerPeriodHandlerTask.clear();
    }

    public void schedule(Runnable task, long delay) {
        if (isCancel) throw new IllegalArgumentException("handler is cancel !");
        HANDLER.postDelayed(task, delay);
    }

    public void schedule(Runnable task, long delay, long period) {
        if (isCancel) throw new IllegalArgumentException("handler is cancel !");
        TimerPeriodHandlerTask periodHandlerTask = new TimerPeriodHandlerTask(task, period);
        mTimerPeriodHandlerTask.add(periodHandlerTask);
        HANDLER.postDelayed(periodHandlerTask, delay);
    }

    /**
     * repeatCount counts every run, including the first. The default of -1 in the two-argument
     * task constructor means the task repeats without limit.
     */
    public void schedule(Runnable task, long delay, long period, int repeatCount) {
        if (isCancel) throw new IllegalArgumentException("handler is cancel !");
        TimerPeriodHandlerTask periodHandlerTask =
                new TimerPeriodHandlerTask(task, period, repeatCount);
        mTimerPeriodHandlerTask.add(periodHandlerTask);
        HANDLER.postDelayed(periodHandlerTask, delay);
    }


    private class TimerPeriodHandlerTask implements Runnable {
        private Runnable task;
        private long period;
        private int repeatCount = -1;
        private int runCount;
        private long firstRunTime;
        /**
         * Shadows the outer isCancel, so each task has its own flag. The flag is checked at the
         * top of run, so a run that is already queued does nothing once the task is cancelled.
         */
        private volatile boolean isCancel = false;

        public TimerPeriodHandlerTask(Runnable task, long period) {
            this.task = task;
            this.period = period;
        }

        public TimerPeriodHandlerTask(Runnable task, long period, int repeatCount) {
            this.task = task;
            this.period = period;
            this.repeatCount = repeatCount;
        }

        @Override
        public void run() {
            if (isCancel) return;
            if (runCount == 0) firstRunTime = SystemClock.uptimeMillis();
            task.run();
            runCount++;
            // Each next run is anchored to the first run's uptime rather than to the current time,
            // so a slow task does not push later runs back. With a period of 1000 and a first run
            // at uptime T, the runs fall at T+1000, T+2000 and so on.
            long delay = firstRunTime + ((long) runCount * period);
            // -1 repeats forever, otherwise stop once repeatCount runs are done
            if (repeatCount == -1 || runCount < repeatCount) {
                HANDLER.postAtTime(this, delay);
            } else {
                // With repeatCount 3, the task runs at T, T+p and T+2p and is then dropped. Any
                // value of 0 or below other than -1 still gives one run, because the check happens
                // after that run.
                HANDLER.removeCallbacks(this);
                mTimerPeriodHandlerTask.remove(this);
            }
        }

        /**
         * Unlike cancelOnIterator, this also removes the task from the outer list, so it must not
         * be called while that list is being iterated.
         */
        public void cancel() {
            isCancel = true;
            HANDLER.removeCallbacks(this);
            mTimerPeriodHandlerTask.remove(this);
        }

        private void cancelOnIterator() {
            isCancel = true;
            HANDLER.removeCallbacks(this);
        }
    }
}
