/*
 * Pairs a ThreadPoolExecutor with its own TimeoutThread: execute goes to the pool, while every
 * newTimeout overload forwards to the timer, so scheduled tasks run on the timer's single thread,
 * not on the pool. By default, rejected pool submissions go to MyRejectedExecutionHandler, which
 * calls onRejected on Rejectedable tasks. stop shuts down the timer before the pool.
 */
package com.cyritra.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimeoutThreadPoolExecutor implements Executor {
  private static final ThreadFactory DEFAULT_FACTORY = new NameThreadFactory("TimeoutThread");
  private static final RejectedExecutionHandler REJECTED_EXECUTION_HANDLER = new MyRejectedExecutionHandler();
  private TimeoutThread timer = new TimeoutThread();
  private ThreadPoolExecutor executor;

  public TimeoutThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
    // The queue is unbounded, so with this constructor the pool never grows past corePoolSize, and
    // rejection happens only once the pool is shut down.
    this(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), DEFAULT_FACTORY, REJECTED_EXECUTION_HANDLER);
  }

  public TimeoutThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, int queueCapacity, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
    // Bounded variant: once queueCapacity tasks are waiting and maximumPoolSize threads are busy,
    // new tasks go to the handler.
    this(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(queueCapacity), threadFactory, handler);
  }


  public TimeoutThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
    executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
  }

  @Override
  public void execute(Runnable task) {
    executor.execute(task);
  }

  public ExecutorService getExecutorService() {
    // Exposes the underlying pool itself, so shutting it down through this reference leaves the
    // timer thread running.
    return executor;
  }

  public TimeoutThread getTimer() {
    return timer;
  }

  public Timeout newTimeout(TimerTask task, long timeout, TimeUnit unit) {
    return timer.newTimeout(task, timeout, unit);
  }

  /**
   * 重复执行几次timetask
   *
   * @param task              任务
   * @param repeatedInerval   间隔
   * @param unit              间隔单位
   * @param repeatCount       重复次数
   */
  public Timeout newTimeout(TimerTask task, long repeatedInerval, TimeUnit unit, int repeatCount) {
    return timer.newTimeout(task, repeatedInerval, unit, repeatCount);
  }

  /**
   * 重复执行几次timetask,并可以有个延迟
   *
   * @param task              任务
   * @param delay             执行延迟
   * @param delayUnit         延迟单位
   * @param repeatedInerval   间隔
   * @param unit              间隔单位
   * @param repeatCount       重复次数
   */
  public Timeout newTimeout(TimerTask task, long delay, TimeUnit delayUnit, long repeatedInerval, TimeUnit unit, int repeatCount) {
    return timer.newTimeout(task, delay, delayUnit, repeatedInerval, unit, repeatCount);
  }

  public void stop() {
    timer.stop();
    executor.shutdownNow();
  }
}
