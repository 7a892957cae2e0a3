/*
 * Runs the carpool mode of the home map screen: address rows for start and end, entries for line
 * search and all lines, and a button that searches for matching lines. Start and end points live
 * in the static IHomeMap.commonOrderParams, which is shared with the map host. updateStartPoint
 * and updateDestPoint refresh the address text, the markers and the visibility of the pin button
 * from it. initModeView builds the view and the presenter, performInitMode loads the car types for
 * the current menu, and onEnter and onExit attach and detach the presenter. pinChe validates its
 * input, shows a progress dialog and asks the presenter to search. The search answer comes back
 * through showPinCheLineList or showPinCheLineSearchError, and both remove that dialog.
 */
package cn.cytevex.app.home.mode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.cytevex.app.R;
import cn.cytevex.app.biz.common.BusLineSearchActivity;
import cn.cytevex.app.biz.pinbus.PinCheReleaseActivity;
import cn.cytevex.app.biz.pinbus.PincheLineListActivity;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.dialog.CarTypeDetailDialog;
import cn.cytevex.app.dialog.OrderTimePickerDialog;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.BusinessMode;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.presenter.IPinChePresenter;
import cn.cytevex.app.home.presenter.PinChePresenterImpl;
import cn.cytevex.app.home.view.IPinCheView;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import java.io.Serializable;
import java.util.List;

public class BusPinCheMode extends BusinessMode implements IPinCheView {
	/**
	 * Created in initModeView and attached to this view only between onEnter and onExit.
	 */
	IPinChePresenter pinChePresenter;

	@Bind(R.id.mode_action_bar)
	ModeContentActionBar modeActionBar;
	@Bind(R.id.tv_address_start)
	TextView tvAddressStart;
	@Bind(R.id.tv_address_end)
	TextView tvAddressEnd;
	@Bind(R.id.btn_pin_che)
	Button btnPinChe;
	@Bind(R.id.ll_all_bottom)
	LinearLayout llBottom;
	@Bind(R.id.ll_main_address)
	LinearLayout llBusiness;
	@Bind(R.id.cd_no_business)
	CardView cdNoBusiness;

	/**
	 * Loaded per menu in performInitMode. A non-empty list is needed for the pin button to show,
	 * and the list is passed to the detail dialog from the right-hand action bar item.
	 */
	private List<CarType> mCarTypeList;
	/**
	 * Caches whether mCarTypeList is non-empty so that onEnter can choose between showing and
	 * hiding the right-top item without reloading.
	 */
	private boolean show;

	@OnTouch(R.id.ll_bottom)
	public boolean onTounch(View view) {
		// Returning true marks each touch on ll_bottom as handled, so it is not passed on to the
		// parent's touch handling.
		return true;
	}

	/**
	 * 拼车线路查询
	 */
	@OnClick(R.id.ll_search)
	public void pinCheLineSearch(View view) {
		// No stored user means not logged in, so the login dialog opens instead of the search
		// screen.
		User user = getDBHelper().getUser();
		if (user == null) {
			goToLogin();
		} else {
			Intent intent = new Intent(getContext(), BusLineSearchActivity.class);
			intent.putExtra("pageType", "pinche");
			getContext().startActivity(intent);
		}
	}

	/**
	 * 全部线路
	 */
	@OnClick(R.id.tv_line)
	public void pinCheAllLine(View view) {
		User user = getDBHelper().getUser();
		if (user == null) {
			goToLogin();
		} else {
			Intent intent = new Intent(getContext(), PincheLineListActivity.class);
			intent.putExtra("intentType", "linelist");
			getContext().startActivity(intent);
		}
	}

	/**
	 * 前往登录
	 */
	public void goToLogin() {
		LoginDialog loginDialog = new LoginDialog();
		// Not cancelable, so it stays until the dialog itself finishes. commitAllowingStateLoss
		// lets it be added even after the activity state is saved, at the cost of not being
		// restored.
		loginDialog.setCancelable(false);
		FragmentTransaction ft = getBaseActivity().getSupportFragmentManager().beginTransaction();
		ft.add(loginDialog, null);
		ft.commitAllowingStateLoss();
	}


	@OnClick(R.id.ib_location)
	public void myLocation(View view) {
		animateCameraToLocation();
	}

	@OnClick(R.id.rl_address_start)
	public void startAddressOnClick(View view) {
		chooseStartAddress();
	}

	@OnClick(R.id.rl_address_end)
	public void endAddressOnClick(View view) {
		// The end point can only be chosen after a start point exists; otherwise a toast asks the
		// user to enter the start.
		if (IHomeMap.commonOrderParams.getStartPoint() == null) {
			ToastUtils.info(getContext().getString(R.string.text_network_is_weak_please_input_start));
		} else {
			chooseEndAddress();
		}

	}

	@OnClick(R.id.btn_pin_che)
	public void pinChe(View view) {
		// The checks run in order: login, network, start, end, start city, end city. The first one
		// that fails shows a message and returns before any progress dialog appears.
		User user = getDBHelper().getUser();
		if (user == null) {
			// This uses the activity's notLoggedReminder, while the search entries above use
			// goToLogin.
			getBaseActivity().notLoggedReminder();
			return;
		}
		if (!AndyUtils.isNetworkAvailable(getContext())) {
			ToastUtils.warning(getBaseActivity().getString(R.string.no_internet));
			return;
		}
		// A point counts as missing if it is null or if its trip point name is empty.
		if (IHomeMap.commonOrderParams.getStartPoint() == null || TextUtils.isEmpty(IHomeMap.commonOrderParams.getStartPoint().getTripPointName())) {
			ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_the_starting_point));
			return;
		}
		if (IHomeMap.commonOrderParams.getDestPoint() == null || TextUtils.isEmpty(IHomeMap.commonOrderParams.getDestPoint().getTripPointName())) {
			ToastUtils.warning(getBaseActivity().getString(R.string.text_please_choose_the_end));
			return;
		}

		// A non-empty result from checkBusCity blocks the request with a notice dialog whose
		// single button only dismisses it. When isActive is false this check is skipped and the
		// search goes ahead.
		String cityS = StringUtils.checkBusCity(IHomeMap.commonOrderParams.getStartPoint().getCity());
		if (isActive && !TextUtils.isEmpty(cityS)) {
			getBaseActivity().showDialog(
					getBaseActivity().getString(R.string.notice),
					getBaseActivity().getString(R.string.pinche_tip),
					0,
					false,
					getBaseActivity().getString(R.string.pinche_city_dialog3),
					null,
					new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
						}
					}, null
			);
			return;
		}

		String cityD = StringUtils.checkBusCity(IHomeMap.commonOrderParams.getDestPoint().getCity());
		if (isActive && !TextUtils.isEmpty(cityD)) {
			getBaseActivity().showDialog(
					getBaseActivity().getString(R.string.notice),
					getBaseActivity().getString(R.string.pinche_tip),
					0,
					false,
					getBaseActivity().getString(R.string.pinche_city_dialog3),
					null,
					new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
						}
					}, null
			);
			return;
		}

		// This dialog stays until the presenter calls showPinCheLineList or
		// showPinCheLineSearchError.
		getBaseActivity().showProgressDialog(getContext().getString(R.string.text_loading));
		// The city argument is the start point's raw city. The numeric arguments are passed as the
		// fixed values shown.
		pinChePresenter.pincheLineSearch(
				0,
				30,
				1,
				IHomeMap.commonOrderParams.getStartPoint().getCity(),
				0L,
				IHomeMap.commonOrderParams.getStartPoint(),
				IHomeMap.commonOrderParams.getDestPoint()
		);
	}

	public BusPinCheMode(IHomeMap subject) {
		super(subject);
	}

	@Override
	protected void initModeView() {
		// Views are inflated into this mode itself, and ButterKnife.bind must come after inflate
		// because it looks the ids up in this view.
		inflate(getContext(), R.layout.view_pin_che, this);
		ButterKnife.bind(this, this);
		ViewGuard.guard(btnPinChe);

		pinChePresenter = new PinChePresenterImpl();

		modeActionBar.setChildViewOnClickListener(new ModeContentActionBar.ChildViewOnClickListener() {
			@Override
			public void onBackOnClick() {
				onKeyBackOnClick();
			}

			@Override
			public void onRightItemOnClick() {
				// Opens the car type details for the current menu alias using the list loaded in
				// performInitMode, which is null before the first performInitMode.
				CarTypeDetailDialog dialog = CarTypeDetailDialog.newInstance(mainMenu.getAlias(), mCarTypeList);
				dialog.show(getBaseActivity().getSupportFragmentManager(),
						OrderTimePickerDialog.class.getSimpleName());
			}
		});
		modeActionBar.setRightItemDisplay(false);
	}

	@Override
	public void performInitMode(String modeAlias) {
		super.performInitMode(modeAlias);

		// Reloaded on every init, so switching menus replaces the list and recomputes show.
		mCarTypeList = getDBHelper().getCarTypeByMenuId(mainMenu.getMenuId());

		show = mCarTypeList != null && mCarTypeList.size() > 0;
		llBusiness.setVisibility(show ? VISIBLE : GONE);
		// A latitude of 0 counts as unset. If either point is unset, the button's visibility is
		// left as it was, not hidden.
		if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() != 0 &&
				IHomeMap.commonOrderParams.getDestPoint() != null && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0) {
			btnPinChe.setVisibility(show ? VISIBLE : GONE);
		}

		cdNoBusiness.setVisibility(GONE);
		llBusiness.setVisibility(VISIBLE);
		// The right-top command is sent here only while the mode is active, because onEnter sends
		// it again on entry.
		if (isActive) {
			if (show) {
				homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
			} else {
				homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		pinChePresenter.viewAttach(this);

		// With a start point but no end point, the camera centres on the start. Otherwise markers
		// are drawn and fitted between the action bar height at the top and the bottom panel
		// height; both heights read 0 before layout.
		if ((IHomeMap.commonOrderParams.getStartPoint() != null) && (IHomeMap.commonOrderParams.getDestPoint() == null)) {
			getMapFragment().animateCameraToLatLng(IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat(), IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon(), true, defaultMapZoom);
		} else {
			setMakerOfStartAndEnd();
			autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
		}

		if (show) {
			homeMap.sendMessage(HomeManager.CMD_SHOW_RIGHT_TOP);
		} else {
			homeMap.sendMessage(HomeManager.CMD_HIDE_RIGHT_TOP);
		}

	}

	@Override
	public void onExit() {
		super.onExit();
		pinChePresenter.viewDetach();

		// Markers and map padding are cleared so that the next mode starts from a plain map.
		removeStartAndEndMaker();
		resetMapViewPadding();
	}

	@Override
	public void updateStartPoint() {
		if (IHomeMap.commonOrderParams.getStartPoint() != null) {
			// The text reads city, " · ", then point name, and the start city is also saved to
			// preferences.
			tvAddressStart.setText(IHomeMap.commonOrderParams.getStartPoint().getCity() + " · " + IHomeMap.commonOrderParams.getStartPoint().getTripPointName());
			getPreferenceHelper().setStartCity(IHomeMap.commonOrderParams.getStartPoint().getCity());
		}

		// Markers are redrawn only while the mode is active, but the button check runs either way.
		if (isActive) {
			setMakerOfStartAndEnd();
			autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
		}
		checkButtonShow();
	}

	@Override
	public void updateDestPoint() {
		if (IHomeMap.commonOrderParams.getDestPoint() != null) {
			tvAddressEnd.setText(IHomeMap.commonOrderParams.getDestPoint().getCity() + " · " + IHomeMap.commonOrderParams.getDestPoint().getTripPointName());
		} else {
			// A cleared end point empties the label instead of leaving the old address.
			tvAddressEnd.setText("");
		}

		if (isActive) {
			setMakerOfStartAndEnd();
			autoAdjustStartAndEndMaker(0, modeActionBar.getMeasuredHeight(), 0, llBottom.getMeasuredHeight());
		}

		checkButtonShow();
	}

	@Override
	public boolean processMessage(Message message) {
		// No home messages are handled here, so each message is reported as not consumed.
		return false;
	}

	/**
	 * @Title showPinCheButton
	 * @Description 显示拼车按钮
	 */
	public void showPinCheButton() {
		btnPinChe.setVisibility(VISIBLE);
	}

	/**
	 * @Title hidePinCheButton
	 * @Description 隐藏拼车按钮
	 */
	public void hidePinCheButton() {
		btnPinChe.setVisibility(GONE);
	}

	private void checkButtonShow() {
		// The button shows only when both points have a nonzero latitude and car types exist. For
		// example, start latitude 31.2 with end latitude 0 hides it.
		if (IHomeMap.commonOrderParams.getStartPoint() != null && IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() != 0 &&
				IHomeMap.commonOrderParams.getDestPoint() != null && IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() != 0 && mCarTypeList != null && mCarTypeList.size() > 0) {
			showPinCheButton();
		} else {
			hidePinCheButton();
		}
	}

	/* 拼车相关逻辑*/
	@Override
	public void showPinCheLineList(List<PincheLine> pincheLineList) {
		getBaseActivity().removeProgressDialog();
		// A non-empty result opens the line list in "similar" mode with the lines and both points.
		// A null or empty result opens the release screen with the two points instead.
		if (pincheLineList != null && pincheLineList.size() > 0) {
			//当搜索到相似线路
			Intent intent = new Intent(getContext(), PincheLineListActivity.class);
			intent.putExtra("intentType", "similar");
			Bundle bundle = new Bundle();
			// The cast fails at run time if the list's implementation is not Serializable.
			bundle.putSerializable("pincheLineList", (Serializable) pincheLineList);
			bundle.putSerializable("startPoint", IHomeMap.commonOrderParams.getStartPoint());
			bundle.putSerializable("destPoint", IHomeMap.commonOrderParams.getDestPoint());
			intent.putExtras(bundle);
			getContext().startActivity(intent);
		} else {
			//当搜索不到相似线路 跳转到发布页面
			Intent intent = new Intent(getContext(), PinCheReleaseActivity.class);
			// This relies on both points being non-null, which pinChe checked before it started
			// the search.
			intent.putExtra("start_address", IHomeMap.commonOrderParams.getStartPoint().getTripPointName());          //请求线路的开始地址名称
			// Coordinates are sent as strings through + "", so a latitude of 31.23 arrives as
			// "31.23".
			intent.putExtra("start_address_lat", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLat() + "");//开始地点的纬度
			intent.putExtra("start_address_lon", IHomeMap.commonOrderParams.getStartPoint().getPointAddressLon() + "");//开始地点的经度
			intent.putExtra("start_city", IHomeMap.commonOrderParams.getStartPoint().getCity());                       //开始城市
			intent.putExtra("end_address", IHomeMap.commonOrderParams.getDestPoint().getTripPointName());              //请求线路的结束地址名称
			intent.putExtra("end_address_lat", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLat() + "");  //结束地点的纬度
			intent.putExtra("end_address_lon", IHomeMap.commonOrderParams.getDestPoint().getPointAddressLon() + "");  //结束地点的经度
			intent.putExtra("end_city", IHomeMap.commonOrderParams.getDestPoint().getCity());                          //结束城市
			getContext().startActivity(intent);
		}
	}

	@Override
	public void showPinCheLineSearchError(String errMsg) {
		// The progress dialog opened in pinChe is removed before the presenter's error text is
		// shown.
		getBaseActivity().removeProgressDialog();
		ToastUtils.error(errMsg);
	}

}
