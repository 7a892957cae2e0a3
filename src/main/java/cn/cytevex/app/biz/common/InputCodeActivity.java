/*
 * Lets the user type a nine-character bike number by hand after scanning, and returns it to the
 * caller as the "scanResult" extra with RESULT_OK. The camera driver is opened in onResume and
 * closed in onPause, and the light tip toggles the torch through that driver while the screen is
 * visible. Clicks from the confirm button and the light tip both reach onViewClicked, which
 * dispatches by view id.
 */
package cn.cytevex.app.biz.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.ui.widget.edittext.CodeEditText;

import com.google.zxing.camera.CameraManager;

import java.io.IOException;

/** @description：扫描后手动输入车号界面. */
public class InputCodeActivity extends ActionBarActivity {

    @Bind(R.id.et_bike_no)
    CodeEditText etBikeNo;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_light_tip)
    TextView tvLightTip;
    @BindString(R.string.ebike_input_code_title)
    String inputCodeTitle;

    @BindString(R.string.ebike_open_light)
    String openLight;
    @BindString(R.string.ebike_close_light)
    String closeLight;


    /**
     * Counts torch toggles that did not throw; its parity picks the next action, and an even count
     * means the next tap turns the light on.
     */
    private int ifOpenLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        // Must run after setContentView so the bound views exist, and before setDefaultBar, which
        // reads the bound title string.
        ButterKnife.bind(this);

        setDefaultBar(inputCodeTitle);

        // The confirm button is enabled once the code field reports its input complete; nothing
        // here disables it again.
        etBikeNo.setOnInputCompletedListener(new CodeEditText.OnInputCompletedListener() {
            @Override
            public void onInputCompleted(CodeEditText codeEditText, String code) {
                btnConfirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // openDriver is given null, and an IOException is only printed, so the screen stays open
        // for typing.
        try {
            CameraManager.get().openDriver(null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraManager.get().closeDriver();
    }


    @OnClick({R.id.btn_confirm, R.id.tv_light_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                validInputCode();
                break;
            case R.id.tv_light_tip:
                switchLight();
                break;
        }
    }

    private void validInputCode() {
        // Exactly nine characters are accepted; for example, an 8-character entry shows the error
        // toast and keeps the screen open.
        if (TextUtils.isEmpty(etBikeNo.getText()) || etBikeNo.getText().length() != 9) {
            ToastUtils.error("请正确输入编号");
        } else {
            Intent intent = new Intent();
            intent.putExtra("scanResult", etBikeNo.getText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void switchLight() {
        try {
            // Example: with ifOpenLight at 0, 0 % 2 = 0 turns the torch on and shows the close
            // text in orange, and the count becomes 1. The next tap gives 1 % 2 = 1, which turns
            // the torch off and shows the open text.
            switch (ifOpenLight % 2) {
                case 0:
                    CameraManager.get().openLight();
                    tvLightTip.setText(closeLight);
                    tvLightTip.setTextColor(getResources().getColor( R.color.orange));
                    break;
                case 1:
                    CameraManager.get().closeLight();
                    tvLightTip.setText(openLight);
                    tvLightTip.setTextColor(getResources().getColor( R.color.black_54));
                    break;
            }
            // Reached only when the CameraManager call did not throw, so a failed toggle leaves
            // the label and the parity unchanged.
            ifOpenLight++;
        } catch (RuntimeException e) {
        }
    }
}
