/*
 * Carries no data; an instance of this type is the whole message.
 */
package cn.cytevex.app.commlib.event;

public class OverseaRefreshOrderManagerEvent {
	public OverseaRefreshOrderManagerEvent() {
	}
}
