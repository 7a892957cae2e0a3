/*
 * Carries a nearby scan result as public fields: a map from string keys to radar Info entries, one
 * nearby walker string and an array of walkers.
 */
package cn.cytevex.app.event;

import cn.cytevex.ui.widget.radarview.Info;

import java.util.Map;

/**
 * 扫描附近结果事件
 */
public class NearbyWalkerScanResultEvent {
    public Map<String, Info> allResult;

    public String nearbyWalker;

    public String[] walkers;

    public NearbyWalkerScanResultEvent(Map<String, Info> allResult, String nearbyWalker, String[] walkers) {
        this.allResult = allResult;
        this.nearbyWalker = nearbyWalker;
        this.walkers = walkers;
    }
}
