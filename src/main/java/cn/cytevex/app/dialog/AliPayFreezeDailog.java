/*
 * Shows a centred dialog built from a layout and style supplied by the caller. Its two text links
 * each open SimpleWebViewActivity with a URL from ServerApiUrl and a title, and its two buttons
 * only close it. The constructor sets the content view before initView runs, because initView
 * looks up its four views by id inside that layout.
 */
package cn.cytevex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.menusetting.activity.SimpleWebViewActivity;

/*
*支付宝黑名单用户提示弹框
*
* */
public class AliPayFreezeDailog extends Dialog{

    private Context mContext;
    private TextView tvPrivacy;
    private TextView tvProtocol;
    private Button btnOk;
    private Button btnDelay;

    /**
     * layout must contain views with the ids tvprivacy, tvprotocol, btnOk and btnDelay, because
     * initView sets listeners on them without null checks.
     */
    public AliPayFreezeDailog(Context context, int width, int height, View layout, int style) {

        super(context, style);

        mContext=context;
        setContentView(layout);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.CENTER;// 设置对话框居中显示
        window.setAttributes(params);

        initView();
    }

    public void initView(){
        tvPrivacy = (TextView) findViewById(R.id.tvprivacy);
        tvProtocol = (TextView) findViewById(R.id.tvprotocol);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnDelay= (Button)findViewById(R.id.btnDelay);


        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page goes in the url and title extras. The activity is started from
                // the context given to the constructor.
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("url",ServerApiUrl.getPrivacyPolicyUrl());
                intent.putExtra("title","隐私政策");
                mContext.startActivity(intent);
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("url",ServerApiUrl.getUserProtocolUrl());
                intent.putExtra("title","用户协议");
                mContext.startActivity(intent);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both buttons do the same thing: they dismiss the dialog and take no other action.
        btnDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
