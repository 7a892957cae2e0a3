/*
 * Callback that is handed the refresh layout when refreshing begins.
 */
package com.cytevex.refreshlayout.listener;

import com.cytevex.refreshlayout.api.BaseRefreshLayout;

public interface OnRefreshListener {

    /**
     * 开始刷新
     *
     * @param refreshLayout PullToRefreshLayout
     */
    void onBeginRefreshing(BaseRefreshLayout refreshLayout);

}
