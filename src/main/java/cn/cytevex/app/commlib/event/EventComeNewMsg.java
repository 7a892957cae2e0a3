package cn.cytevex.app.commlib.event;

/**
 * 来了新的消息
 *
 *
 */

public class EventComeNewMsg {
}
