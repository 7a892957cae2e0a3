/*
 * Shows a walk-to-pickup taxi order. A WalkTaxiMode view goes inside flContent above a map
 * fragment, and the activity forwards its lifecycle calls to that mode. The order comes from the
 * local database or, if absent there, from the server, while stateLayout switches between loading,
 * content and error views. The mode talks back through the IHomeMap sendMessage overloads, which
 * hand a Message straight to processMsg to close the page, route onward or toggle the location
 * marker. Location events move that marker.
 */
package cn.cytevex.app.biz.taxi;

import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.commlib.event.EventLocation;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.map.marker.MyMarker;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.mode.WalkTaxiMode;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.cytevex.statelayout.StateLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/BizTaxi/WalkTaxiOrderActivity")
public class WalkTaxiOrderActivity extends BaseActivity implements IHomeMap {

	@Bind(R.id.fl_content)
	FrameLayout flContent;
	@Bind(R.id.state_layout)
	StateLayout stateLayout;

	private WalkTaxiMode walkTaxiMode;
	private NearCarMapFragment mapFragment;

	private MyMarker myMarker;

	private long orderId;

	WalkOrder order;

	@Override
	public boolean modeHandlerPermission(String action, boolean isImmediate, int requestCode, List<String> deniedPerms) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen on for as long as this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_walk_order);

		// Must follow setContentView so fl_content, state_layout and the mapView fragment exist.
		ButterKnife.bind(this);
		initMapAndListener();

		// Requires the launching intent to carry extras; a missing orderId key yields 0.
		orderId = getIntent().getExtras().getLong("orderId");
		// Created here because onStart, onResume, onStop and onDestroy call it without a null
		// check.
		walkTaxiMode = new WalkTaxiMode(this);
		flContent.addView(walkTaxiMode);
		order = getDBHelper().getWalkOrder(orderId);
		// With a cached order the mode enters at once; otherwise the loading view stays up until
		// QueryOrderByIdCallBack stores the fetched order and enters the mode.
		if (order == null) {
			getWalkOrder();
		} else {
			walkTaxiMode.onEnter();
			stateLayout.showContentView();
		}
	}

	private void getWalkOrder() {
		stateLayout.showLoadingView();
		getApi().taxiQueryOrderByID(getDBHelper().getUser().getSessionToken(), orderId,
				new QueryOrderByIdCallBack());
	}

	@Override
	protected void onResume() {
		super.onResume();
		walkTaxiMode.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		walkTaxiMode.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		walkTaxiMode.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		walkTaxiMode.onExit();
	}

	private void initMapAndListener() {
		mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
		mapFragment.setMovingFlag(true);
		mapFragment.clearWalkerNearBy();
	}

	public void onEventMainThread(EventLocation event) {
		// -1 marks a successful location update
		if (event.getErrorCode() == -1) {
			setMyMarker(event);
		}
		EventUtil.removeEvent(event);
	}

	private void setMyMarker(EventLocation event) {
		LatLng location = new LatLng(event.getBdLocation().getLatitude(),
				event.getBdLocation().getLongitude());
		float rotate = event.getBdLocation().getDirection();
		// Created on the first successful fix; until then the show and hide marker commands do
		// nothing.
		if (myMarker == null) {
			myMarker = new MyMarker(WalkTaxiOrderActivity.this, this.mapFragment, location);
		}
		myMarker.setPosition(location);
		myMarker.setRotate(rotate);
	}

	@Override
	public void sendMessage(int msg) {
		// Handled at once on the caller's thread, not posted to a Handler queue.
		Message message = new Message();
		message.what = msg;
		processMsg(message);
	}

	@Override
	public void sendMessage(int msg, Object obj) {
		Message message = new Message();
		message.what = msg;
		message.obj = obj;
		processMsg(message);
	}

	@Override
	public void sendMessage(int msg, Object obj, int arg1) {
		Message message = new Message();
		message.what = msg;
		message.obj = obj;
		message.arg1 = arg1;
		processMsg(message);
	}

	@Override
	public void sendMessage(Message msg) {
		processMsg(msg);
	}

	@Override
	public long getWalkOrderId() {
		return orderId;
	}

	@Override
	public NearCarMapFragment getMapFragment() {
		return mapFragment;
	}

	@Override
	public BaseActivity getBaseActivity() {
		return this;
	}

	private void processMsg(Message msg) {
		// Unlisted codes are ignored.
		switch (msg.what) {
			// close this page
			case HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT:
				finish();
				break;
			// continue in the ride-hailing walk order page
			case HomeManager.CMD_PERFORM_TRANSITIONS_TO_WALK_ORDER:
				// The message's bundle is passed on unchanged to the next route before this page
				// closes.
				Bundle bundle = msg.getData();
				ARouterUtil.router(this, "/BizWyc/WalkOrderActivity", bundle);
				finish();
				break;
			// show own location marker
			case HomeManager.CMD_SHOW_MY_MARKER:
				if(myMarker != null){
					myMarker.setVisible(true);
				}
				break;
			// hide own location marker
			case HomeManager.CMD_HIDE_MY_MARKER:
				if(myMarker != null){
					myMarker.setVisible(false);
				}
				break;
			default:
				break;
		}
	}

	private class QueryOrderByIdCallBack extends CallbackHandler{
		@Override
		public void onSuccess(JSONObject o) {
			super.onSuccess(o);
			try {
				// The order object is required and throws if absent, while driver is optional;
				// with org.json, putting a null driver removes the key instead of storing null.
				JSONObject orderJS = o.getJSONObject("order");
				JSONObject driverJS =  o.optJSONObject("driver");

				orderJS.put("driver", driverJS);

				// o.getJSONObject("order") is the same object just given the driver, so the parsed
				// order includes it.
				order = getParseHelper().parseWalkOrder(o.getJSONObject("order"));
				getDBHelper().addWalkOrder(order);
				walkTaxiMode.onEnter();
				// Called explicitly because the activity's own onResume ran earlier, before the
				// mode had entered.
				walkTaxiMode.onResume();
				stateLayout.showContentView();
			} catch (JSONException e) {
				// Any missing or mistyped field leads to the generic error view.
				stateLayout.showErrorView();
			}
		}

		@Override
		public void onError(int errorCode, String errorMsg) {
			super.onError(errorCode, errorMsg);
			// Shows the server-supplied message, unlike the generic view used for transport
			// failures.
			stateLayout.showErrorView(errorMsg);
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			stateLayout.showErrorView();
		}
	}

}
