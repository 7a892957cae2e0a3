/*
 * Callback that receives the layout, the old and new refresh state, and whether the change came
 * from the user.
 */
package com.cytevex.refreshlayout.listener;

import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.constant.RefreshState;

@SuppressWarnings("unused")
public interface OnStateChangedListener {
    void onStateChanged(BaseRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState, boolean fromUser);
}
