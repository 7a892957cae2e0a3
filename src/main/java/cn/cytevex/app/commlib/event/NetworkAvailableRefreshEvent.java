package cn.cytevex.app.commlib.event;

/**
 * 网络可用时通知获取最新数据的事件
 */

public class NetworkAvailableRefreshEvent {

}
