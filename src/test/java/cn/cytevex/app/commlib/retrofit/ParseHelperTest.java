/*
 * Feeds ParseHelper JSON bodies in the server's shape and checks the fields it maps onto WalkOrder
 * and User. The tests cover how addresses are split, which driver and car data land on the order,
 * and when a login body yields no user.
 */
package cn.cytevex.app.commlib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.db.WalkOrder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class ParseHelperTest {

    @Test
    public void serverOrderBecomesWalkOrderWithItsDriverAndFirstCar() throws Exception {
        // "Station@@Gate 2" is split at "@@" into address and detail. Driver id 15 becomes chat id
        // "D15", and only the first car in carList supplies the plate and colour.
        WalkOrder o = ParseHelper.parseWalkOrder(new JSONObject("{id:7,type:3,orderMode:0,status:3,"
                + "startAddress:'Station@@Gate 2',destAddress:'Airport',payable:12.5,driver:{id:15,name:'Lee',"
                + "rating:4.8,businessIcon:'logo.png',carList:[{plateNum:'A123',carColour:'White'},{plateNum:'B456'}]}}"));
        assertEquals("Station", o.getStartAddress());
        assertEquals("Gate 2", o.getStartAddressDetail());
        assertEquals("Airport", o.getDestAddress());
        assertEquals(12.5, o.getPayable(), 0);
        assertEquals("D15", o.getWalkerChatId());
        assertEquals(4.8, o.getWalkerRating(), 0);
        assertEquals("A123", o.getWalkerCarNum());
        assertEquals("White", o.getWalkerCarColour());
        assertNull(o.getWalkerBusinessIcon());
    }

    @Test
    public void loginBodyWithoutTokenGivesNoUser() throws Exception {
        ParseHelper parser = new ParseHelper(RuntimeEnvironment.getApplication());
        JSONObject body = new JSONObject("{customer:{id:3,name:null,phone:'13800005678',updatedAt:1},sign:'s',chatId:'C3',token:'t'}");
        User user = parser.parseLogin(body);
        // With a null name, the user is named after the last four digits of the phone:
        // "13800005678" gives "5678".
        assertEquals("5678", user.getName());
        assertEquals("t", user.getSessionToken());
        assertNull(user.getDriverId());

        body.remove("token");
        // The same body without its token gives null instead of a user.
        assertNull(parser.parseLogin(body));
    }

    @Test
    public void customerWhoIsNoDriverLogsIn() throws Exception {
        ParseHelper parser = new ParseHelper(RuntimeEnvironment.getApplication());
        // An explicit null driverID must still parse, leaving the user without a driver id.
        User user = parser.parseLogin(new JSONObject("{customer:{id:4,name:'Wang',phone:'13800001234',updatedAt:1,"
                + "driverID:null},sign:'s',chatId:'C4',token:'t4'}"));
        assertEquals("t4", user.getSessionToken());
        assertNull(user.getDriverId());
    }
}
