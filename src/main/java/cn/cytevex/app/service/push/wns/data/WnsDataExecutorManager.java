/*
 * Singleton dispatcher for WNS push messages. It keeps registered executors in insertion order and
 * offers each tag and data pair to them in turn.
 */
package cn.cytevex.app.service.push.wns.data;

import java.util.ArrayList;

/**
 * 分发各个业务模块.
 */
public class WnsDataExecutorManager extends BaseWnsDataExecutor {
    public static final String ENCODE = "utf-8";

    private static WnsDataExecutorManager MANAGER = null;

    private ArrayList<BaseWnsDataExecutor> executors = new ArrayList<BaseWnsDataExecutor>();

    /**
     * Created lazily under the class lock, so concurrent callers share one instance.
     */
    public static synchronized WnsDataExecutorManager getInstance() {
        if (MANAGER == null) {
            MANAGER = new WnsDataExecutorManager();
        }
        return MANAGER;
    }

    /**
     * 添加一个WnsDataExecutor.
     *
     * @param executor
     */
    public void addWnsDataExecutor(BaseWnsDataExecutor executor) {
        executors.add(executor);
    }

    /**
     * 清除所有的WnsDataExecutor,push退出时务必调用.
     */
    public void clearWndDateExecutor() {
        executors.clear();
    }

    @Override
    public boolean executorEvent(String msgTag, String msgData) {
        // Stops at the first executor that returns true, so registration order decides priority
        // when tags overlap.
        for (BaseWnsDataExecutor executor : executors) {
            if (executor.executorEvent(msgTag, msgData)) {
                return true;
            }
        }
        return false;
    }
}
