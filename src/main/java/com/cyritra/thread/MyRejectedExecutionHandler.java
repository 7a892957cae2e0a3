/*
 * Handles a pool's rejected submission by calling onRejected on tasks that implement Rejectedable;
 * any other rejected task is dropped without notice.
 */
package com.cyritra.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class MyRejectedExecutionHandler implements RejectedExecutionHandler {
  @Override
  public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    if (r instanceof Rejectedable) {
      ((Rejectedable) r).onRejected();
    }
  }
}
