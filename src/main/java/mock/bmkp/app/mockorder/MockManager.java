package mock.bmkp.app.mockorder;

import android.widget.Toast;

import cn.cytevex.app.commlib.base.BaseApplication;

import mock.bmkp.app.mockorder.handler.AbsOrderHandler;

/**
 * Holds the order handler picked in Mock_MainDialog and shows the mock tools' messages.
 */
public class MockManager {
    private static AbsOrderHandler orderHandler;

    public static AbsOrderHandler getOrderHandler() {
        return orderHandler;
    }

    public static void setOrderHandler(AbsOrderHandler handler) {
        orderHandler = handler;
    }

    public static void toast(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
