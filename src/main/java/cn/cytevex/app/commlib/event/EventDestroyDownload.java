package cn.cytevex.app.commlib.event;

/**
 * 关闭下载任务的事件
 */

public class EventDestroyDownload {
}
