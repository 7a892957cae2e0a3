/*
 * Timer backed by a one-thread scheduled executor: each newTimeout wraps a TimerTask in a
 * ScheduledTimeout or RepeatTimeout, records it in a concurrent queue of live timeouts, and
 * schedules it. One-shot timeouts run once; repeat timeouts reschedule themselves after each run
 * until their count is reached or they are cancelled. Cancelling only sets a flag, so a cancelled
 * timeout still fires once more and then calls finish, which removes it from the live queue and
 * calls the task's onFinish once. All task code runs on the single timer thread.
 */
package com.cyritra.thread;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutThread implements Timer {
  /**
   * Shared static counter for both RepeatTask and RepeatTimeout ids; getAndAdd returns the value
   * before incrementing, so ids start at 0.
   */
  private static final AtomicInteger TASKID = new AtomicInteger(0);
  private ScheduledExecutorService service = Executors.newScheduledThreadPool(1, new NameThreadFactory("timeout"));
  private ConcurrentLinkedQueue<Timeout> timeouts = new ConcurrentLinkedQueue<Timeout>();

  @Override
  public Timeout newTimeout(TimerTask task, long timeout, TimeUnit unit) {
    ScheduledTimeout timeoutTask = new ScheduledTimeout(this, task);
    timeouts.add(timeoutTask);
    service.schedule(timeoutTask, timeout, unit);
    return timeoutTask;
  }

  /**
   * 重复执行几次timetask
   *
   * @param task              任务
   * @param repeatedInerval   间隔
   * @param unit              间隔单位
   * @param repeatCount       重复次数
   */
  public Timeout newTimeout(TimerTask task, long repeatedInerval, TimeUnit unit, int repeatCount) {
    RepeatTimeout timeoutTask = new RepeatTimeout(this, task, repeatedInerval, unit, repeatCount);
    timeouts.add(timeoutTask);
    // Zero delay: the first run happens as soon as the timer thread is free.
    service.schedule(timeoutTask, 0, TimeUnit.MILLISECONDS);
    return timeoutTask;
  }

  /**
   * 重复执行几次timetask,并可以有个延迟
   *
   * @param task              任务
   * @param delay             执行延迟
   * @param delayUnit         延迟单位
   * @param repeatedInerval   间隔
   * @param unit              间隔单位
   * @param repeatCount       重复次数
   */
  public Timeout newTimeout(TimerTask task, long delay, TimeUnit delayUnit, long repeatedInerval, TimeUnit unit, int repeatCount) {
    RepeatTimeout timeoutTask = new RepeatTimeout(this, task, repeatedInerval, unit, repeatCount);
    timeouts.add(timeoutTask);
    service.schedule(timeoutTask, delay, delayUnit);
    return timeoutTask;
  }

  @Override
  public Set<Timeout> stop() {
    // The snapshot is what gets returned; it is taken before clear so callers still get every
    // timeout that was live.
    Set<Timeout> copys = new HashSet<Timeout>(timeouts);
    for (Timeout timeout : copys) {
      timeout.cancel();
    }
    timeouts.clear();
    // shutdownNow discards queued firings, so these cancelled timeouts do not get the extra firing
    // that would call onFinish.
    service.shutdownNow();
    return copys;
  }

  private class ScheduledTimeout implements Timeout, Runnable {
    private final AtomicBoolean expired = new AtomicBoolean(false);
    private final AtomicBoolean cancel = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);
    TimerTask timerTask;
    Timer timer;

    public ScheduledTimeout(Timer timer, TimerTask timerTask) {
      this.timerTask = timerTask;
      this.timer = timer;
    }

    @Override
    public void run() {
      // A cancelled timeout skips the task but still goes through finish, so onFinish runs.
      if (isCancelled()) {
        finish();
      } else {
        // Marked expired before the task runs, so the task sees isExpired as true from inside run.
        expired();
        try {
          timerTask.run(this);
        } catch (Exception e) {
          e.printStackTrace();
        }
        finish();
      }
    }

    protected void finish() {
      // compare-and-set lets removal from the queue and the onFinish call happen at most once per
      // timeout.
      if (finished.compareAndSet(false, true)) {
        timeouts.remove(this);
        try {
          onFinished();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    protected void onFinished() throws Exception {
      timerTask.onFinish(this);
    }

    @Override
    public Timer timer() {
      return timer;
    }

    @Override
    public TimerTask task() {
      return timerTask;
    }

    @Override
    public boolean isExpired() {
      return expired.get();
    }

    @Override
    public boolean isCancelled() {
      return cancel.get();
    }

    public boolean isFinish() {
      return finished.get();
    }

    @Override
    public boolean cancel() {
      // Refused once finished, and otherwise true only for the first caller. The scheduled firing
      // stays in the executor, so it still runs and sees the flag.
      return !isFinish() ? cancel.compareAndSet(false, true) : false;
    }

    public boolean expired() {
      return expired.compareAndSet(false, true);
    }
  }


  /**
   * 可以重复执行的Timetask
   */
  public class RepeatTimeout extends ScheduledTimeout {
    /**
     * 运行次数
     */
    private volatile int runCount;
    /**
     * 重复次数,-1代表无限重复
     */
    private final int repeatCount;
    /**
     * 重复间隔
     */
    private final long repeatInterval;
    /**
     * 时间单位
     */
    private final TimeUnit unit;
    /**
     * 开始时间,作为计算一个相对时间
     */
    private long startTime;

    private int taskId;

    private RepeatTimeout(Timer timer, TimerTask timerTask, long repeatInterval, TimeUnit unit, int repeatCount) {
      super(timer, timerTask);
      this.repeatCount = repeatCount;
      this.repeatInterval = repeatInterval;
      this.unit = unit;
      this.startTime = System.currentTimeMillis();
      this.taskId = TASKID.getAndAdd(1);
      if (TimeoutConfig.DEBUG)
        System.out.println("RepeatTimeout create ,taskId:" + taskId);
    }

    protected void doRun() {
      try {
        timerTask.run(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void run() {
      if (isCancelled()) {
        finish();
      } else {
        runCount++;
        doRun();
        if (TimeoutConfig.DEBUG)
          System.out.println("RepeatTimeout taskId:" + taskId + ", runCount;" + runCount);
        if (!checkRepeat()) {
          expired();
          finish();
        }
      }
    }

    private long calculationTime(int count) {
      // Time of run number count, measured from startTime; for example startTime 1000 ms, interval
      // 2 seconds and count 3 give 7000 ms.
      return startTime + TimeUnit.MILLISECONDS.convert(count * repeatInterval, unit);
    }


    /**
     * 重复执行总次数是RepeatCount+1
     */
    private boolean checkRepeat() {
      if (repeatCount == -1 || runCount < repeatCount + 1) {
        long current = System.currentTimeMillis();
        long next = calculationTime(runCount);
        if (next - current >= 0) {
          service.schedule(this, next - current, TimeUnit.MILLISECONDS);
        } else {
          // When late, next minus current is negative, so startTime moves forward by the lag and
          // later runs keep the interval from this run instead of catching up; for example next
          // 5000 and now 5300 shift startTime by 300.
          startTime -= next - current;
          service.schedule(this, 0, TimeUnit.MILLISECONDS);
        }
        return true;
      } else {
        return false;
      }
    }

    public int getRunCount() {
      return runCount;
    }

    @Override
    protected void onFinished() throws Exception {
      try {
        super.onFinished();
      } finally {
        if (TimeoutConfig.DEBUG)
          System.out.println("RepeatTimeout finish ,taskId:" + taskId);
      }
    }

    @Override
    public boolean cancel() {
      boolean cancel = super.cancel();
      if (TimeoutConfig.DEBUG)
        System.out.println("RepeatTimeout cancel ,taskId:" + taskId);
      return cancel;
    }
  }

  public static int createTaskId() {
    return TASKID.getAndAdd(1);
  }
}
