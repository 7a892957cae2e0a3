/*
 * Shown after a carpool bus sign-up succeeds. onCreate keeps the screen on and binds views. It
 * then builds the share link from the "busPoolId" extra and posts a PincheLineRefreshEvent with
 * the "type" extra. Finally it requests the user's QR code using the session token and phone.
 * QRCodeCallBack draws the returned code into ivMyBarcode at screen-width size and removes the
 * progress dialog in all three outcomes. DeviceUtil's brightness helper is called with 1 on resume
 * and with -1 on pause.
 */
package cn.cytevex.app.biz.pinbus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.QrCodeUtils;
import cn.cytevex.app.commlib.utils.ShareUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.event.PincheLineRefreshEvent;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：拼车班车报名成功界面
 */
public class PincheSuccessActivity extends ActionBarActivity {

    /**
     * Empty until init sets it in onCreate, so invite shares whatever link init built.
     */
    private String url = "";

    @Bind(R.id.iv_my_barcode)
    ImageView ivMyBarcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pinche_success);
        // Binding must come before getQRCode, because the callback writes into ivMyBarcode.
        ButterKnife.bind(this);
        init();
        getQRCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //调整一下显示亮度
        DeviceUtil.changeAppBrightness(this, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtil.changeAppBrightness(this, -1);
    }

    private void init() {
        setDefaultBar(getString(R.string.text_pay_success));
        String busPoolId = getIntent().getStringExtra("busPoolId");
        String type = getIntent().getStringExtra("type");

        String param = "&id=%s";
        // If the extra is missing, String.format inserts the text "null", giving "&id=null".
        url = ServerApiUrl.getBusPinCheSucShareUrl() + String.format(param, busPoolId);

        //发送事件通知拼车班线刷新
        EventUtil.sendEvent(new PincheLineRefreshEvent(type));
    }

    @OnClick(R.id.btn_pc_share)
    public void invite(View v) {
        ShareUtils.share(getString(R.string.text_pinche_share_title), getString(R.string.text_pinche_share_content), url, "", this);
    }

    private void getQRCode() {
        showProgressDialog(getString(R.string.text_loading));
        getApi().createQRCode(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(), new QRCodeCallBack());
    }

    /**
     * 设置二维码
     */
    private void setBarcode(String code) {
        Bitmap logoBmp = BitmapFactory.decodeResource(
                this.getResources(), R.drawable.ic_launcher);
        // The QR bitmap is a square whose side equals the screen width.
        int size = ScreenUtils.getScreenWidth(this);
        ivMyBarcode.setImageBitmap(QrCodeUtils.makeQRImage(logoBmp, code, size, size, 4));
    }

    class QRCodeCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // A response without a "QRCode" key throws JSONException. That exception is caught
                // and printed, which leaves the image empty.
                String qrCode = data.getString("QRCode");
                setBarcode(qrCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This call is placed after the try so the dialog closes whether or not parsing
            // succeeded.
            removeProgressDialog();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(getString(R.string.error_get_data));
        }
    }
}
