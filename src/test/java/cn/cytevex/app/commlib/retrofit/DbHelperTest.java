/*
 * Stores walk orders, menus and pay settings through the application's DbHelper and reads them
 * back. Where a test checks what was persisted, it clears the DAO session first, so the next read
 * comes from the database instead of returning the objects the session still holds.
 */
package cn.cytevex.app.commlib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.base.BaseApplication;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.PayBusiness;
import cn.cytevex.app.commlib.db.WalkOrder;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class DbHelperTest {
    private DbHelper db;

    @Before
    public void setUp() {
        // Each test shares the helper the application created, not a new one.
        db = ((BaseApplication) RuntimeEnvironment.getApplication()).getDBHelper();
    }

    /**
     * Builds an unpaid (payment status 0) order of type 3; only mode, status and handle time vary
     * between callers.
     */
    private static WalkOrder order(long id, int mode, int status, long handleTime) {
        WalkOrder o = new WalkOrder();
        o.setId(id);
        o.setType(3);
        o.setOrderMode(mode);
        o.setStatus(status);
        o.setHandleTime(handleTime);
        o.setPaymentStatus(0);
        return o;
    }

    @Test
    public void orderIsStoredReadBackAndUpdated() {
        WalkOrder o = order(7, 0, 2, 0);
        o.setStartAddress("Station");
        o.setPayable(12.5);
        db.addWalkOrder(o);
        db.daoSession.clear();

        WalkOrder stored = db.getWalkOrder(7);
        assertEquals("Station", stored.getStartAddress());
        assertEquals(12.5, stored.getPayable(), 0);
        // At status 2 the order is not listed as unpaid; after the update to status 6 below it is.
        assertEquals(0, db.getUnpaidWycOrders().size());

        stored.setStatus(6);
        db.updateWalkerOrder(stored);
        db.daoSession.clear();
        assertEquals(6, (int) db.getWalkOrder(7).getStatus());
        assertEquals(7L, (long) db.getUnpaidWycOrders().get(0).getId());
    }

    @Test
    public void appointmentCountsAsUnhandledOnlyOnceHandled() {
        db.addWalkOrder(order(1, 0, 3, 0));
        db.addWalkOrder(order(2, 1, 3, 0));
        db.addWalkOrder(order(3, 1, 3, 100));
        db.addWalkOrder(order(4, 0, 7, 0));
        List<WalkOrder> list = db.getUnhandleWycOrders();
        assertEquals(2, list.size());
        assertEquals(1L, (long) list.get(0).getId());
        assertEquals(3L, (long) list.get(1).getId());
    }

    @Test
    public void menusKeepTheirCarTypesFaresAndPayModes() throws Exception {
        // The body lists child 21 before child 20, yet the read below returns bussId 8 (id 20,
        // grade 1) first, so the stored order is not the body's. In child 21's params, type 0 with
        // value 10 becomes the base fee and type 1 with value 2.5 the per-km fee.
        String body = "{list:[{id:1,menuId:5,alias:'kuaiche',children:["
                + "{id:21,bussId:9,menuId:5,grade:2,params:[{bussId:9,type:0,units:3,value:10},{bussId:9,type:1,value:2.5}]},"
                + "{id:20,bussId:8,menuId:5,grade:1}]}]}";
        db.addMainMenus(new ParseHelper(RuntimeEnvironment.getApplication()).parseMainMenu(body));
        db.addPayBusiness(ParseHelper.parsePayBusiness(new JSONObject(
                "{payList:[{name:'wyc',orderMode:0,paymodeList:[{seq:2,payAlias:'balance'},{seq:1,payAlias:'wx'}]}]}")));
        db.daoSession.clear();

        assertEquals("kuaiche", db.getMainMenuById(5).getAlias());
        List<CarType> types = db.getCarTypeByMenuId(5);
        assertEquals(8, types.get(0).getBussId());
        CarType fast = types.get(1);
        assertEquals(10f, fast.getBaseFeeValue(), 0);
        assertEquals(2.5f, fast.getPerKmFeeValue(), 0);
        assertEquals(2, db.getMainMenuById(5).getChildren().size());

        // Pay settings are looked up by name and order mode: "wyc" exists only for mode 0, so mode
        // 1 gives null.
        PayBusiness wyc = db.getPayBusiness("wyc", 0);
        assertEquals(2, wyc.getPaymodeList().size());
        assertNull(db.getPayBusiness("wyc", 1));
    }
}
