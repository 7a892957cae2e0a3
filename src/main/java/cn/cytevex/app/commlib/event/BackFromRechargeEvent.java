/*
 * An empty marker type: the class itself is the whole message.
 */
package cn.cytevex.app.commlib.event;

public class BackFromRechargeEvent {
}
