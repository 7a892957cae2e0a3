/*
 * Wraps one ToChatParams in a public field, set once through the constructor.
 */
package cn.cytevex.imlibrary.event;

import cn.cytevex.imcommonlibrary.ToChatParams;

public class AutoToChatEvent
{
    public ToChatParams toChatParams;

    public AutoToChatEvent(ToChatParams toChatParams)
    {
        this.toChatParams = toChatParams;
    }
}
