package cn.cytevex.app.commlib.event;

/**
 * 停止服务的事件
 *
 */

public class EventStopService {
}
