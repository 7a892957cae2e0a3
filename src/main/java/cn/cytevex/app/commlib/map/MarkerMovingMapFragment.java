/*
 * Map fragment that hands animated markers to a MovingMarkerManager bound to the inherited map.
 * initView creates and starts the manager, onStart and onStop register and unregister this
 * fragment with EventUtil, and onDestroyView clears the markers before destroying the manager.
 * Simulated points arrive as MarkerSimulatedEvent and are accepted only when they are tagged with
 * the runtime class's simple name.
 */
package cn.cytevex.app.commlib.map;

import cn.cytevex.app.commlib.map.event.MarkerMovingEvent;
import cn.cytevex.app.commlib.map.marker.MovingMarkerManager;
import cn.cytevex.app.commlib.map.marker.event.MarkerSimulatedEvent;
import cn.cytevex.app.commlib.map.model.MarkerPoint;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.LogHelper;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 带有平滑线路图功能地图
 */
public class MarkerMovingMapFragment extends BaseMapFragment {

    //marker移动
    private MovingMarkerManager mMarkerManager;

    @Override
    public void initView() {
        // mMarkerManager is assigned only here, so every delegating method needs initView to have
        // run first.
        mMarkerManager = new MovingMarkerManager();
        mMarkerManager.setBaiduMap(mBaiduMap);
        mMarkerManager.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.removeEvent(MarkerMovingEvent.class);//清除移动缓存
        EventUtil.removeEvent(MarkerSimulatedEvent.class);//清除移动缓存
        EventUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeAll();
        // removeAll runs first, while the manager is still usable, and only then is the manager
        // destroyed.
        mMarkerManager.destroy();
    }

    public void setMovingFlag(boolean movingFlag) {

    }

    public int getMarkerSize() {
        return mMarkerManager.getMarkerSize();
    }

    public Marker addPoint(MarkerPoint markerPoint, int imgId) {
        LogHelper.info(MarkerMovingMapFragment.class, "addPoint id:" + markerPoint.getId());
        // Uses a fixed 10 * 1000L, that is 10000, as the third argument to addOrAnimPoint.
        return mMarkerManager.addOrAnimPoint(markerPoint, imgId, 10 * 1000L);
    }

    /**
     * 添加动态的MarkerPoint对象，继承MarkerMovingMapFragment后简化代码
     */
    public void addPointList(List<MarkerPoint> markerPointList, int imgId) {
        for (MarkerPoint markerPoint : markerPointList) {
            addPoint(markerPoint, imgId);
        }
    }

    public void onEventMainThread(MarkerSimulatedEvent event) {
        // getClass() gives the runtime class, so a NearCarMapFragment only takes events tagged
        // NearCarMapFragment.
        if (event.getTag().equals(getClass().getSimpleName())) {
            EventUtil.removeEvent(event);
            MarkerPoint markerPoint = event.getPoint();
            int imgId = event.getImgId();
            mMarkerManager.addPoint(markerPoint, imgId);
        }
    }

    public void removeAll() {
        mMarkerManager.clear();
        mapClear();
        EventUtil.removeEvent(MarkerMovingEvent.class);//清除移动缓存
    }

    /**
     * Unlike removeAll, this does not call mapClear; it drops queued moving events before clearing
     * the manager.
     */
    public void clearMovingMarker(){
        EventUtil.removeEvent(MarkerMovingEvent.class);//清除移动缓存
        mMarkerManager.clear();
    }

    public void clearMarkerOutOfRange(LatLng latLng,double radius) {
        mMarkerManager.clearMarkerOutOfRange(latLng, radius);
    }

    public void addRunningBus(RunningBus runningBus, int imgId) {
        mMarkerManager.addRunningBus(runningBus, imgId);
    }

    public void cleaRunningBus() {
        mMarkerManager.cleaRunningBus();
    }
}
