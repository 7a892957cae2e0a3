/*
 * Keeps marker options and a growing polyline on the Baidu map inherited from BaseMapFragment. In
 * each method the isAdd flag chooses between appending to what is already shown and clearing the
 * map first. Markers are recorded in mPoints, and line points accumulate in lineList, which feeds
 * a single reusable Polyline.
 */
package cn.cytevex.app.commlib.map;

import android.graphics.Color;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrawMapFragment extends BaseMapFragment {
    private ArrayList<OverlayOptions> mPoints;
    private PolylineOptions polylineOptions;
    private List<LatLng> lineList;
    private Polyline mPolyline;

    /**
     * 添加标记
     */
    public Marker addMarker(OverlayOptions point, boolean isAdd) {
        //先清理地图
        if (!isAdd) {
            // Only the map is cleared; mPoints keeps its earlier options.
            mapClear();
        }
        //创建集合
        if (mPoints == null) {
            mPoints = new ArrayList<OverlayOptions>();
        }
        //添加到对应的集合中
        mPoints.add(point);
        //把标记展示到地图
        return (Marker) mBaiduMap.addOverlay(point);
    }

    /**
     * 添加标记
     */
    public void addMarkers(ArrayList<OverlayOptions> points, boolean isAdd) {
        //先清理地图
        if (isAdd) {
            // Here isAdd true keeps the map, and the new points are appended to mPoints.
            if (mPoints == null) {
                mPoints = new ArrayList<OverlayOptions>();
            }
            if (points != null) {
                mPoints.addAll(points);
            }
        } else {
            // With isAdd false the map is cleared, and the passed list itself (not a copy) becomes
            // mPoints.
            mapClear();
            mPoints = points;
        }
        // Nothing reaches the map when points is null or mBaiduMap is null, though mPoints has
        // already been updated above.
        if (points != null && mBaiduMap != null) {
            //批量添加到地图
            mBaiduMap.addOverlays(points);
        }

    }

    /**
     * 画线
     */
    public void drawLine(LatLng latLng, boolean isAdd) {
        //点集合。由点才能够绘制出线
        if (lineList == null) {
            lineList = new ArrayList<>();
        }
        if (!isAdd) {
            mapClear();
            lineList.clear();
            // Dropping the handle makes the next two-point list add a new overlay instead of
            // calling setPoints.
            mPolyline = null;
        }
        //折线点配置对象
        if (polylineOptions == null) {
            polylineOptions = new PolylineOptions()
                    .points(lineList)
                    .width(10)
                    .color(Color.BLUE);
        }
        //添加当前点
        lineList.add(latLng);
        // A polyline needs two points: the first call after a clear only stores its point, the
        // second adds the Polyline overlay, and each later call pushes the whole list through
        // setPoints.
        if (lineList.size() >= 2 && mBaiduMap != null) {
            if (mPolyline == null) {
                mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
            } else {
                mPolyline.setPoints(lineList);
            }
        }
    }

    @Override
    public void initView() {

    }
}
