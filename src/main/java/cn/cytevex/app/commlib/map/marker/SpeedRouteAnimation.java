/*
 * Sets the route animation's duration from a speed instead of taking it directly. The
 * Location2Range distance summed over all segments is divided by speed, giving the animator's
 * milliseconds.
 */
package cn.cytevex.app.commlib.map.marker;

import cn.cytevex.app.commlib.map.utils.Location2Range;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class SpeedRouteAnimation extends RouteAnimation {

	public SpeedRouteAnimation(ArrayList<LatLng> points, RouteAnimListener mListener, double speed) {
		super(points, 0, mListener);

		double len = getTotalRangLen();
		// Truncated to whole milliseconds; 1000 at speed 2 gives 500.
		long duration = (long) (len / speed);
		setDuration(duration);

	}

	public double getTotalRangLen() {
		double len = 0.0;
		int size = mRoute.size();
		for (int i = 1; i < size; i++) {
			LatLng l1 = mRoute.get(i - 1);
			LatLng l2 = mRoute.get(i);
			len += Location2Range.getDistance(l1, l2);
		}
		return len;
	}
}
