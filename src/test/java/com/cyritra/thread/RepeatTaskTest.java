/*
 * Tests RepeatTask and TimeoutThreadPoolExecutor. A task built with 0, -1 and a 5 ms period keeps
 * running until cancel(true). After that, onFinish runs exactly once and the run count stops
 * growing. A timeout cancelled before its 100 ms delay never runs, but still gets onFinish and
 * reports isCancelled.
 */
package com.cyritra.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class RepeatTaskTest {

    @Test
    public void endlessTaskIsCancelledAndReportsFinishOnce() throws Exception {
        TimeoutConfig.setDEBUG(false);
        TimeoutThreadPoolExecutor executor = new TimeoutThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS);
        // Waiting for three runs shows the task repeats on its own before it is cancelled.
        final CountDownLatch running = new CountDownLatch(3);
        final CountDownLatch finished = new CountDownLatch(1);
        final AtomicInteger finishCount = new AtomicInteger();
        RepeatTask task = new RepeatTask(executor, 0, -1, 5, TimeUnit.MILLISECONDS) {
            @Override
            public void run() {
                running.countDown();
            }

            @Override
            public void onFinish() {
                finishCount.incrementAndGet();
                finished.countDown();
            }
        };
        task.start();
        assertTrue(running.await(2, TimeUnit.SECONDS));
        assertTrue(task.cancel(true));
        assertTrue(finished.await(2, TimeUnit.SECONDS));
        // runCount is read after onFinish. Then the test waits 50 ms, ten 5 ms periods, and
        // expects no further runs.
        int runs = task.getRunCount();
        Thread.sleep(50);
        assertEquals(runs, task.getRunCount());
        assertEquals(1, finishCount.get());
        executor.stop();
    }

    @Test
    public void timeoutCancelledBeforeItFiresOnlyFinishes() throws Exception {
        TimeoutThreadPoolExecutor executor = new TimeoutThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS);
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch finished = new CountDownLatch(1);
        Timeout timeout = executor.newTimeout(new TimerTask() {
            @Override
            public void run(Timeout timeout) {
                runs.incrementAndGet();
            }

            @Override
            public void onFinish(Timeout timeout) {
                finished.countDown();
            }
        }, 100, TimeUnit.MILLISECONDS);
        // cancel is called right after scheduling, well before 100 ms, so it is expected to
        // succeed. onFinish still releases the latch, while run never increments.
        assertTrue(timeout.cancel());
        assertTrue(finished.await(2, TimeUnit.SECONDS));
        assertEquals(0, runs.get());
        assertTrue(timeout.isCancelled());
        executor.stop();
    }
}
