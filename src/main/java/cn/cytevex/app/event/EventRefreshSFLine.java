package cn.cytevex.app.event;

/**
 * 刷新行程
 */
public class EventRefreshSFLine {
}
