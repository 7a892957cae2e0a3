/*
 * Callback that is handed the refresh layout when loading more begins.
 */
package com.cytevex.refreshlayout.listener;

import com.cytevex.refreshlayout.api.BaseRefreshLayout;

public interface OnLoadMoreListener {

    /**
     * 开始加载更多
     *
     * @param refreshLayout PullToRefreshLayout
     */
    void onBeginLoadingMore(BaseRefreshLayout refreshLayout);
}
