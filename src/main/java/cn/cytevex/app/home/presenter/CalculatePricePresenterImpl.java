/*
 * Prices a car trip. calculatePrice sends the route string to the server for a fare and, alongside
 * it, starts a Baidu driving search between the route's first two points; the two run
 * independently. The fare reply is parsed into CalTotalCost and passed to the attached view, or an
 * error with an empty message is shown. The driving result is not given to the view: its points,
 * distance and duration are written to preferences instead.
 */
package cn.cytevex.app.home.presenter;

import android.text.TextUtils;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.home.view.ICalculatePriceView;
import cn.cytevex.app.models.CalTotalCost;
import cn.cytevex.app.utils.HelperUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CalculatePricePresenterImpl extends HelperUtil implements
        ICalculatePricePresenter {
    static final String TAG = "bmkp--"
            + CalculatePricePresenterImpl.class.getSimpleName();
    ICalculatePriceView carMapView;

    @Override
    public void calculatePrice(long subBusinessId, Long appointTime,
                               int orderPriceType, String points, int orderType) {
        // An empty phone is sent when no user is stored.
        String phone = "";
        if (getDBHelper().getUser() != null) {
            phone = getDBHelper().getUser().getPhone();
        }
        // The route search starts before the price request. If the string has fewer than two
        // points, nothing is searched.
        calculateRoute(parsePoints(points));
        getApi().calculatePrice(String.valueOf(subBusinessId), appointTime,
                orderPriceType, points, phone, orderType,
                new CalculatePriceCallBack(subBusinessId));
    }

    // Points come as "lng,lat|lng,lat|..."
    private List<LatLng> parsePoints(String points) {
        // Returns null, not an empty list, when the string is empty or holds fewer than two
        // points. For example, "116.40,39.90|116.50,40.00" yields two LatLng with latitudes 39.90
        // and 40.00; the parts are swapped because LatLng takes latitude first. A part without a
        // comma, or one holding a non-number, throws.
        List<LatLng> route_latLngs = null;
        if (!TextUtils.isEmpty(points)) {
            String[] route_points = points.split("\\|");
            if (route_points != null && route_points.length >= 2) {
                route_latLngs = new ArrayList<LatLng>();
                String[] locs;
                for (String route_point : route_points) {
                    locs = route_point.split(",");
                    LatLng lalo = new LatLng(Double.parseDouble(locs[1]),
                            Double.parseDouble(locs[0]));
                    route_latLngs.add(lalo);
                }
            }
        }
        return route_latLngs;
    }

    public void calculateRoute(List<LatLng> points) {
        // A fresh listener is made for each route, so each search gets its own RoutePlanSearch
        // handle to destroy.
        GetDrivingRouteResult mDrivingRouteResultListener = new GetDrivingRouteResult();
        searchDrivingRouteResult(points, mDrivingRouteResultListener);
    }

    @Override
    public void viewAttach(ICalculatePriceView view) {
        this.carMapView = view;
    }

    @Override
    public void viewDetach() {
        carMapView = null;
    }

    /**
     * Does nothing for null or for fewer than two points. Only the first two points are used, as
     * from and to: for three points p0, p1 and p2, the search runs from p0 to p1 and p2 is not
     * used. The search asks for the ECAR_DIS_FIRST policy.
     */
    private void searchDrivingRouteResult(List<LatLng> allPoints,
                                          GetDrivingRouteResult searchBusLineCallback) {
        if (allPoints == null || allPoints.size() < 2) {
            return;
        }
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(searchBusLineCallback);
        // Set before the search starts, so the listener can destroy it when the result arrives.
        searchBusLineCallback.mSearch = mSearch;
        PlanNode stNode = PlanNode.withLocation(allPoints.get(0));
        PlanNode enNode = PlanNode.withLocation(allPoints.get(1));

        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .from(stNode).to(enNode));

    }

    class GetDrivingRouteResult implements OnGetRoutePlanResultListener {

        RoutePlanSearch mSearch;

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // The handle is released once and then cleared, so a second call skips this step.
            if (mSearch != null) {
                mSearch.destroy();
                mSearch = null;
            }
            // An ambiguous start or end address, and any other error besides NO_ERROR, leaves the
            // stored route unchanged.
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // 起终点或途经点地址有岐义
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                DrivingRouteLine drivingRouteLine = result.getRouteLines()
                        .get(0);

                List<DrivingRouteLine.DrivingStep> steps = drivingRouteLine.getAllStep();
                List<LatLng> points = new ArrayList<LatLng>();
                // Unlike the bus map, the step way points are joined as they are, so a point
                // shared by two steps appears twice.
                for (DrivingRouteLine.DrivingStep step : steps) {
                    points.addAll(step.getWayPoints());
                }
                // Skip the E6 coordinate fields of LatLng when serializing
                ExclusionStrategy myExclusionStrategy = new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Matches by substring, so any field whose name contains E6 is left out.
                        return f.getName().contains("E6");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                };
                Gson gson = new GsonBuilder().setExclusionStrategies(myExclusionStrategy).create();

                // The route points, distance and duration are each saved as strings, and the
                // distance and duration come from the first route line.
                getPreferenceHelper().setDrivingRoute(gson.toJson(points));
                getPreferenceHelper().setDrivingRouteDistance(String.valueOf(drivingRouteLine.getDistance()));
                getPreferenceHelper().setDrivingRouteTime(String.valueOf(drivingRouteLine.getDuration()));
            }
        }
    }

    private class CalculatePriceCallBack extends CallbackHandler {

        long subBusinessId;

        public CalculatePriceCallBack(long subBusinessId) {
            this.subBusinessId = subBusinessId;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ICalculatePriceView cp = carMapView;
            try {
                if (cp != null) {
                    if (data != null) {
                        Gson gson = new Gson();
                        // The whole reply object, not a nested entry, is mapped onto CalTotalCost.
                        CalTotalCost generalCostPrice = gson.fromJson(
                                data.toString(),
                                CalTotalCost.class);

                        carMapView.setCalculatePrice(subBusinessId,
                                generalCostPrice);
                    } else {
                        carMapView.showCalculateError(subBusinessId, "");
                    }
                }
            } catch (Exception e) {
                LogHelper.e(CalculatePricePresenterImpl.class.getSimpleName(),
                        e.getMessage());
                carMapView.showCalculateError(subBusinessId, "");
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (carMapView != null) {
                // Both error and failure report an empty message, so the view can't tell them
                // apart by text.
                carMapView.showCalculateError(subBusinessId, "");
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            LogHelper.e(getClass().getSimpleName(), throwable.toString());
            if (carMapView != null) {
                carMapView.showCalculateError(subBusinessId, "");
            }
        }
    }
}
