package cn.cytevex.app.event;

/**
 * 刷新司机碰车线路
 */
public class EventRefreshDriverSFLine {
}
