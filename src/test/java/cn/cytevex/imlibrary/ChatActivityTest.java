package cn.cytevex.imlibrary;

import static cn.cytevex.app.service.ServiceTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.Message;
import cn.cytevex.imlibrary.model.UserInfo;

import com.tencent.IMServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChatActivityTest {
    private static final String DRIVER = "D17001";

    @Test
    public void sendsAndReceivesInTheOpenChatAndShowsItAgainWhenReopened() throws Exception {
        User user = ServiceTestApp.login(AppHost.prepare(), "13917000001");
        CytevexApplication app = CytevexApplication.getInstance();
        app.initAllSdk();
        IMClient.getInstance().login();
        waitFor(IMClient.getInstance()::isLoginSucc);
        IMServer.setNickName(DRIVER, "王师傅");

        ChatActivity chat = openChat(app);
        assertEquals("王师傅", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        for (String text : new String[]{"师傅您好，我在东门等您", "穿红色外套，请稍等两分钟"}) {
            ((TextView) chat.findViewById(R.id.input)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
        }
        assertFalse(chat.findViewById(R.id.btn_send).isClickable());
        chat.findViewById(R.id.ib_words).performClick();
        ListView words = (ListView) chat.findViewById(R.id.lv_words);
        words.performItemClick(null, 0, 0);
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        waitFor(() -> "未读".equals(text(list, 2, R.id.tv_read_status)));

        IMServer.sendText(DRIVER, user.getChatId(), "好的，马上到");
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertFalse(((Message) list.getAdapter().getItem(3)).isSelf());
        assertEquals("好的，马上到", text(list, 3, R.id.tv_text));
        assertEquals(0, IMManager.getInstance().getIMUnReadMsgNum(DRIVER));

        chat.finish();
        ListView again = (ListView) openChat(app).findViewById(R.id.chat_list);
        waitFor(() -> again.getAdapter().getCount() == 4);
        String[] shown = {"师傅您好，我在东门等您", "穿红色外套，请稍等两分钟", "师傅您好", "好的，马上到"};
        for (int i = 0; i < shown.length; i++) assertEquals(shown[i], text(again, i, R.id.tv_text));
    }

    @Test
    public void chatWithoutImLoginSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        IMManager.getInstance().init(app, false);
        IMManager.getInstance().logout();
        Intent intent = new Intent(app, ChatActivity.class)
                .putExtra("userInfo", new UserInfo("D2003", IMConstants.WITH_FLAG_DRIVER)).putExtra("orderId", 8L);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(chat.getString(R.string.text_im_login_error),
                ((TextView) dialog.findViewById(cn.cytevex.ui.R.id.sweet_content)).getText().toString());
        dialog.findViewById(cn.cytevex.ui.R.id.sweet_confirm).performClick();
        assertTrue(chat.isFinishing());
    }

    /** As the order screen opens it: with the driver's chat id and the order's id. */
    private static ChatActivity openChat(Application app) {
        IMClient.getInstance().toChatActivity(app, DRIVER, IMConstants.WITH_FLAG_DRIVER, 7L);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(ChatActivity.class, started[0]).setup().get();
    }

    private static String text(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }
}
