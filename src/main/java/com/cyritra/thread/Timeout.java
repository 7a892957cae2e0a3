package com.cyritra.thread;

/**
 * A handle of a {@link TimerTask} scheduled by a {@link Timer}.
 */
public interface Timeout {

  Timer timer();

  TimerTask task();

  boolean isExpired();

  boolean isCancelled();

  /**
   * @return true if this call cancelled the task
   */
  boolean cancel();
}
