package cn.cytevex.imlibrary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.home.HomeNewActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.UserInfo;

import com.tencent.IMServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChatActivityTest {
    private static final String DRIVER = "D17001";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeScreens() {
        OpenScreens.close();
    }

    /** The chat an order's view opens with its driver: typed and quick messages go out, his answer shows, and stays. */
    @Test
    public void sendsToTheDriverAndShowsHisAnswer() throws Exception {
        HomeNewActivity home = OpenScreens.loggedInHome("13917000001");
        assertTrue(AppHost.idleUntil(IMClient.getInstance()::isLoginSucc, 10000));
        IMServer.setNickName(DRIVER, "王师傅");
        Activity screen = openChat(home);
        View chat = screen.getWindow().getDecorView();
        assertNotNull(Finger.find(chat, "王师傅"));
        ((EditText) Finger.tap(chat, R.id.input)).setText("师傅您好，我在东门等您");
        Finger.tap(chat, "发送");
        Finger.tap(chat, screen.getString(R.string.chat_quick_words));
        // a quick word of the user's own, added to the list, then sent from it
        ListView words = chat.findViewById(R.id.lv_words);
        Finger.tap(words, "添加常用语");
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Finger.tap(add, R.id.et_words)).setText("到了请打电话");
        Finger.tap(add, "确定");
        assertTrue(AppHost.idleUntil(() -> Finger.find(words, "到了请打电话") != null, 5000));
        Finger.tap(words, "到了请打电话");
        View list = chat.findViewById(R.id.chat_list);
        assertTrue(AppHost.idleUntil(() -> Finger.find(list, "到了请打电话") != null && Finger.find(list, "未读") != null, 5000));
        assertNotNull(Finger.find(list, "师傅您好，我在东门等您"));

        IMServer.sendText(DRIVER, AppHost.application().getDBHelper().getUser().getChatId(), "好的，马上到");
        assertTrue(AppHost.idleUntil(() -> Finger.find(list, "好的，马上到") != null, 5000));
        Finger.tap(chat, screen.getString(R.string.permission_back));
        View again = openChat(home).findViewById(R.id.chat_list);
        assertTrue(AppHost.idleUntil(() -> Finger.find(again, "好的，马上到") != null, 5000));
    }

    @Test
    public void chatWithoutImLoginSaysSoAndCloses() throws Exception {
        AppHost.application().initAllSdk();
        IMManager.getInstance().logout();
        Activity chat = OpenScreens.open(ChatActivity.class, IMManager.getInstance().getChatActivity(
                new UserInfo("D2003", IMConstants.WITH_FLAG_DRIVER), 8L));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Finger.find(dialog.getWindow().getDecorView(), chat.getString(R.string.text_im_login_error)));
        Finger.tap(dialog.findViewById(cn.cytevex.ui.R.id.sweet_confirm));
        assertTrue(chat.isFinishing());
    }

    /** As the order's view opens it: the driver's chat id and the order's id. */
    private static Activity openChat(HomeNewActivity home) throws Exception {
        IMClient.getInstance().toChatActivity(home, DRIVER, IMConstants.WITH_FLAG_DRIVER, 7L);
        return HomeTab.next(home, ChatActivity.class);
    }
}
