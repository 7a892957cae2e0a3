package cn.cytevex.imlibrary.event;

/**
 * 自定义事件
 */
public class RefreshEvent
{
}
