package cn.cytevex.app.biz.scratch;

import android.app.Activity;
import android.content.Intent;
import cn.cytevex.app.service.ServiceTestApp;
import cn.cytevex.stub.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceTestApp.class)
public class ScratchOpenAllTest {
    @Test
    public void openAll() throws Exception {
        StubServer server = StubServer.start(0);
        ServiceTestApp.login(server, "13800000041");
        String[] names = {"cn.cytevex.app.biz.banche.BusLineListActivity","cn.cytevex.app.biz.banche.BusLineMapActivity","cn.cytevex.app.biz.banche.BusLineTimeListActivity","cn.cytevex.app.biz.banche.BusTicketPayActivity","cn.cytevex.app.biz.banche.CarLocationActivity","cn.cytevex.app.biz.banche.LineSearchResultActivity","cn.cytevex.app.biz.banche.MyBarcodeActivity","cn.cytevex.app.biz.charter.CharterInquiryActivity","cn.cytevex.app.biz.charter.CharterOrderContentActivity","cn.cytevex.app.biz.charter.CharterPayActivity","cn.cytevex.app.biz.citycarpool.CarpoolCreateActivity","cn.cytevex.app.biz.citycarpool.CarpoolOrderDetailActivity","cn.cytevex.app.biz.citycarpool.CarpoolSearchActivity","cn.cytevex.app.biz.citycarpool.ChooseExpressTypeActivity","cn.cytevex.app.biz.citycarpool.EvaluateDriverActivity","cn.cytevex.app.biz.citycarpool.InterCityCancelOrderActivity","cn.cytevex.app.biz.citycarpool.InterCityPayActivity","cn.cytevex.app.biz.common.BusLineSearchActivity","cn.cytevex.app.biz.common.CancelOrderActivity","cn.cytevex.app.biz.common.CaptureCodeActivity","cn.cytevex.app.biz.common.ChooseCityActivity","cn.cytevex.app.biz.common.ChoosePlaceActivity","cn.cytevex.app.biz.common.FeedbackActivity","cn.cytevex.app.biz.common.InputCodeActivity","cn.cytevex.app.biz.common.SchemeActivity","cn.cytevex.app.biz.daijia.DaiJiaWebViewActivity","cn.cytevex.app.biz.ecar.ECarActivity","cn.cytevex.app.biz.index.TripActivity","cn.cytevex.app.biz.legwork.LegworkOrderPayActivity","cn.cytevex.app.biz.legwork.LegworkWalkOrderActivity","cn.cytevex.app.biz.oversea.NewOrderHaiWaiActivity","cn.cytevex.app.biz.pinbus.PinCheReleaseActivity","cn.cytevex.app.biz.pinbus.PincheLineDetailsActivity","cn.cytevex.app.biz.pinbus.PincheLineListActivity","cn.cytevex.app.biz.pinbus.PincheOrderDetailsActivity","cn.cytevex.app.biz.pinbus.PincheSuccessActivity","cn.cytevex.app.biz.sfc.AddSfLineActivity","cn.cytevex.app.biz.sfc.DriverRegisterActivity","cn.cytevex.app.biz.sfc.FeedbackSfActivity","cn.cytevex.app.biz.sfc.SfCarOwnerTripActivity","cn.cytevex.app.biz.sfc.SfCommonLineActivity","cn.cytevex.app.biz.sfc.SfDriverGetCustomerActivity","cn.cytevex.app.biz.sfc.SfDriverPublishActivity","cn.cytevex.app.biz.sfc.SfDriverSlActivity","cn.cytevex.app.biz.sfc.SfOrderContentActivity","cn.cytevex.app.biz.sfc.SfOrderWaitActivity","cn.cytevex.app.biz.sfc.SfPayActivity","cn.cytevex.app.biz.sfc.SfTripActivity","cn.cytevex.app.biz.taxi.CancelTaxiOrderActivity","cn.cytevex.app.biz.taxi.TaxiAppoitDriverActivity","cn.cytevex.app.biz.taxi.TaxiMessageActivity","cn.cytevex.app.biz.taxi.TaxiOldPayActivity","cn.cytevex.app.biz.taxi.TaxiPayActivity","cn.cytevex.app.biz.taxi.WalkTaxiOrderActivity","cn.cytevex.app.biz.wyc.AirplanePayActivity","cn.cytevex.app.biz.wyc.CaptureWalkOrderActivity","cn.cytevex.app.biz.wyc.CharterWalkOrderActivity","cn.cytevex.app.biz.wyc.CreateShakeOrderActivity","cn.cytevex.app.biz.wyc.OrderContentActivity","cn.cytevex.app.biz.wyc.OrderPayActivity","cn.cytevex.app.biz.wyc.TelephoneBookActivity","cn.cytevex.app.biz.wyc.WalkOrderActivity","cn.cytevex.app.biz.wyc.WycInputContactActivity","cn.cytevex.app.biz.wyc.WycPayActivity","cn.cytevex.app.biz.wyc.WycPrePayActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("orderId", 1L).putExtra("pageType", "banche").putParcelableArrayListExtra("key", new java.util.ArrayList<android.os.Parcelable>());
                Robolectric.buildActivity(c, i).setup();
                System.out.println("OPEN-OK " + n);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                String where = "";
                for (StackTraceElement e : st) { if (e.getClassName().startsWith("cn.cytevex")) { where = e.toString(); break; } }
                System.out.println("OPEN-FAIL " + n + " :: " + r + " @ " + where);
            }
        }
        server.stop();
    }
}
