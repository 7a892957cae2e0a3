/*
 * Joins the refresh and load-more callbacks so that one object can receive both.
 */
package com.cytevex.refreshlayout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener{
}
