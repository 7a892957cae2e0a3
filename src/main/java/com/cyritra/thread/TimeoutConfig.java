/*
 * Global switch that turns the debug println calls in the task and timer classes on or off.
 */
package com.cyritra.thread;

public class TimeoutConfig {
  public static boolean DEBUG = true;

  public static void setDEBUG(boolean DEBUG) {
    TimeoutConfig.DEBUG = DEBUG;
  }
}
