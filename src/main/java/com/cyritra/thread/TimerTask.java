package com.cyritra.thread;

/**
 * Both methods are called on the timer's scheduler thread. For repeats, run is called once per
 * repetition and onFinish once.
 */
public interface TimerTask {

  /**
   * Executed after the {@link Timeout} is considered as expired and so should be triggered.
   * If an exception is thrown it will simply get ignored by the {@link Timer} implementation
   */
  void run(Timeout timeout) throws Exception;

  /**
   * 任务执行结束后执行，不管执行成功还是失败
   */
  void onFinish(Timeout timeout) throws Exception;
}
