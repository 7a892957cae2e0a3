/*
 * Receives nearby drivers as MarkerPoint items ready to be placed on a map.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.commlib.map.model.MarkerPoint;

import java.util.List;

/**
 * 附近走通司机列表
 */
public interface INearbyWalkersView {
    void showWalkerNearby(List<MarkerPoint> pointList);
}
