/*
 * Drives a bus map screen: it asks the server for stations near a point, polls the buses for a
 * chosen station every five seconds, and loads the lines through a station so each can be drawn as
 * a road-following route. Server replies arrive in inner CallbackHandler subclasses, which parse
 * the JSON with ParseHelper and push the results to the attached view. A reply is dropped once
 * viewDetach has cleared the view. Drawing a line takes two steps: the lines reply starts one
 * Baidu driving search per line, and GetDrivingRouteResult turns the first route found into a
 * point list and a colour for showBusLine. The polling timer is held here and keeps running until
 * it is cancelled.
 */
package cn.cytevex.app.home.presenter;

import android.graphics.Color;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.BusLine;
import cn.cytevex.app.commlib.models.NewStation;
import cn.cytevex.app.commlib.models.RunningBus;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.home.view.IBusMapView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BusMapPresenterImpl extends HelperUtil implements IBusMapPresenter {

	/**
	 * Set by viewAttach and cleared by viewDetach. Each callback reads it when its reply arrives
	 * and returns early when it is null, so replies that come after detaching are dropped.
	 */
	IBusMapView busMapView;
	/**
	 * At most one polling timer exists. Starting a new one cancels the old one, and cancelling
	 * sets this back to null.
	 */
	private Timer timer;

	private int selectedStationId = -1;

	@Override
	public void queryStationNearby(LatLng p) {
		// The API takes longitude before latitude, both as decimal strings, and the reply goes to
		// StationNearBy.
		getApi()
				.getNearStation(String.valueOf(p.longitude),
						String.valueOf(p.latitude), new StationNearBy());
	}

	@Override
	public void startQueryBusByStationTimer(final int stationId) {
		// Cancels any earlier polling, so switching to another station never leaves two timers
		// querying at once.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		// With a delay of 0 and a period of 5000 ms, the first query runs at once and then one
		// runs every five seconds on the Timer's own thread until it is cancelled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer keeps running while no view is attached; only the request is skipped.
				if (busMapView != null) {
					getApi().queryBusByStation(stationId,
							new QueryBusByStationCallback());
				}
			}
		}, 0, 5000);

	}

	@Override
	public void cancelQueryBusByStationTimer(int stationId) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void queryLinesByStation(int stationId) {
		// The station id is sent as a string and is also kept in the callback, so each drawn line
		// can be tagged with the station it was loaded for.
		getApi().getLinesByStation(String.valueOf(stationId),
				new SearchBusLineCallback(stationId));
	}

	@Override
	public void viewAttach(IBusMapView view) {
		this.busMapView = view;
	}

	@Override
	public void viewDetach() {
		this.busMapView = null;
	}

	class StationNearBy extends CallbackHandler {

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			// A null payload or a detached view ends handling quietly. A parse error is only
			// printed, so the view gets no update in either case.
			if (data == null || busMapView == null) {
				return;
			}

			try {
				List<NewStation> stations = ParseHelper.parseBusStations(data);
				busMapView.showStationNearby(stations);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
		}
	}

	class QueryBusByStationCallback extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			if (data == null || busMapView == null) {
				return;
			}

			try {
				List<RunningBus> runningBusList = ParseHelper
						.parseQueryBusByStation(data);
				busMapView.showRunningBus(runningBusList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
		}

		@Override
		public void onFailure(Throwable throwable) {
			super.onFailure(throwable);
		}
	}

	class SearchBusLineCallback extends CallbackHandler {

		int stationId;

		public SearchBusLineCallback(int stationId) {
			super();
			this.stationId = stationId;
		}

		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			if (data == null || busMapView == null) {
				return;
			}

			try {
				List<BusLine> lines = ParseHelper.parseBusLines(data);
				// Each line shows its own stations and starts its own route search with its own
				// listener. Two lines therefore give two searches and up to two showBusLine calls
				// with the same station id.
				for (BusLine line : lines) {
					busMapView.showStationNearby(line.getStations());
					searchDrivingRouteResult(line.getPoints(),
							new GetDrivingRouteResult(stationId, line));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(int code, String msg) {
			super.onError(code, msg);
		}

		@Override
		public void onFailure(Throwable throwable) {
			super.onFailure(throwable);
		}
	}

	/**
	 * Listener for one line's driving search. It holds the station id and the line to draw, plus
	 * the RoutePlanSearch handle that searchDrivingRouteResult assigns before the search starts.
	 */
	class GetDrivingRouteResult implements OnGetRoutePlanResultListener {

		int stationId;
		BusLine line;
		RoutePlanSearch mSearch;

		public GetDrivingRouteResult(int stationId, BusLine line) {
			super();
			this.stationId = stationId;
			this.line = line;
		}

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
			// The search object serves one request, so it is released first, before any of the
			// early returns below.
			mSearch.destroy();
			if (busMapView == null) {
				return;
			}
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Only the first route offered is drawn.
				DrivingRouteLine drivingRouteLine = result.getRouteLines()
						.get(0);

				List<DrivingRouteLine.DrivingStep> steps = drivingRouteLine.getAllStep();
				int count = steps.size();
				List<LatLng> points = new ArrayList<LatLng>();
				// Drop each step's last point, it repeats the next step's first one
				for (int i = 0; i < count; i++) {
					// For example, steps with points [a,b,c] and [c,d] give [a,b,c,d]; only the
					// last step keeps its final point.
					if (i == count - 1) {
						points.addAll(steps.get(i).getWayPoints());
					} else {
						points.addAll(steps.get(i)
								.getWayPoints()
								.subList(0,
										steps.get(i).getWayPoints().size() - 1));
					}
				}
				// Blue from the resources is the fallback. If the line's colour string, such as
				// #FF0000, can't be parsed, the exception is swallowed and blue is kept.
				int color = CytevexApplication.getInstance().getResources()
						.getColor(R.color.blue);
				try {
					color = Color.parseColor(line.getColor());
				} catch (Exception e) {
				}
				busMapView.showBusLine(stationId, color, points);
			}
		}
	}

	/**
	 * Returns false without searching when allPoints is null or has fewer than two points.
	 * Otherwise returns what drivingSearch returns. The route itself arrives later in the
	 * listener, and each call uses a new RoutePlanSearch, destroyed once its route arrives.
	 */
	public boolean searchDrivingRouteResult(List<LatLng> allPoints,
			GetDrivingRouteResult searchBusLineCallback) {
		boolean res = false;
		if (allPoints != null && allPoints.size() >= 2) {
			RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(searchBusLineCallback);
			// The listener needs this handle so it can destroy the search once its result arrives.
			searchBusLineCallback.mSearch = mSearch;
			PlanNode stNode = PlanNode.withLocation(allPoints.get(0));
			PlanNode enNode = PlanNode.withLocation(allPoints.get(allPoints
					.size() - 1));
			// With exactly two points the search is a plain from/to. With more, the points between
			// the first and the last are pass-by nodes. For example, 4 points give from p0, to
			// p3, passBy p1, p2.
			if (allPoints.size() == 2) {
				res = mSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
			} else {
				List<PlanNode> planNodeList = new ArrayList<>();
				for (LatLng point : allPoints.subList(1, allPoints.size() - 1)) {
					planNodeList.add(PlanNode.withLocation(point));
				}
				res = mSearch.drivingSearch((new DrivingRoutePlanOption()).from(
						stNode).to(enNode).passBy(planNodeList));
			}
		}
		return res;
	}
}
