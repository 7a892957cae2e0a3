package cn.cytevex.imlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    @Test
    public void sentMessageShowsTheImAnswerAndItsFailedState() {
        Application app = RuntimeEnvironment.getApplication();
        IMManager.getInstance().init(app, false);
        Bundle login = new Bundle();
        login.putString("chatId", "C1001");
        login.putString("sign", "sig");
        login.putString("nickName", "Me");
        IMManager.getInstance().login(login);
        UserInfo driver = new UserInfo("D2002", IMConstants.WITH_FLAG_DRIVER);
        driver.setNickName("Driver Wang");
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userInfo", driver).putExtra("orderId", 7L);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Driver Wang", ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        ((TextView) chat.findViewById(R.id.input)).setText("I am at the gate");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(chat.getString(R.string.toast_msg_send_error), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("I am at the gate", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_send_error).getVisibility());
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
}
