/*
 * The count starts at zero and is incremented before use, so the first thread is name-1; the
 * atomic counter keeps numbers unique across concurrent calls.
 */
package com.cyritra.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "name-N".
 */
public class NameThreadFactory implements ThreadFactory {
  private final AtomicInteger count = new AtomicInteger(0);
  private final String name;

  public NameThreadFactory(String name) {
    this.name = name;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, name + "-" + count.incrementAndGet());
  }
}
