/*
 * A demo screen that logs into the chat library as one of two fixed accounts and opens or clears a
 * chat with the other. Pressing btn1 or btn2 sets crtUser. Login then passes that account's id,
 * signature, nickname and portrait to IMManager in a Bundle. Chat and clear target the opposite
 * account's id, and only after IMManager reports a successful login. onCreate must find the views
 * before it sets the current user label and before init sets up Fresco, ImageLoader and the
 * IMManager singleton.
 */
package cn.cytevex.imlibrary.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.cytevex.imlibrary.R;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.utils.LogHelper;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    //双人账号
    private String id1 = "C290006";//用户ID
    /**
     * The phone strings act as account labels. crtUser holds one of them, and the equals(phone1)
     * checks pick which id and sign to use; no phone value goes into the login Bundle.
     */
    private String phone1 = "13800000001";
    /**
     * Sent under the "sign" key when logging in as account 1.
     */
    private String sign1 = "YOUR_USER_SIG_1";
    private String name1 = "张三";
    private String portrait1 = "https://images.example/portrait1";
    /**
     * Used as the peer id whenever account 1 is current.
     */
    private String id2 = "C290020";
    private String phone2 = "13800000002";
    private String sign2 = "YOUR_USER_SIG_2";
    private String name2 = "李四";
    private String portrait2 = "https://images.example/portrait2";

    /**
     * Only show self (etPhone1) and peer (etPhone2); the btn1/btn2 handlers write them, and
     * nothing reads their text back.
     */
    EditText etPhone1, etPhone2;
    Button btnLogin, btToChat, btn1, btn2,btnClear;
    TextView tvCrtUser;

    private IMManager imManager;

    /**
     * Always phone1 or phone2, and any value other than phone1 is treated as account 2 everywhere;
     * set in onCreate and by btn1/btn2.
     */
    private String crtUser;//当前用户，初始为phone1

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_im);
        // Must run first, because tvCrtUser is only assigned inside initView and the next lines
        // use it.
        initView();

        crtUser = phone1;
        tvCrtUser.setText(crtUser);

        // Assigns imManager; every click path after this dereferences it.
        init();
    }

    private void initView()
    {
        etPhone1 = (EditText) findViewById(R.id.et_phone1);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        etPhone2 = (EditText) findViewById(R.id.et_phone2);
        btToChat = (Button) findViewById(R.id.btn_to_chat);
        btToChat.setOnClickListener(this);

        btn1 = (Button) findViewById(R.id.btn1);
        btn1.setOnClickListener(this);

        btn2 = (Button) findViewById(R.id.btn2);
        btn2.setOnClickListener(this);

        tvCrtUser = (TextView) findViewById(R.id.tv_crt_user);

        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
    }

    private void init()
    {
        // Both image libraries are configured globally here, before IMManager.init runs.
        Fresco.initialize(this);

        initImageLoader();

        imManager = IMManager.getInstance();
        imManager.init(this,true);//初始化
    }

    /**
     * Reruns init, so Fresco, ImageLoader and IMManager setup all happen again.
     */
    @PermissionYes(10003)
    private void getYes(List<String> grantedPermissions)
    {
        LogHelper.e("tag", "同意授权");
        init();
    }

    @PermissionNo(10002)
    private void getNo(List<String> deniedPermissions)
    {
        LogHelper.e("tag", "拒绝授权");
        // The dialog appears only for permanently denied permissions; any other denial is just
        // logged.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions))
        {
            // 自定义dialog样式。
            showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                    getString(R.string.permission_message_permission_rationale2), getString(R.string.permission_setting),
                    new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog)
                        {
                            // Confirm button: hands RECORD_AUDIO to toSettingPermissions whatever
                            // deniedPermissions holds, then closes the dialog.
                            toSettingPermissions(Manifest.permission.RECORD_AUDIO);
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    getString(R.string.permission_back),
                    new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog)
                        {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    },
                    true);
        }
    }

    private void initImageLoader()
    {
        // 指定文件保存地址
        final File imageLoaderCachePath = new File(Environment.getExternalStorageDirectory(), "CYTEVEX_IM/ImageLoader/");
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你想改变默认值) ,如果没有存在，则创建该文件夹
        if (!imageLoaderCachePath.exists())
        {
            // If mkdirs fails, the result is only logged, and the disk cache below still points at
            // this path.
            boolean b = imageLoaderCachePath.mkdirs();
            LogHelper.e("tag", "b: " + b + " path: " + imageLoaderCachePath.getAbsolutePath());
        }
        // These options are the defaults for any display call that passes none of its own, so
        // memory and disk caching are both on.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();
        // UnlimitedDiskCache puts no size cap on the external-storage cache folder.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCache(new UnlimitedDiskCache(imageLoaderCachePath))//自定义缓存路径
                .build();
        // 初始化
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id; clicks from any other view fall through and do nothing.
        if (v.getId() == R.id.btn_login)
        {// 登录
            login();
        }
        else if (v.getId() == R.id.btn_to_chat)
        {// 进入聊天页面
            toChat();
        }
        else if (v.getId() == R.id.btn1)
        {
            // Only switches labels and crtUser. No IMManager call is made, so login must be
            // pressed again to act as this account.
            crtUser = phone1;
            tvCrtUser.setText(crtUser);
            etPhone1.setText(phone1);
            etPhone2.setText(phone2);
        }
        else if (v.getId() == R.id.btn2)
        {
            // Mirror of btn1: account 2 becomes self, and account 1 shows as the peer.
            crtUser = phone2;
            tvCrtUser.setText(crtUser);
            etPhone1.setText(phone2);
            etPhone2.setText(phone1);
        }
        else if(v.getId()== R.id.btn_clear){
            // Peer is the account that is not current, e.g. crtUser == phone1 gives id2.
            if(imManager.isLoginSucc()){
                String id;
                if(crtUser.equals(phone1)){
                    id = id2;
                }else{
                    id = id1;
                }
                imManager.endChat(id);
                // The toast shows right after endChat returns; no result is checked here.
                Toast.makeText(this,"已清空",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
            }
        }

    }

    // 进入聊天页面
    private void toChat()
    {
        if (imManager.isLoginSucc())
        {
            String id;
            long orderId = -1;
            // Same peer choice as the clear button: phone1 current leads to id2, otherwise id1.
            if(crtUser.equals(phone1)){
                id = id2;
            }else{
                id = id1;
            }
            imManager.toChatActivity(this, id, 2,orderId);
        }
        else
        {
            Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void login()
    {
        // Shown before the login starts. The outcome is not awaited here, and later clicks learn
        // it through isLoginSucc.
        Toast.makeText(MainActivity.this, "正在登录..", Toast.LENGTH_SHORT).show();
        Bundle bundle = new Bundle();
        // Keys chatId, sign, nickName and portrait are filled from whichever account crtUser
        // names.
        if(crtUser.equals(phone1)){//第一个号码
            bundle.putString("chatId", id1);
            bundle.putString("sign", sign1);
            bundle.putString("nickName", name1);
            bundle.putString("portrait", portrait1);
        }else{//第二个号码
            bundle.putString("chatId", id2);
            bundle.putString("sign", sign2);
            bundle.putString("nickName", name2);
            bundle.putString("portrait", portrait2);
        }
        imManager.login(bundle);
    }
}
