/*
 * Hosts a Baidu MapView as the fragment's whole view and gives subclasses and callers helpers for
 * markers, polylines, info windows, camera moves, reverse geocoding and driving route search.
 * onCreateView builds the map, the geocoder and the route planner, and registers SDK callbacks
 * that forward events to optional listeners set through the setOn... methods. A touch, or
 * animateCameraToLatLng with updateCenterPoint true, sets mapMoveFlag; when the next map movement
 * finishes, the new center is reverse geocoded and the shared centerPoint is filled in and handed
 * to the center listener. Driving searches run asynchronously, and their first route is flattened
 * into one point list for the route callback. onDestroyView releases the SDK objects and nulls
 * their fields, so most helpers become no-ops afterwards, while the unguarded ones need a live
 * view.
 */
package cn.cytevex.app.commlib.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.map.listener.OnGetRoutePlanResultCallBack;
import cn.cytevex.app.commlib.map.listener.OnMapCenterPointListener;
import cn.cytevex.app.commlib.map.listener.OnMapLoadedListener;
import cn.cytevex.app.commlib.map.listener.OnMapMarkerClickListener;
import cn.cytevex.app.commlib.map.listener.OnMapStatusChangeListener;
import cn.cytevex.app.commlib.map.model.MapPoint;
import cn.cytevex.app.commlib.retrofit.DbHelper;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.PreferenceHelper;
import cn.cytevex.app.commlib.retrofit.ServerApi;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.PictureUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply initView, which runs inside onCreateView once the map, geocoder and route
 * search exist; the rest of the behaviour is shared by every subclass.
 */
public abstract class BaseMapFragment extends Fragment {

    private static final int accuracyCircleFillColor = 0xccffff;
    private static final int accuracyCircleStrokeColor = 0x8deeee;

    /**
     * Set in onAttach and read by the getApi, getDBHelper, getParseHelper and getPreferenceHelper
     * getters, so those getters need the fragment to be attached first.
     */
    protected Activity mActivity;

    /**
     * Created in onCreateView and set to null in onDestroyView; helpers that check it for null do
     * nothing outside that window.
     */
    public MapView mMapView;
    /**
     * Taken from mMapView in onCreateView and nulled in onDestroyView; most helpers test it for
     * null before use.
     */
    public BaiduMap mBaiduMap;
    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }
    /**
     * Only the field changes here; the listeners registered by initMap stay on the map that
     * onCreateView obtained.
     */
    public void setmBaiduMap(BaiduMap mBaiduMap) {
        this.mBaiduMap = mBaiduMap;
    }

    private GeoCoder geoCoderSearch = null;
    private RoutePlanSearch routePlanSearch = null;

    /**
     * One option object is reused for every reverse geocode; getAddressFromLocation overwrites its
     * location before each request.
     */
    private ReverseGeoCodeOption reverseGeoCodeOption;
    /**
     * Holds the most recently built info window; every show call replaces it.
     */
    InfoWindow mInfoWindow;

    // 画的线路集合
    List<Polyline> polylineArrayList = new ArrayList<Polyline>();
    /**
     * A single instance created in onCreateView and mutated by each reverse geocode result, so a
     * listener that keeps the reference will see later results overwrite it.
     */
    MapPoint centerPoint;

    // 地图中心点地址回调的接口实例
    OnMapCenterPointListener mapCenterPointListener;

    // 标记点点击回调的接口实例
    OnMapMarkerClickListener mapMarkerClickListener;

    // 路线规划回调的接口实例
    OnGetRoutePlanResultCallBack routePlanResultCallBack;

    // 地图状态发生变化时回调的接口实例
    OnMapStatusChangeListener statusChangeListener;

    OnMapLoadedListener loadedListener;

    /**
     * A title window is shown only for markers whose title is non-empty, and the external listener
     * is still notified. Returning true marks the click as handled.
     */
    BaiduMap.OnMarkerClickListener markerClickListener=new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (!TextUtils.isEmpty(marker.getTitle())) {
                showSimpleInfoWindow(marker);
            }
            if (mapMarkerClickListener!=null) {
                mapMarkerClickListener.onMarkerClick(marker);
            }
            return true;
        }
    };

    /**
     * Marks that the next finished map movement should be reverse geocoded. It is set by any touch
     * or by animateCameraToLatLng and is cleared only when a lookup actually starts, which also
     * needs a center listener.
     */
    private boolean mapMoveFlag;
    /**
     * Any touch sets the flag, a plain tap included, so the next status change that finishes can
     * start an address lookup.
     */
    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            mapMoveFlag =  true;
        }
    };

    /**
     * 地图状态改变回调
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 地图状态改变开始
         * @param status 地图状态改变开始时的地图
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        /**
         * 地图状态变化开始
         * @param mapStatus 地图状态
         * @param i         变化原因
         */
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        /**
         * 地图状态改变中
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {
            // Called repeatedly while the map moves, so a listener here should do little work.
            if (statusChangeListener!=null) {
                statusChangeListener.onMapStatusChange(status);
            }
        }

        /**
         * 地图状态改变完成
         * @param status 最终地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // The external status listener hears every finished change, whether or not an address
            // lookup follows.
            if (statusChangeListener!=null) {
                statusChangeListener.onMapStatusChangeFinish(status);
            }
            LatLng target = status.target;

            // For example, a drag sets the flag through onTouch, and on finish the flag is cleared
            // and the target is geocoded. A move made with updateCenterPoint false leaves the flag
            // false, so no lookup starts. With no center listener the flag stays set.
            if (mapMoveFlag&&mapCenterPointListener!=null){
                mapMoveFlag = false;
                getAddressFromLocation(target);
            }
        }
    };

    BaiduMap.OnMapLoadedCallback loadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // Forwards the SDK's map-loaded event only if a listener is set, and does nothing
            // otherwise.
            if (loadedListener!=null) {
                loadedListener.onMapLoaded();
            }
        }
    };

    /**
     * 地理编码/反编码回调
     */
    OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        /**
         * 地理编码回调
         * @param geoCodeResult 地理编码结果
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        /**
         * 反地理编码回调
         * @param reverseGeoCodeResult 反编码结果
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Failed or empty results are dropped silently, and the center listener is not called
            // for them.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR &&
                    reverseGeoCodeResult.getAddressDetail()!=null) {

                ReverseGeoCodeResult.AddressComponent regeocodeAddress = reverseGeoCodeResult.getAddressDetail();

                // 获取附近建筑物名称
                if (reverseGeoCodeResult.getPoiList()!=null&&reverseGeoCodeResult.getPoiList().size()>0){
                    PoiInfo firstPoi = reverseGeoCodeResult.getPoiList().get(0);
                    centerPoint.setAddressName(firstPoi.name);
                    centerPoint.setAddress(firstPoi.address);
                }else{
                    // Without POIs, the formatted address is used with the province and city text
                    // removed. For example, with province "P" and city "C", the address "PCRoad 1"
                    // becomes "Road 1", and the detailed address is left empty.
                    String addressName = reverseGeoCodeResult.getAddress();
                    addressName = addressName.replace(regeocodeAddress.province,"").replace(regeocodeAddress.city,"");
                    centerPoint.setAddressName(""+addressName);
                    centerPoint.setAddress("");
                }

                // The city name falls back to the province, which covers results without a city
                // value, and then to an empty string.
                if (!TextUtils.isEmpty(regeocodeAddress.city)){
                    centerPoint.setCityName(regeocodeAddress.city);
                }else if (!TextUtils.isEmpty(regeocodeAddress.province)){
                    centerPoint.setCityName(regeocodeAddress.province);
                }else{
                    centerPoint.setCityName("");
                }
                centerPoint.setDistrict(regeocodeAddress.district);
                // The numeric adcode is stored as its decimal string.
                centerPoint.setCityCode(String.valueOf(reverseGeoCodeResult.getAdcode()));

                // The same centerPoint object is passed on every call.
                if (mapCenterPointListener!=null)
                    mapCenterPointListener.onCameraChangeFinish(centerPoint);
            }
        }
    };
    // 路径规划接口监听回调
    OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        /**
         * 步行换乘
         * @param walkingRouteResult 搜索结果
         */
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        /**
         * 公交换乘
         * @param transitRouteResult 搜索结果
         */
        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        /**
         * 综合公交换乘
         * @param massTransitRouteResult 搜索结果
         */
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        /**
         * 驾乘
         * @param drivingRouteResult 搜索结果
         */
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // Any failed search shows the no-result toast and returns without calling the route
            // callback.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.info(R.string.no_result);
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first route line is used, and any alternatives are ignored.
                DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
                int stepNum = steps.size();
                List<LatLng> routeList = new ArrayList<>();
                // Each step's last waypoint is dropped except in the final step, so step
                // boundaries add one point instead of two. For example, steps with 3, 4 and 2
                // waypoints give 2 + 3 + 2 = 7 points.
                for (int i = 0;i<stepNum;i++) {
                    if (i==stepNum-1)
                        routeList.addAll(steps.get(i).getWayPoints());
                    else
                        routeList.addAll(steps.get(i).getWayPoints().subList(0,steps.get(i).getWayPoints().size()-1));
                }
                // Distance and duration are passed exactly as the route line reports them, with no
                // unit conversion.
                if (routePlanResultCallBack!=null)
                    routePlanResultCallBack.onDrivingRouteResult(routeList,routeLine.getDistance(),routeLine.getDuration());
            }
        }

        /**
         * 室内规划
         * @param indoorRouteResult 搜索结果
         */
        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        /**
         * 步骑行
         * @param bikingRouteResult 搜索结果
         */
        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * The custom style path is applied before the MapView is constructed, and custom styling is
     * enabled after setup. centerPoint is created before any search can deliver a result, and
     * initView runs last so subclasses can use the map and both searches. The MapView itself is
     * returned, so no layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String customMapPath = FileUtil.saveCustomMapPath(getActivity());
        if (!TextUtils.isEmpty(customMapPath))
            MapView.setCustomMapStylePath(customMapPath);
        mMapView=new MapView(getActivity());
        mBaiduMap = mMapView.getMap();
        centerPoint = new MapPoint();
        initMap();
        initGeocodeSearch();
        initRoutePlanSearch();
        initView();
        MapView.setMapCustomEnable(true);
        return mMapView;
    }

    /**
     * It is package-private and abstract, so concrete subclasses must be in this package. It runs
     * on every onCreateView.
     */
    abstract void initView();

    /**
     * Rotation and overlooking gestures are disabled, and the four SDK callbacks are registered on
     * the map created in onCreateView.
     */
    private void initMap(){
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // 设置地图是否允许俯仰角
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 设置地图是否显示缩放控件
        mMapView.showZoomControls(false);
        // 设置地图状态改变回调
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        // 设置地图触摸监听器
        mBaiduMap.setOnMapTouchListener(mapTouchListener);
        // 标记点点击事件
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        // 设置地图加载的监听器。
        mBaiduMap.setOnMapLoadedCallback(loadedCallback);
        // 关闭楼块效果
        mBaiduMap.setBuildingsEnabled(false);
    }

    /**
     * A new geocoder and option are made for each view creation, and onDestroyView destroys the
     * geocoder.
     */
    private void initGeocodeSearch() {
        geoCoderSearch = GeoCoder.newInstance();
        geoCoderSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
        reverseGeoCodeOption = new ReverseGeoCodeOption();
    }
    /**
     * The route planner is created per view, routes results to getRoutePlanResultListener, and is
     * destroyed and nulled in onDestroyView.
     */
    private void initRoutePlanSearch() {
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
    }

    /**
     * 设置个人位置
     * @param bdLocation 百度地图返回的位置信息
     */
    public void setMyLocation(BDLocation bdLocation ){
        // Null locations are ignored, as are calls made before onCreateView or after
        // onDestroyView, because onDestroyView nulls both map fields together.
        if (bdLocation!=null && mMapView!=null){
            MyLocationData locData = new MyLocationData.Builder().accuracy(
                    bdLocation.getRadius()).direction(bdLocation.getDirection()).latitude(
                    bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * 设置最大和最小缩放层级
     * @param maxZoomLevel
     * @param minZoomLevel
     */
    public void setMaxAndMinZoomLevel(float maxZoomLevel,float minZoomLevel){
        // There is no null check, so this must be called while the view exists.
        mBaiduMap.setMaxAndMinZoomLevel(maxZoomLevel,minZoomLevel);
    }

    /**
     * 设置是否允许所有手势操作
     * @param allEnabled
     */
    public void setAllGesturesEnabled(boolean allEnabled){
        // Like setMaxAndMinZoomLevel, this uses mBaiduMap unchecked.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(allEnabled);
    }

    /**
     * Each setter keeps a single listener, so a later call replaces the earlier one, and passing
     * null stops the callbacks.
     */
    public final void setOnMapCenterPointListener(OnMapCenterPointListener mapCenterPointListener) {
        this.mapCenterPointListener = mapCenterPointListener;
    }

    public final void setOnMapMarkerClickListener(OnMapMarkerClickListener mapMarkerClickListener) {
        this.mapMarkerClickListener = mapMarkerClickListener;
    }

    public final void setOnGetRoutePlanResultCallBack(OnGetRoutePlanResultCallBack routePlanResultCallBack) {
        this.routePlanResultCallBack = routePlanResultCallBack;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * Keeps the current zoom level by reading it from the map status.
     */
    public void animateCameraToLatLng(double latitude, double longitude, boolean updateCenterPoint) {
        animateCameraToLatLng(latitude, longitude, updateCenterPoint, mBaiduMap.getMapStatus().zoom);
    }

    public void animateCameraToLatLng(double latitude, double longitude, boolean updateCenterPoint, float zoom) {
        // The flag is set before the animation starts, so the finish callback of this move starts
        // a lookup when the argument is true. Passing false also cancels a flag left over from an
        // earlier touch.
        mapMoveFlag = updateCenterPoint;
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Each addMarker overload returns null and adds nothing when latLng or the map is null. Of the
     * overloads here, only this one sets a title, which the marker click listener needs in order
     * to show the simple info window.
     */
    public Marker addMarker(LatLng latLng, int markerResId, String markerName) {
        OverlayOptions option;
        MarkerOptions markerOptions = new MarkerOptions();
        if (latLng != null && mBaiduMap != null) {
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(markerResId));
            markerOptions.title(markerName);
            option = markerOptions;
            return (Marker) mBaiduMap.addOverlay(option);
        }
        return null;
    }

    public Marker addMarker(LatLng latLng, View markerView) {
        OverlayOptions option;
        MarkerOptions markerOptions = new MarkerOptions();
        if (latLng != null && mBaiduMap != null) {
            markerOptions.position(latLng);
            // The view itself becomes the icon through the SDK's fromView, with the default
            // anchor.
            markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            option = markerOptions;
            return (Marker) mBaiduMap.addOverlay(option);
        }
        return null;
    }

    public Marker addMarker(LatLng latLng, View markerView, float anchorX, float anchorY) {
        OverlayOptions option;
        MarkerOptions markerOptions = new MarkerOptions();
        if (latLng != null && mBaiduMap != null) {
            markerOptions.position(latLng);
            // The anchor values are fractions of the icon's width and height, which place the icon
            // relative to latLng.
            markerOptions.anchor(anchorX,anchorY);
            markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            option = markerOptions;
            return (Marker) mBaiduMap.addOverlay(option);
        }
        return null;
    }

    /**
     * Like the other addMarker overloads, this one returns null and adds nothing when latLng or
     * the map is null.
     */
    public Marker addMarker(LatLng latLng, Bitmap bitmap, float anchorX, float anchorY) {
        OverlayOptions option;
        MarkerOptions markerOptions = new MarkerOptions();
        if (latLng != null && mBaiduMap != null) {
            markerOptions.anchor(anchorX,anchorY);
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            option = markerOptions;
            return (Marker) mBaiduMap.addOverlay(option);
        }
        return null;
    }

    /**
     * Unlike the fromView overloads, this one renders the view with PictureUtil.getViewBitmap and
     * attaches extraInfo, which can later be read back from the returned marker.
     */
    public Marker addMarker(LatLng latLng, View markerView, Bundle extraInfo) {
        Marker marker = null;
        if (latLng != null && mBaiduMap != null) {
            MarkerOptions option;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(PictureUtil.getViewBitmap(markerView)));
            markerOptions.extraInfo(extraInfo);
            option = markerOptions;
            marker = (Marker) mBaiduMap.addOverlay(option);
        }

        return marker;
    }

    /**
     * This combines the explicit anchor with the bitmap rendering and extraInfo of the previous
     * overload.
     */
    public Marker addMarker(LatLng latLng, View markerView, float anchorX, float anchorY, Bundle extraInfo) {
        Marker marker = null;
        if (latLng != null && mBaiduMap != null) {
            MarkerOptions option;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.anchor(anchorX,anchorY);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(PictureUtil.getViewBitmap(markerView)));
            markerOptions.extraInfo(extraInfo);
            option = markerOptions;
            marker = (Marker) mBaiduMap.addOverlay(option);
        }

        return marker;

    }


    /**
     * Options are added as given, the created overlays are not returned, and none of them are
     * tracked in polylineArrayList.
     */
    public void addMarkers(ArrayList<OverlayOptions> markerOptionsList) {
        if (markerOptionsList != null && mBaiduMap != null)
        mBaiduMap.addOverlays(markerOptionsList);
    }

    /****
     * 按颜色绘制折线
     * @param latLngs
     */
    public Polyline addPolylineColor(List<LatLng> latLngs, int color) {
        Polyline mColorfulPolyline = null;
        if (latLngs != null && mBaiduMap != null) {
            //折线显示
            OverlayOptions ooPolyline1 = new PolylineOptions().width(15)
                    .color(color)
                    .points(latLngs);
            mColorfulPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline1);
            polylineArrayList.add(mColorfulPolyline);
        }
        return mColorfulPolyline;
    }

    /**
     * Draws a dotted, textured line of width 20, tracked the same way as addPolylineColor.
     */
    public Polyline addPolylineTexture(List<LatLng> latLngs, int drawableId) {
        Polyline mColorfulPolyline = null;
        if (latLngs != null && mBaiduMap != null) {
            //折线显示
            OverlayOptions ooPolyline1 = new PolylineOptions().width(20)
                    .points(latLngs).dottedLine(true)
                    .customTexture(BitmapDescriptorFactory.fromResource(drawableId));
            mColorfulPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline1);
            polylineArrayList.add(mColorfulPolyline);
        }
        return mColorfulPolyline;
    }

    /**
     * Removes from the map every polyline these helpers drew, skipping null entries.
     */
    public void mapPolylineClear() {
        if (mBaiduMap != null) {
            for (Polyline polyline : polylineArrayList) {
                if (polyline!=null) polyline.remove();
            }
        }
    }

    /**
     * Clears every overlay on the map, including markers and polylines that the helpers never
     * tracked.
     */
    public void mapClear() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
    }

    /**
     * Map mode pins the view to the geographic point, so it moves with the map. yOffset is half
     * the height; for example, height 80 gives an offset of 40.
     */
    public void addView(LatLng point, View view, int width, int height) {

        if (point != null && mMapView != null) {
            MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                    .layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(point)
                    .width(width).height(height)
                    .yOffset(height / 2)
                    .build();
            mMapView.addView(view,params);
        }
    }

    public void removeView(View viewToRemove) {
        if (mMapView != null) {

            mMapView.removeView(viewToRemove);
        }
    }

    /**
     * Inflates the infowindow layout with the marker's title and offsets it by the negative icon
     * height. For example, a 60-pixel icon gives a yOffset of -60. It needs an attached activity
     * because it calls getActivity().
     */
    public void showSimpleInfoWindow(Marker marker) {
        if (mBaiduMap != null) {
            View mapView = getActivity().getLayoutInflater().inflate(
                    R.layout.infowindow, null);
            TextView mapViewTxTtitle = ((TextView) mapView.findViewById(R.id.tv_infowindow_title));

            mapViewTxTtitle.setText(marker.getTitle());
            int bitmapHeight = marker.getIcon().getBitmap().getHeight();

            mInfoWindow = new InfoWindow(mapView, marker.getPosition(),
                    -bitmapHeight);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * The caller chooses the offset here, where the marker overloads derive it from the icon
     * height.
     */
    public void showInfoWindow(View infoWindowView, LatLng latLng, int yOffset) {
        if (mBaiduMap != null) {

            mInfoWindow = new InfoWindow(infoWindowView, latLng,
                    yOffset);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * Places the caller's view at the marker, offset by the negative height of the marker's icon
     * bitmap.
     */
    public void showInfoWindow(View infoWindowView, Marker marker) {
        if (mBaiduMap != null) {

            int bitmapHeight = marker.getIcon().getBitmap().getHeight();
            mInfoWindow = new InfoWindow(infoWindowView, marker.getPosition(),
                    -bitmapHeight);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }
    /**
     * Hides whichever info window is showing; it does nothing once the map is released.
     */
    public void hideInfoWindow(){
        if (mBaiduMap != null)
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Returns null after onDestroyView or before onCreateView.
     */
    public MapStatus getMapStatus() {
        if (mBaiduMap != null) {
            return mBaiduMap.getMapStatus();
        }
        return null;
    }

    /**
     * Uses mBaiduMap without a null check, so it needs a live view.
     */
    public final void setViewPadding(int left, int top, int right,
                                     int bottom) {
        mBaiduMap.setPadding(left,top,right,bottom);
    }

    /**
     * Fits the camera to the bounds of all the points, then zooms out one step to leave room
     * around them.
     */
    public  void zoomToSpan(List<LatLng> latLngs) {
        //适用于多点
        // 缩放和居中
        if (mBaiduMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    /**
     * Fits the bounds into a width by height area instead, with no extra zoom-out.
     */
    public void zoomToSpan(List<LatLng> latLngs, int width, int height) {
        if (mBaiduMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                builder.include(latLng);
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build(), width, height));
        }
    }

    /**
     * Enabling traffic also applies custom traffic colors and animates the camera to zoom level
     * 15, while disabling it leaves the zoom unchanged.
     */
    public void setTrafficEnabled(boolean enable){
        if (mBaiduMap != null) {
            mBaiduMap.setTrafficEnabled(enable);
            if (enable) {
                  mBaiduMap.setCustomTrafficColor("#FFAD3333", "#FFD85656",
                          "#FFED9343", "#3350D177");
                MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(15);
                mBaiduMap.animateMapStatus(u);
            }
        }

    }

    /**
     * Calls mBaiduMap directly, so it must be used between onCreateView and onDestroyView.
     */
    public void setOnMapDrawFrameCallback(BaiduMap.OnMapDrawFrameCallback callback){
        mBaiduMap.setOnMapDrawFrameCallback(callback);
    }

    /**
     * Custom styling is switched off globally only when AndyUtils.checkAlwaysFinishActivity
     * returns true. The location layer is turned off first, then both searches and the map view
     * are destroyed, and each field is nulled so the guarded helpers become no-ops and
     * searchDrivingRouteResult returns false.
     */
    @Override
    public void onDestroyView() {

        LogHelper.d("bmkp","BMKPMapFragment onDestroyView ...");
        if (AndyUtils.checkAlwaysFinishActivity(getActivity())) {
            MapView.setMapCustomEnable(false);
        }

        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }

        if (geoCoderSearch!=null){
            geoCoderSearch.destroy();
            geoCoderSearch = null;
        }

        if (routePlanSearch!=null){
            routePlanSearch.destroy();
            routePlanSearch = null;
        }

        // 销毁地图，实现地图生命周期管理
        if (mMapView != null){
            mMapView.onDestroy();
            mMapView = null;
        }

        super.onDestroyView();
    }
    /**
     * The map follows the fragment's resume and pause, and the null check covers calls after
     * onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 地图
        if (mMapView != null)
            mMapView.onResume();
    }
    /**
     * Pauses the map when the fragment pauses; after onDestroyView the null field skips the call.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 地图
        if (mMapView != null)
            mMapView.onPause();
    }

    /**
     * 获取经纬度的详细地址
     *
     * @param latLng 获取详细地址的经纬度
     */
    public void getAddressFromLocation(LatLng latLng) {
        // The coordinate is stored on centerPoint before the request, and the address fields are
        // filled in later by getGeoCoderResultListener. geoCoderSearch is not checked, so this
        // needs a live view.
        centerPoint.setLatLng(latLng);
        reverseGeoCodeOption.location(latLng);
        geoCoderSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 驾车路线规划（距离优先）
     * 第一个点为起点，最后一个点为终点，中间的点为途经点。
     * @param latLngs 经过的点
     * @return 是否成功发起检索
     */
    public boolean searchDrivingRouteResult(List<LatLng> latLngs) {
        // Fewer than two points means there is no start and end, and after onDestroyView the
        // search is released, so false is returned without sending a request.
        if (latLngs==null||latLngs.size()<2||routePlanSearch==null) {
            return false;
        }
        // The first point is the start and the last point is the end, whatever the list's size.
        PlanNode stNode = PlanNode.withLocation(latLngs.get(0));
        PlanNode enNode = PlanNode.withLocation(latLngs.get(latLngs.size()-1));
        //　开始位置和结束位置直接连线
        if (latLngs.size()==2){

            // With exactly two points, no pass-by nodes are added.
            return routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        }

        //　根据开始位置和结束位置之间的点，创建位置路线策略
        List<PlanNode> wayPlanNodes = new ArrayList<>();
        PlanNode planNode;
        // Only the interior indices become pass-by nodes; for example, four points give nodes from
        // indices 1 and 2.
        for (int i = 0;i<latLngs.size();i++){
            if (i==0||i==latLngs.size()-1){

            }else{
                planNode = PlanNode.withLocation(latLngs.get(i));
                wayPlanNodes.add(planNode);
            }
        }
        // The same distance-first policy is used as in the two-point case, and the return value
        // only reports whether the request was sent, with the route arriving later through
        // onGetDrivingRouteResult.
        return  routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode)
                .to(enNode)
                .passBy(wayPlanNodes)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the activity for the getters below; this overload takes an Activity rather than a
        // Context.
        super.onAttach(activity);
        this.mActivity = activity;
    }


    /**
     * Each getter casts the application to BaseApplication, so it throws ClassCastException if the
     * application is another type and fails before onAttach.
     */
    public ServerApi getApi() {
        return ((BaseApplication) mActivity.getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((BaseApplication) mActivity.getApplication()).getDBHelper();
    }

    public ParseHelper getParseHelper() {
        return ((BaseApplication) mActivity.getApplication()).getParseHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((BaseApplication) mActivity.getApplication()).getPreferenceHelper();
    }
}
