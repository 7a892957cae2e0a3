/*
 * Callback hook that MyRejectedExecutionHandler invokes when a pool refuses a task that implements
 * it.
 */
package com.cyritra.thread;

public interface Rejectedable {
  void onRejected();
}
