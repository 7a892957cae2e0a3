/*
 * Groups a push flag, type, code and activity id into public fields set together.
 */
package cn.cytevex.app.commlib.event;

public class SellPushEvent {
	public boolean push;
	public int type;
	public int code;
	public String activityId;

	public SellPushEvent(boolean push, int type, int code, String activityId) {
		this.push = push;
		this.type = type;
		this.code = code;
		this.activityId = activityId;
	}
}
