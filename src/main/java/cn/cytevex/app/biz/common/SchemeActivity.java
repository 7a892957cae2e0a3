/*
 * Handles a link that opens the app. It reads the "command" and "data" query parameters of the
 * incoming Intent's URI and routes to one screen, and every path ends with finish(). The bus-line,
 * coupon and card-pack targets need a logged-in user, meaning a stored user record from
 * getDBHelper(). Without one, and for the open-app command, it goes to the home screen. Unknown
 * commands just finish.
 */
package cn.cytevex.app.biz.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.app.biz.pinbus.PincheLineDetailsActivity;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.commlib.utils.ARouterUtil;

public class SchemeActivity extends BaseActivity {

    /**
     * Codes compared against the URI's "command" parameter; a null or unmatched value falls
     * through to finish().
     */
    private static String COMMAND_JOIN_BUS_PIN_CHE = "10001";
    private static String COUPON = "10002";
    private static String OPEN_APP = "10003";
    private static String CARDPACK = "10004";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handelData();
    }

    private void handelData() {
        Uri uri = getIntent().getData();
        String commandCode = uri.getQueryParameter("command");
        Log.e("appdev","==>" + commandCode);
        String data = uri.getQueryParameter("data");
        Log.e("appdev","==>" + data);
        handleCommand(commandCode,data);
    }

    private void handleCommand(String command, String data) {
        // The bus-line command also needs non-empty data; with empty data it falls through to the
        // later checks and, matching none, finishes.
        if (COMMAND_JOIN_BUS_PIN_CHE.equals(command) && !TextUtils.isEmpty(data)){
            redirectToJoinBusLine(data);
        }else if(COUPON.equals(command)){
            redirectToCouponList();
        }else if(OPEN_APP.equals(command)){
            redirectToMain();
        }else if(CARDPACK.equals(command)){
            redirectToCardpack();
        }else
            finish();
    }

    private void redirectToJoinBusLine(String data) {
        if (isLogin()){
            Intent intent = new Intent(this, PincheLineDetailsActivity.class);
            Long busPoolId;
            try {
                // Example: data "42" gives busPoolId 42, while data "abc" throws
                // NumberFormatException and the activity closes without opening anything.
                busPoolId = Long.valueOf(data);
            } catch (NumberFormatException e) {
                finish();
                return;
            }
            intent.putExtra("busPoolId",busPoolId);
            startActivity(intent);
            finish();
        }else
            redirectToMain();
    }

    private void redirectToCardpack(){
        if (isLogin()){
            ARouterUtil.router(this, "/MenuSetting/MyCardActivity");
            finish();
        }else
            redirectToMain();
    }

    /**
     * 优惠券
     */
    private void redirectToCouponList() {
        if (isLogin()){
            ARouterUtil.router(this, "/MenuSetting/MyCouponActivity");
            finish();
        }else
            redirectToMain();
    }

    /**
     * 进入主页
     */
    private void redirectToMain() {
        ARouterUtil.router(this, "/Home/HomeNewActivity");
        finish();
    }

    private boolean isLogin() {
        return getDBHelper().getUser() != null? true : false;
    }

}
