package cn.cytevex.imlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.commlib.db.WalkOrder;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.home.RideFlow;
import cn.cytevex.app.home.mode.CarKuaiCheMode;
import cn.cytevex.app.im.IMClient;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.imcommonlibrary.constant.IMConstants;
import cn.cytevex.imlibrary.activity.ChatActivity;
import cn.cytevex.imlibrary.manager.IMManager;
import cn.cytevex.imlibrary.model.UserInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.IMServer;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ChatActivityTest {
    private RideFlow ride;

    @BeforeClass
    public static void host() throws Exception {
        AppHost.prepare();
    }

    @After
    public void closeScreens() {
        OpenScreens.close();
        if (ride != null) {
            ride.close();
        }
    }

    /** The chat a ride's order view opens with the driver who took it: titled with his name; typed and quick messages go out, his answer shows, and stays. */
    @Test
    public void sendsToTheDriverAndShowsHisAnswer() throws Exception {
        ride = new RideFlow(AppHost.prepare(), "13917000001", "0");
        assertTrue(AppHost.idleUntil(IMClient.getInstance()::isLoginSucc, 10000));
        WalkOrder order = ride.awaitStatus(ride.callCar(ride.tab("快车", CarKuaiCheMode.class)), 2);
        Activity screen = openChat(ride);
        View chat = screen.getWindow().getDecorView();
        assertNotNull(Finger.find(chat, order.getWalkerName()));
        ((EditText) Finger.tap(chat, R.id.input)).setText("师傅您好，我在东门等您");
        Finger.tap(chat, "发送");
        Finger.tap(chat, R.id.ib_words);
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

        IMServer.sendText(order.getWalkerChatId(), ride.user.getChatId(), "好的，马上到");
        assertTrue(AppHost.idleUntil(() -> Finger.find(list, "好的，马上到") != null, 5000));
        assertTrue(reopenedShows(chat, "好的，马上到"));
    }

    /**
     * 语音 asks for the microphone, then holding 按住 说话 3 s (it stays under the finger as the recording shows)
     * sends a voice row of 3″, readable on its bubble over its wave art, whose clip plays as long as the hold, and stays.
     */
    @Test
    public void sendsAVoiceMessageThatPlays() throws Exception {
        Activity screen = voicePanel("13917000002");
        View chat = screen.getWindow().getDecorView();
        View talk = Finger.find(chat, screen.getString(R.string.chat_press_talk));
        int[] at = new int[2];
        talk.getLocationInWindow(at);
        Set<Integer> tops = new HashSet<>(Collections.singleton(at[1]));
        talk.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            talk.getLocationInWindow(at);
            tops.add(at[1]);
        });
        long held = System.currentTimeMillis();
        Finger.hold(talk, 3000);
        held = System.currentTimeMillis() - held;
        assertEquals(1, tops.size());
        View list = chat.findViewById(R.id.chat_list);
        assertTrue(AppHost.idleUntil(() -> Finger.find(list, "3″") != null, 5000));
        TextView seconds = (TextView) Finger.find(list, "3″");
        View bubble = (View) seconds.getParent();
        assertNotEquals(((ColorDrawable) bubble.getBackground()).getColor(), seconds.getCurrentTextColor());
        SimpleDraweeView wave = bubble.findViewById(R.id.sdv_voice);
        assertTrue(AppHost.idleUntil(() -> wave.getHierarchy().hasImage(), 5000));

        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Finger.tap(list, "3″");
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        // as long as the row says, within the hold
        assertEquals(3, player.getDuration() / 1000);
        assertTrue(player.getDuration() <= held);
        assertTrue(AppHost.idleUntil(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.END, 5000));

        assertTrue(reopenedShows(chat, "3″"));
    }

    /** A hold under a second sends nothing: the overlay says the talk was too short, then closes. */
    @Test
    public void aShortHoldSaysTooShort() throws Exception {
        Activity screen = voicePanel("13917000003");
        View chat = screen.getWindow().getDecorView();
        ListView list = chat.findViewById(R.id.chat_list);
        int rows = list.getCount();
        Finger.hold(Finger.find(chat, screen.getString(R.string.chat_press_talk)), 300);
        View overlay = chat.findViewById(R.id.voice_sending);
        assertNotNull(Finger.find(overlay, screen.getString(R.string.text_voice_too_short)));
        assertTrue(AppHost.idleUntil(() -> !overlay.isShown(), 3000));
        assertEquals(rows, list.getCount());
    }

    /** A hold slid up to the top cancels its clip; the next hold of 2 s, not slid, sends its 2″ row. */
    @Test
    public void aHoldAfterACancelledOneSends() throws Exception {
        Activity screen = voicePanel("13917000004");
        View chat = screen.getWindow().getDecorView();
        ListView list = chat.findViewById(R.id.chat_list);
        int rows = list.getCount();
        Finger.slideOff(Finger.find(chat, screen.getString(R.string.chat_press_talk)), 1500);
        assertEquals(rows, list.getCount());

        Finger.hold(Finger.find(chat, screen.getString(R.string.chat_press_talk)), 2000);
        assertTrue(AppHost.idleUntil(() -> Finger.find(list, "2″") != null, 5000));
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

    /** The chat of phone's taken ride, its 语音 tapped: the microphone asked for and allowed, 语音 again opens the voice panel. */
    private Activity voicePanel(String phone) throws Exception {
        ride = new RideFlow(AppHost.prepare(), phone, "0");
        assertTrue(AppHost.idleUntil(IMClient.getInstance()::isLoginSucc, 10000));
        ride.awaitStatus(ride.callCar(ride.tab("快车", CarKuaiCheMode.class)), 2);
        Activity screen = openChat(ride);
        View chat = screen.getWindow().getDecorView();
        Finger.tap(chat, R.id.btn_voice);
        // the permission library's screen opens twice: to see whether to explain first, then to ask
        HomeTab.next(screen, PermissionActivity.class);
        Activity asking = HomeTab.next(screen, PermissionActivity.class);
        assertTrue(AppHost.idleUntil(() -> asking.isFinishing() && screen.isResumed(), 5000));
        Finger.tap(chat, R.id.btn_voice);
        return screen;
    }

    /** Back from the chat, whose next opening from the order's view shows word (the IM history). */
    private boolean reopenedShows(View chat, String word) throws Exception {
        Finger.tap(chat, R.id.rl_back);
        View again = openChat(ride).findViewById(R.id.chat_list);
        return AppHost.idleUntil(() -> Finger.find(again, word) != null, 5000);
    }

    /** From the order's view, as the customer opens it. */
    private static Activity openChat(RideFlow ride) throws Exception {
        Finger.tap(ride.mode(), R.id.ll_im);
        return HomeTab.next(ride.home, ChatActivity.class);
    }
}
