/*
 * Cancellation contract: cancel reports whether this call set the flag, and isCancel reads it.
 */
package com.cyritra.thread;

public interface TaskCancelable {
  /**
   * 如果之前已经调用过cancel,则返回false
   */
  boolean cancel(boolean mayInterrupt);

  boolean isCancel();
}
