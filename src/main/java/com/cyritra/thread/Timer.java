package com.cyritra.thread;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Repeat scheduling is offered by TimeoutThread, not by this interface.
 */
public interface Timer {

  /**
   * Schedules the specified {@link TimerTask} for one-time execution after
   * the specified delay.
   *
   * @return a handle which is associated with the specified task
   */
   Timeout newTimeout(TimerTask task, long delay, TimeUnit unit);

  /**
   * Releases all resources acquired by this {@link Timer} and cancels all
   * tasks which were scheduled but not executed yet.
   *
   * @return the handles associated with the tasks which were canceled by
   *         this method
   */
  Set<Timeout> stop();
}
