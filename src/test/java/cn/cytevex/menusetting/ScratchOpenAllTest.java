package cn.cytevex.menusetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class ScratchOpenAllTest {
    @Test
    public void openAll() throws Exception {
        StubServer server = StubServer.start(0);
        com.facebook.soloader.SoLoader.setInTestMode();
        MenuTestSupport.login(server, "13800000001");
        String[] names = "AboutActivity AccountAndSecurityActivity ActivityCenter AlipayAuthoriseActivity BuyFuelcardActivity CommonAddressActivity ContactAddActivity ContactListActivity EBillActivity ExpressContactAddActivity ExpressContactListActivity FlightTrainSearchActivity FuelcardDetailActivity LoginActivity MainActivity MyBalanceActivity MyBalanceDetailActivity MyBalanceRechargeActivity MyCardActivity MyCouponActivity OpinionActivity PaymentActivity PaymentNewActivity PersonalProfileActivity PoliceActivity RechargeFuelcardActivity RecommandRuleActivity RecommendActivity SelectFirstPayActivity SettingActivity SfBalanceActivity SfBalanceDetailActivity SfWithdrawDetailActivity SharePrivilegeActivity UserGuideActivity WalletActivity ZebraCodeActivity ZmxyActivity".split(" ");
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(open("cn.cytevex.menusetting.activity." + n));
        sb.append(open("cn.cytevex.imlibrary.activity.MainActivity"));
        System.out.println("SCRATCH RESULTS\n" + sb);
        server.stop();
    }

    private String open(String cls) {
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls));
            i.putExtra("from", 3); i.putExtra("data", 1); i.putExtra("first", "ali"); i.putExtra("Favourable", new cn.cytevex.app.commlib.models.Favourable());
            Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), i).setup();
            shadowOf(Looper.getMainLooper()).idle();
            if (BaseApplication.getInstance().getDBHelper().getUser() == null) return "LOGGEDOUT " + cls + "\n";
            return "OK   " + cls + "\n";
        } catch (Throwable t) {
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            StackTraceElement e = null;
            for (StackTraceElement s : c.getStackTrace()) if (s.getClassName().startsWith("cn.cytevex")) { e = s; break; }
            return "FAIL " + cls + ": " + c + " @ " + e + "\n";
        }
    }
}
