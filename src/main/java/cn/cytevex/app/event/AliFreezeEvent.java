package cn.cytevex.app.event;

/**
 * 支付宝账号冻结了
 * */
public class AliFreezeEvent {
}
