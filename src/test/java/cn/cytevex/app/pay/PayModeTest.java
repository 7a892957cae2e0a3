package cn.cytevex.app.pay;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.pay.alipay.ALiPayActivity;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.presenter.WycPayPresenter;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IWycPayView;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class PayModeTest {
    private StubServer server;
    private PayScreen screen;

    /** A trip-end pay screen as the ride screens build it on BasePayActivity and WycPayPresenter. */
    public static class PayScreen extends BasePayActivity implements IWycPayView {
        final WycPayPresenter presenter = new WycPayPresenter();
        ChoosePayView choosePayView;
        WalkOrder order;
        String result;
        int resultType;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            choosePayView = new ChoosePayView(this);
            setContentView(choosePayView);
            presenter.attachView(this);
            IPayMode[] payModes = getPayMode("网约车", 0);
            presenter.attachPayMode(payModes[0], payModes);
            presenter.initPayMode(choosePayView);
            presenter.getOrderDetailById(getUser_2().getSessionToken(), getOrderId());
        }

        void pay(int row) {
            choosePayView.performItemClick(null, row, row);
            presenter.goToPay(getUser_2().getSessionToken(), getOrderId());
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            presenter.onActivityResult(resultCode, requestCode, data);
        }

        @Override protected void confirmFee() { }
        @Override protected void backFromRecharge() { }
        @Override public void refreshGift(String gift) { }
        @Override public void refreshOrderData(Object data) { order = (WalkOrder) data; }
        @Override public void refreshOrderDataError(int code, String error) { }
        @Override public void payResult(int payType, int code, boolean ok, String msg) { resultType = payType; result = code + " " + ok + " " + msg; }
        @Override public void showProgress(String msg) { }
        @Override public void dismissProgress() { }
    }

    @Before
    public void setUp() throws Exception {
        server = AppHost.prepare();
        User user = ServiceTestApp.login(server, "13800000041");
        WalkOrder order = ServiceTestApp.createOrder(user);
        screen = Robolectric.buildActivity(PayScreen.class, new Intent().putExtra("orderId", order.getId())).setup().get();
        waitFor(() -> screen.order != null);
    }

    @Test
    public void balancePayGoesToTheServerAndReportsItsStatus() {
        screen.pay(0);
        waitFor(() -> screen.result != null);
        assertEquals(IPayMode.PAY_TYPE_BALANCE, screen.resultType);
        assertEquals("7 true " + screen.getString(R.string.text_pay_success), screen.result);
        // a paid order is refused the second time, and the server's code and message come through
        screen.result = null;
        screen.pay(0);
        waitFor(() -> screen.result != null);
        assertEquals("40032 false order status 7 does not allow this", screen.result);
    }

    @Test
    public void alipayComesBackCancelled() {
        screen.pay(1);
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (sent[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        Intent intent = sent[0].intent;
        assertEquals(ALiPayActivity.class.getName(), intent.getComponent().getClassName());
        Activity alipay = Robolectric.buildActivity(ALiPayActivity.class, intent).setup().get();
        waitFor(alipay::isFinishing);
        shadowOf(screen).receiveResult(intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertEquals(IPayMode.PAY_TYPE_ALIPAY, screen.resultType);
        assertEquals("-1 false " + screen.getString(R.string.toast_alipay_canceled), screen.result);
    }
}
