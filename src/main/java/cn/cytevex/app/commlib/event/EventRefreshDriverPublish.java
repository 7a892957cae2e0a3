package cn.cytevex.app.commlib.event;

/**
 * 司机端刷新发布人信息Event
 */

public class EventRefreshDriverPublish {
}
