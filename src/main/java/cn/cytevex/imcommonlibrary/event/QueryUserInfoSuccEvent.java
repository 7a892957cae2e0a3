package cn.cytevex.imcommonlibrary.event;

/**
 * Description: 查询userInfo成功
 */

public class QueryUserInfoSuccEvent {
}
