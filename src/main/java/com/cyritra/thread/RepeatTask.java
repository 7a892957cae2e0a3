/*
 * Base class for a repeating job: start registers a repeating timeout on the executor's timer, and
 * each firing calls runRepeat, which invokes the subclass's run. Cancelling sets a flag and
 * cancels the timeout; the next firing or the timeout's own completion then calls finish, whose
 * compare-and-set lets onFinish fire at most once. getRunCount reads repeatTimeout, so start must
 * have been called first, since the field is null until then.
 */
package com.cyritra.thread;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明:
 * 表示一个重复执行的任务类
 */
public abstract class RepeatTask implements Runnable, TaskCancelable, Rejectedable {
  private volatile TimeoutThread.RepeatTimeout repeatTimeout;
  private final AtomicBoolean finish = new AtomicBoolean(false);
  private final AtomicBoolean cancel = new AtomicBoolean(false);
  private TimeoutThreadPoolExecutor executor;
  private long delay;
  private int repeatCount;
  private long repeatedInerval;
  private TimeUnit timeUnit;
  private final int taskId;

  public RepeatTask(TimeoutThreadPoolExecutor executor, long delay, int repeatCount, long repeatedInerval, TimeUnit timeUnit) {
    this.executor = executor;
    this.delay = delay;
    this.repeatCount = repeatCount;
    this.repeatedInerval = repeatedInerval;
    this.timeUnit = timeUnit;
    // Ids come from the same counter as RepeatTimeout ids, so a task and its timeout get different
    // numbers.
    this.taskId = TimeoutThread.createTaskId();
  }

  public int getTaskId() {
    return taskId;
  }

  public int getRunCount() {
    return repeatTimeout.getRunCount();
  }

  private void runRepeat(TimeoutThread.RepeatTimeout timeout) {
    if (isCancel()) {
      finish();
    } else {
      if (TimeoutConfig.DEBUG)
        System.out.println("task:" + taskId + " run ");
      this.run();
      // Either condition ends the task here; the timeout's onFinish may also call finish later,
      // and the flag turns that second call into a no-op.
      if (timeout.isExpired() || isCancel()) {
        finish();
      }
    }
  }

  public void start() {
    if (isCancel()) {
      finish();
    } else {
      if (TimeoutConfig.DEBUG)
        System.out.println("task:" + taskId + " start");
      repeatTimeout = (TimeoutThread.RepeatTimeout) executor.newTimeout(new TimerTask() {
        @Override
        public void run(Timeout timeout) throws Exception {
          runRepeat((TimeoutThread.RepeatTimeout) timeout);
        }

        @Override
        public void onFinish(Timeout timeout) {
          RepeatTask.this.finish();
        }
      }, delay, timeUnit, repeatedInerval, timeUnit, repeatCount);
    }
  }

  public int getRepeatCount() {
    return repeatCount;
  }

  @Override
  public boolean cancel(boolean mayInterrupt) {
    if (TimeoutConfig.DEBUG)
      System.out.println("task:" + taskId + " cancel");
    // Returns false on a repeat call but still cancels the timeout each time; the timeout only
    // sees the flag at its next firing.
    boolean cancelSuccess = cancel.compareAndSet(false, true);
    if (repeatTimeout != null)
      repeatTimeout.cancel();
    return cancelSuccess;
  }

  @Override
  public boolean isCancel() {
    return cancel.get();
  }

  private void finish() {
    if (finish.compareAndSet(false, true)) {
      onFinish();
    }
  }

  public void onFinish() {
    if (TimeoutConfig.DEBUG)
      System.out.println("task:" + taskId + " onFinish");
  }

  @Override
  public void onRejected() {
    if (TimeoutConfig.DEBUG)
      System.out.println("task:" + taskId + " onRejected");
    if (repeatTimeout != null)
      repeatTimeout.cancel();
    throw new IllegalArgumentException("task is reject!");
  }
}
