package com.cytevex.refreshlayout.api;

/**
 * The layout as the refresh and load-more listeners see it.
 */
public interface BaseRefreshLayout {
    void endRefreshing();

    void endLoadingMore();
}
