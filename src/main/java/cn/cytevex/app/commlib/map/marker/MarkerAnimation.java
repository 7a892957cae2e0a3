/*
 * Drives a Baidu Marker along a route of waypoints by acting as the listener of a RouteAnimation.
 * Each animTo adds the target to a pending list, cancels any running animation, puts the marker's
 * current position first and starts a new RouteAnimation over that list. onMove moves and rotates
 * the marker and posts a MarkerMoveEvent. animTo, passNode and cancel all synchronize on this
 * object.
 */
package cn.cytevex.app.commlib.map.marker;

import cn.cytevex.app.commlib.map.marker.event.MarkerMoveEvent;
import cn.cytevex.app.commlib.utils.EventUtil;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 动画封装类
 */
public class MarkerAnimation implements RouteAnimation.RouteAnimListener {
    private RouteAnimation animation;

    private Marker marker;
    private ArrayList<LatLng> runPos;

    public MarkerAnimation(Marker marker) {
        this.marker = marker;
        runPos = new ArrayList<>();
    }

    @Override
    public void onStart() {

    }

    @Override
    public synchronized void passNode(ArrayList<LatLng> passNodes) {
        runPos.removeAll(passNodes);
    }

    @Override
    public void onMove(LatLng latLng, double angle) {
        marker.setPosition(latLng);
        marker.setRotate((float) angle);
        EventUtil.sendNormalEvent(new MarkerMoveEvent(marker));
    }

    @Override
    public void onFinish() {

    }

    public synchronized void animTo(LatLng latLng, long duration) {
        runPos.add(latLng);
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
        // Example: starting at A, animTo(B) runs [A, B]. If passNode later drops A and animTo(C)
        // arrives while the marker is at M, the route becomes [M, B, C].
        runPos.add(0, marker.getPosition());
        animation = new RouteAnimation(runPos, duration, this);
        animation.start();
    }

    public synchronized void cancel() {
        if (animation != null && animation.isRunning()) {
            animation.cancel();
        }
    }
}
