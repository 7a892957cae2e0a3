/*
 * Runs work on the main thread through a handler on the main looper, or off it through an executor
 * set beforehand with setExecutor. The main thread is recognized by its thread name "main".
 */
package cn.cytevex.app.commlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.Executor;

public class SyncUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * runOnSyncThread 专用的线程池对象
     */
    private static Executor executor;

    public static void setExecutor(Executor newExecutor) {
        executor = newExecutor;
    }

    public static boolean isMainThread() {
        return TextUtils.equals(Thread.currentThread().getName(), "main");
    }

    /**
     * 在主线程运行
     *
     * @param runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // Already on the main thread the runnable runs synchronously; otherwise it is posted and
        // this returns before it runs.
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 在后台线程运行
     *
     * @param runnable
     */
    public static void runOnSyncThread(final Runnable runnable) {
        // executor starts null, so setExecutor must be called before this is used from the main
        // thread. Off the main thread the runnable runs inline on the caller.
        if (isMainThread()) {
            // 使用线程池
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
