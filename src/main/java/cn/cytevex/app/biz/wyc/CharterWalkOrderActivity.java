/*
 * Hosts the charter pre-order screen: a map fragment plus a frame that switches between
 * CharterWalkOrderMode and ChooseDriverMode. The orderId from the intent, default 0, is looked up
 * in the local database, and a PollingCharterOrderEvent is sent when no row exists. Start, resume,
 * stop and destroy are passed on to the order mode, but not pause. The modes talk back through the
 * IHomeMap sendMessage overloads, which all reach processMsg by message id alone. processMsg swaps
 * the views and sets isInChooseDriver, and that flag blocks the back key while driver selection is
 * shown.
 */
package cn.cytevex.app.biz.wyc;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.db.CharterWycOrder;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.home.HomeManager;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.home.mode.CharterWalkOrderMode;
import cn.cytevex.app.home.mode.ChooseDriverMode;
import cn.cytevex.app.service.order.AniChooseDriver;
import cn.cytevex.app.service.order.charter.event.PollingCharterOrderEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 陪代预下单页面
 */
@Route(path = "/BizWyc/CharterWalkOrderActivity")
public class CharterWalkOrderActivity extends BaseActivity implements IHomeMap{

  private FrameLayout flContent;
  //要展示的内容presenter
  private CharterWalkOrderMode mode;
  //选择代驾person
  private ChooseDriverMode driverMode;
  /**
   * Read from the intent with a default of 0 and handed to the modes through getWalkOrderId.
   */
  private long orderId;
  private NearCarMapFragment mapFragment;
  private StateLayout stateLayout;
  private CharterWycOrder order;
  //是否是选择代驾界面
  private boolean isInChooseDriver = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charter_walk_order);

    stateLayout = (StateLayout) findViewById(R.id.state_layout);
    stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
    initView();
  }

  private void initView() {
    flContent = (FrameLayout) findViewById(R.id.fl_content);

    mapFragment = (NearCarMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView_content);
    mapFragment.setMovingFlag(true);
    //清除地图上代驾车（未接单之前）
    mapFragment.clearWalkerNearBy();
    mode = new CharterWalkOrderMode(this);
    driverMode = new ChooseDriverMode(this);
    // Only the order mode is put in the frame at start; driverMode is shown through the transition
    // in processMsg.
    flContent.addView(mode);

    orderId = getIntent().getLongExtra("orderId", 0);
    order = getDBHelper().getCharterOrderById(orderId);
    if (order == null){
      // With no local row for this id, a polling event for it is sent.
      EventUtil.sendEvent(new PollingCharterOrderEvent(orderId, true));
    }

    // onEnter runs after the order lookup and the polling request.
    mode.onEnter();
  }


  @Override
  protected void onResume() {
    super.onResume();
    mode.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onStart() {
    super.onStart();
    mode.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mode.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mode.onExit();
  }

  @Override
  public boolean modeHandlerPermission(String txt, boolean status, int requestCode, List<String> data) {
    // Every permission request from a mode gets false.
    return false;
  }

  @Override
  public void sendMessage(int msgId) {
    //发送消息，对消息分发处理
    processMsg(msgId);
  }

  /**
   * obj and arg1 are dropped in these overloads; only msgId affects what happens.
   */
  @Override
  public void sendMessage(int msgId, Object obj) {
    //发送消息，对消息分发处理
    processMsg(msgId);
  }

  @Override
  public void sendMessage(int msgId, Object obj, int arg1) {
    processMsg(msgId);
  }

  /**
   * 消息分发处理
   */
  @Override
  public void sendMessage(Message msg) {
    processMsg(msg.what);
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

  /**
   * 根据msgId对消息进行处理
   */
  private void processMsg(int msgId) {
    // Leaving to the parent also exits driverMode before finishing, while the two transitions only
    // swap views and set isInChooseDriver.
    switch (msgId) {
      case HomeManager.CMD_PERFORM_TRANSITIONS_TO_PARENT:
        //退出选择代驾模式并关闭页面
        if (driverMode != null){
          driverMode.onExit();
        }
        finish();
        break;
      case HomeManager.CMD_PASSENGER_CHOOSE_DRIVER:
        //进入选择代驾界面
        isInChooseDriver = true;
        // The order mode is swapped out for the driver mode inside flContent, with the -1 argument
        // passed through unchanged.
        AniChooseDriver.performTransitionsForDriver(flContent, mode, driverMode, -1);
        break;
      case HomeManager.CMD_PERFORM_TRANSITIONS_TO_CHARTER:
        //从选择代驾界面返回
        isInChooseDriver = false;
        AniChooseDriver.performTransitionsForDriver(flContent, driverMode, mode, -1);
        break;

      default:
        break;
    }
  }

  /**其他回调*/
  private class CharterWYCcallback extends CallbackHandler {
    /**
     * Each override only defers to CallbackHandler.
     */
    @Override
    public void onSuccess(JSONObject data) {
      super.onSuccess(data);
    }

    @Override
    public void onError(int code, String msg) {
      super.onError(code, msg);
    }

    @Override
    public void onFailure(Throwable e) {
      super.onFailure(e);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While driver selection is shown, the back key is consumed. Only a
    // CMD_PERFORM_TRANSITIONS_TO_CHARTER or CMD_PERFORM_TRANSITIONS_TO_PARENT message leaves that
    // view.
    if (keyCode == KeyEvent.KEYCODE_BACK && isInChooseDriver) {
      //选择代驾界面屏蔽返回键
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
