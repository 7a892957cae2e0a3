/*
 * Bundles UpdateInfo with an update type string; the constructor stores its type argument in the
 * field updateType.
 */
package cn.cytevex.app.commlib.event;

import cn.cytevex.app.commlib.models.UpdateInfo;

/**
 * 更新Event
 */

public class EventUpdate {

    /**
     * 最新版本信息
     */
    public UpdateInfo updateInfo;

    /**
     * 更新类型
     */
    public String updateType;

    public EventUpdate(UpdateInfo updateInfo, String type) {
        this.updateInfo = updateInfo;
        this.updateType = type;
    }
}
