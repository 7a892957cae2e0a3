/*
 * A Robolectric test that opens the card-pack link over a logged-in home and checks that an empty
 * pack still offers the fuel card, whose 购买 opens the fuel-card purchase screen.
 */
package cn.cytevex.menusetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.cytevex.app.biz.HomeTab;
import cn.cytevex.app.biz.common.SchemeActivity;
import cn.cytevex.app.home.OpenScreens;
import cn.cytevex.app.launch.AppHost;
import cn.cytevex.app.launch.Finger;
import cn.cytevex.menusetting.activity.BuyFuelcardActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.prepare();
    }

    @After
    public void close() {
        OpenScreens.close();
    }

    /** The card-pack link opened over the home: an empty pack still offers the fuel card, and 购买 opens its purchase. */
    @Test
    public void emptyCardPackStillOffersTheFuelCardToBuy() throws Exception {
        OpenScreens.loggedInHome("13800000012");
        // The view intent is aimed at SchemeActivity explicitly, so no other app can resolve it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cytevex://app?command=10004"))
                .setClassName(AppHost.application(), SchemeActivity.class.getName());
        // The screen SchemeActivity opens is the card pack.
        Activity pack = HomeTab.next(OpenScreens.open(SchemeActivity.class, link));
        RecyclerView list = pack.findViewById(R.id.recycler_view);
        // For an account without cards, the list shows exactly one row: the fuel-card offer.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 1, 10000));
        Finger.tap(list, pack.getString(R.string.buy));
        // The tap must open BuyFuelcardActivity and no other screen.
        assertEquals(BuyFuelcardActivity.class, HomeTab.next(pack).getClass());
    }
}
