/*
 * Adds a map fragment to a bare activity, places a titled marker and asks for a driving route
 * through three points. Running the main looper then delivers the route callback, whose points
 * must come out as start, via, end with no stop repeated.
 */
package cn.cytevex.app.commlib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.cytevex.app.commlib.CommlibTestApp;
import cn.cytevex.app.commlib.R;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommlibTestApp.class)
public class DrawMapFragmentTest {

    @Test
    public void showsGivenMarkerAndStitchesTheRouteThroughItsStops() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DrawMapFragment map = new DrawMapFragment();
        // commitNow attaches the fragment synchronously, so addMarker and the route search work on
        // a map that has already been created.
        activity.getSupportFragmentManager().beginTransaction().add(map, "map").commitNow();

        LatLng start = new LatLng(39.90, 116.40);
        Marker marker = map.addMarker(start, R.drawable.home_bg_car, "car");
        assertEquals(start, marker.getPosition());
        assertEquals("car", marker.getTitle());

        final List<LatLng> route = new ArrayList<>();
        final int[] distance = new int[1];
        // A lambda cannot assign local variables, so the points go into a final list and the
        // distance into a one-element array.
        map.setOnGetRoutePlanResultCallBack((points, d, t) -> {
            route.addAll(points);
            distance[0] = d;
        });
        LatLng via = new LatLng(39.91, 116.41);
        LatLng end = new LatLng(39.92, 116.42);
        assertTrue(map.searchDrivingRouteResult(Arrays.asList(start, via, end)));
        // The route result is posted to the main looper and reaches the callback only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Two legs of two points each: the shared stop appears once.
        assertEquals(Arrays.asList(start, via, end), route);
        assertTrue(distance[0] > 2000);
    }
}
