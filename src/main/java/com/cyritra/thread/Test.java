/*
 * Stress loop that keeps creating short RepeatTasks on one shared executor and throws if run is
 * ever called after onFinish has set that task's finish flag.
 */
package com.cyritra.thread;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明:
 * 重复任务的测试入口
 */
public class Test {
  public static void main(String[] args) throws Exception {

    final TimeoutThreadPoolExecutor executor = new TimeoutThreadPoolExecutor(3, 5, 0, TimeUnit.MILLISECONDS);
    while (true) {
      final AtomicBoolean finish = new AtomicBoolean(false);
      // repeatCount 1 with zero delay and zero interval means two immediate runs, because
      // RepeatTimeout runs repeatCount+1 times.
      RepeatTask task = new RepeatTask(executor, 0, 1, 0, TimeUnit.MILLISECONDS) {
        @Override
        public void run() {
          if (finish.get()) {
            throw new IllegalArgumentException("can not run after finish");
          }
        }

        @Override
        public void onFinish() {
          super.onFinish();
          finish.set(true);
        }
      };
      task.start();
    }
  }
}
