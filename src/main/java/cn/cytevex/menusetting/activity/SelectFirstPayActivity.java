/*
 * Lets the user mark one preferred payment option among ali, wx and ywt and returns the choice to
 * the caller. onCreate reads the current choice from the "data" extra (1 ali, 2 wx, 3 ywt) and a
 * "|"-separated "first" extra naming the options to show; for example, "ali|ywt" makes the Alipay
 * and ywt frames visible. Tapping a frame moves the check image and updates selectId. Both back
 * routes finish with result code 10001 and selectId under "data".
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.menusetting.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/MenuSetting/SelectFirstPayActivity")
public class SelectFirstPayActivity extends ActionBarActivity implements View.OnClickListener {

    private final static String TAG = "SelectFirstPayActivity";

    private ImageView ivAli;
    private ImageView ivWx;
    private ImageView ivYwt;
    /**
     * The one check image currently visible, so changeIv can hide it when another option is
     * picked.
     */
    private  ImageView ivCache;
    private FrameLayout flAli;
    private FrameLayout flWx;
    private FrameLayout flYwt;
    /**
     * 0 means nothing is chosen; 1, 2 and 3 stand for ali, wx and ywt.
     */
    private int selectId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_firstpay);
        setDefaultBar("优先支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar's back button returns the choice the same way onBackPressed does.
                Intent intent = new Intent();
                intent.putExtra("data", selectId);
                setResult(10001, intent);
                finish();
            }
        });
        int data = getIntent().getExtras().getInt("data", 0);
        String first = getIntent().getExtras().getString("first");
        initView();
        // Without "first", no frame is made visible here; unknown names in it are ignored.
        if (first != null){
            String[] firsts = first.split("\\|");
            for (String str : firsts){
                if (str.equals("ali")){
                    flAli.setVisibility(View.VISIBLE);
                }
                if (str.equals("wx")){
                    flWx.setVisibility(View.VISIBLE);
                }
                if (str.equals("ywt")){
                    flYwt.setVisibility(View.VISIBLE);
                }
            }
        }
        selectId = data;
        initState(selectId);
    }

    private void initView() {
        flAli = (FrameLayout) findViewById(R.id.fl_ali);
        flWx = (FrameLayout) findViewById(R.id.fl_wx);
        flYwt = (FrameLayout) findViewById(R.id.fl_ywt);
        flAli.setOnClickListener(this);
        flWx.setOnClickListener(this);
        flYwt.setOnClickListener(this);
        ivAli = (ImageView) findViewById(R.id.iv_ali);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivYwt = (ImageView) findViewById(R.id.iv_ywt);
    }

    /**
     * Any value other than 1 to 3 marks nothing and leaves selectId as it was passed, for example
     * 0.
     */
    private void initState(int state){
        switch (state){
            case 1:
                changeIv(ivAli);
                selectId = 1;
                break;
            case 2:
                changeIv(ivWx);
                selectId = 2;
                break;
            case 3:
                changeIv(ivYwt);
                selectId = 3;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fl_ali){
            changeIv(ivAli);
            selectId = 1;
        }else if (viewId == R.id.fl_wx){
            changeIv(ivWx);
            selectId = 2;
        }else {
            changeIv(ivYwt);
            selectId = 3;
        }
    }

    /**
     * The new image is shown before the cached one is hidden, and the same one is skipped, so
     * picking the current option again keeps it visible.
     */
    private void changeIv (ImageView iv) {
        iv.setVisibility(View.VISIBLE);
        if (ivCache != null) {
            if (ivCache != iv) {
                ivCache.setVisibility(View.GONE);
            }
        }
        ivCache = iv;
    }

    @Override
    public void onBackPressed() {
        // Returns the current choice with result code 10001, just like the bar's back button.
        Intent intent = new Intent();
        intent.putExtra("data", selectId);
        setResult(10001, intent);
        finish();
    }
}
