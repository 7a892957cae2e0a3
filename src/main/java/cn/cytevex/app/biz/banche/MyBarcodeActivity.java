/*
 * Shows the stored user's QR code across the screen, and keeps the display on and at full
 * brightness while the screen is in front. onCreate sets up the state layout and asks the server
 * for the code. The reply's "QRCode" text is drawn into a square bitmap as wide as the screen,
 * with the launcher icon as its logo. Both the refresh row and the state layout's refresh callback
 * rerun getQRCode, which checks the network and the user before each request.
 */
package cn.cytevex.app.biz.banche;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.QrCodeUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.cytevex.statelayout.StateLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBarcodeActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    @Bind(R.id.iv_my_barcode)
    ImageView ivMyBarcode;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    @OnClick(R.id.ll_refresh)
    void refreshQRCode() {
        getQRCode();
    }

    @BindString(R.string.text_my_qrcode)
    String titleMyQrcode;

    private Bitmap logoBmp;
    /**
     * Screen width from ScreenUtils, set once in initView and used for both sides of the QR
     * bitmap.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_barcode);
        ButterKnife.bind(this);
        initView();
        getQRCode();
    }

    private void initView() {
        size = ScreenUtils.getScreenWidth(this);
        setDefaultBar(titleMyQrcode);
        // Decoded once and reused as the logo on every refresh.
        logoBmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //将当前界面屏幕亮度置为最大
        DeviceUtil.changeAppBrightness(MyBarcodeActivity.this, 1);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        //当前页面结束，将屏幕亮度重置为系统亮度
        DeviceUtil.changeAppBrightness(MyBarcodeActivity.this, -1);
    }
    
    private void getQRCode() {
        // When offline, the no-network view is shown and no request is sent.
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
        }else {
            //判断用户信息是否为空
            if (getDBHelper().getUser() == null) {
                // Without a stored user there is no token or phone to send, so the screen shows an
                // error toast and closes.
                ToastUtils.error("数据异常");
                finish();
                return;
            }
            stateLayout.showLoadingView();
            // The stored user's session token and phone go with the request, and QRCodeCallBack
            // handles the reply.
            getApi().createQRCode(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(), new QRCodeCallBack());         
        }
    }
    
    @Override
    public void refreshClick() {
        getQRCode();
    }

    @Override
    public void loginClick() {
        
    }

    class QRCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // The content view is shown before parsing. If the reply has no "QRCode" string,
                // the content view stays up with whatever image it had, and the exception is only
                // printed.
                stateLayout.showContentView();
                String QRCode = data.getString("QRCode");
                setBarcode(QRCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            removeProgressDialog();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Server errors put the server's own message into the state layout's error view.
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }

    /**
     * Renders the text into a size-by-size bitmap with logoBmp and sets it on the image view.
     */
    private void setBarcode(String QRCode) {
        ivMyBarcode.setImageBitmap(
                QrCodeUtils.makeQRImage(logoBmp, QRCode, size, size, 4)
        );
    }
}
