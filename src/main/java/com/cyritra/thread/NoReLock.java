/*
 * A non-reentrant lock: an atomic flag is taken with compare-and-set, and a thread that loses
 * waits on the object's monitor until unLock calls notifyAll, then tries again.
 */
package com.cyritra.thread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 锁,预期锁的时间很短,如果被阻塞,等解锁的时候唤醒
 */
public class NoReLock {
  private AtomicBoolean lock = new AtomicBoolean(false);

  public void lock() {
    if (!lock.compareAndSet(false, true)) {
      synchronized (this) {
        boolean interrupted = false;
        try {
          // 在持有监视器时再检查一次,避免错过解锁时的唤醒
          if (lock.get()) {
            this.wait();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          interrupted = true;
        }
        // Retries from the top, because another thread may take the flag between notifyAll and
        // this thread waking up.
        lock();
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
      }
    }
  }

  public void unLock() {
    if (lock.compareAndSet(true, false))
      synchronized (this) {
        notifyAll();
      }
  }
}
