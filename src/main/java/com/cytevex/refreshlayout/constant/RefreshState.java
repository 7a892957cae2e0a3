/*
 * RefreshLayout's states; refresh and load-more start only from None.
 */
package com.cytevex.refreshlayout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, Loading
}
