/*
 * Moves a point along a polyline over a set duration. A ValueAnimator runs up to 1, and each
 * fraction is mapped to a distance along the route. computerLen precomputes cumulative segment
 * lengths, and runPercent finds the segment holding the current distance and interpolates within
 * it. It then reports newly passed vertices, the position and the heading to the listener.
 * Distances are plain Euclidean in degrees, so they only set proportions, not real lengths.
 */
package cn.cytevex.app.commlib.map.marker;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class RouteAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
	private ValueAnimator anim;
	private long duration;
	private int currentNode;
	/**
	 * Index of the last vertex already reported; -1 means none yet, so the first report includes
	 * vertex 0.
	 */
	private int passedNode = -1;
	protected ArrayList<LatLng> mRoute = new ArrayList<LatLng>();
	private RouteAnimListener mListener;
	/**
	 * One cumulative length per vertex, starting at 0: points (0,0), (0,3), (4,3) give [0, 3, 7].
	 */
	protected ArrayList<Double> routeLen;
	private double mAngle;

	public RouteAnimation(ArrayList<LatLng> points, long mAnimDuration, RouteAnimListener mListener) {
		mRoute.addAll(points);
		this.duration = mAnimDuration;
		routeLen = new ArrayList<Double>();
		this.mListener = mListener;
		computerLen();
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	private void computerLen() {
		int size = mRoute.size();
		double totalLen = 0.0;
		routeLen.add(0.0);
		for (int i = 1; i < size; i++) {
			LatLng startPos = mRoute.get(i - 1);
			LatLng toPos = mRoute.get(i);
			double len = getDistance(startPos, toPos);
			totalLen += len;
			routeLen.add(totalLen);
		}
	}

	public int getCurrentNode() {
		return currentNode;
	}

	public void start() {
		anim = ValueAnimator.ofFloat(1.0f);
		long animDuration = this.duration;
		// A route with no length, including a single point, finishes at once instead of waiting
		// out the duration.
		if (getTotalLen() == 0.0)
			animDuration = 0;
		anim.setDuration(animDuration);
		anim.addUpdateListener(this);
		anim.addListener(this);
		anim.start();
	}

	public double getTotalLen() {
		int size = routeLen.size();
		return size <= 0 ? 0.0 : routeLen.get(size - 1);
	}

	public void cancel() {
		if (anim.isRunning()) {
			// Applies the exact current position before stopping; Android's cancel also calls
			// onAnimationEnd, which reports onFinish.
			float percent = (Float) anim.getAnimatedValue();
			runPercent(percent);
			anim.cancel();
		}

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float percent = (Float) animation.getAnimatedValue();
		runPercent(percent);
	}

	private void runPercent(float percent) {
		if (percent != 1.0f) {
			// With routeLen [0, 3, 7] and percent 0.5, percentLen is 3.5. The loop stops at 7, so
			// currentNode is 1 and latPercent is (3.5-3)/(7-3) = 0.125 along the second segment.
			double totalLen = this.routeLen.get(routeLen.size() - 1);
			double percentLen = totalLen * percent;
			int size = routeLen.size();
			int currentNode = 0;
			for (int i = 0; i < size; i++) {
				double passLen = routeLen.get(i);
				if (passLen > percentLen)
					break;
				currentNode = i;
			}

			passNode(currentNode);
			LatLng from = mRoute.get(currentNode);
			LatLng to = mRoute.get(currentNode + 1);

			double fromLen = this.routeLen.get(currentNode);
			double toLen = this.routeLen.get(currentNode + 1);
			double latPercent = (percentLen - fromLen) / (toLen - fromLen);

			mAngle = getAngle(from, to);
			LatLng latlng = runDistance(from, to, latPercent);
			onMove(latlng);
		} else {
			// The final frame snaps to the last vertex and reports every vertex not yet passed.
			passNode(mRoute.size() - 1);
			onMove(mRoute.get(mRoute.size() - 1));
		}
	}

	private void passNode(int toNode) {
		ArrayList<LatLng> passNodes = new ArrayList<LatLng>();
		// Only vertices after the last reported one are sent; if toNode has not advanced, an empty
		// list is still delivered.
		for (int i = passedNode + 1; i <= toNode; i++)
			passNodes.add(mRoute.get(i));
		passedNode = toNode;
		currentNode = toNode;

		onPassNode(passNodes);
	}

	private void onPassNode(ArrayList<LatLng> passNodes) {
		mListener.passNode(passNodes);

	}

	private void onMove(LatLng latlng) {
		mListener.onMove(latlng, mAngle);
	}

	public LatLng runDistance(LatLng startPosition, LatLng targetPosition, double percent) {

		double lat = startPosition.latitude + (targetPosition.latitude - startPosition.latitude) * percent;
		double lng = startPosition.longitude + (targetPosition.longitude - startPosition.longitude) * percent;
		return new LatLng(lat, lng);
	}

	public double getDistance(LatLng startPosition, LatLng targetPosition) {

		double x1 = startPosition.latitude;
		double y1 = startPosition.longitude;
		double x2 = targetPosition.latitude;
		double y2 = targetPosition.longitude;

		double distance = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));

		return distance;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		mListener.onStart();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		mListener.onFinish();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	public boolean isRunning() {
		return anim.isRunning();
	}

	public static double getAngle(LatLng fromPoint, LatLng toPoint) {
		// Heading in degrees counter-clockwise from north. Due east gives atan(0)·180/π − 90 =
		// −90, due west adds 180 for 90, and north-east with slope 1 gives 45 − 90 = −45.
		double slope = getSlope(fromPoint, toPoint);
		// Same longitude: 0 when moving north, 180 when moving south or standing still.
		if (slope == Double.MAX_VALUE) {
			if (toPoint.latitude > fromPoint.latitude) {
				return 0;
			} else {
				return 180;
			}
		}
		float deltAngle = 0;
		if (toPoint.longitude < fromPoint.longitude) {
			deltAngle = 180;
		}

		double radio = Math.atan(slope) / Math.PI;
		return 180 * (radio) + deltAngle - 90;
	}

	public static double getSlope(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {
			// Sentinel for a segment with no change in longitude, checked by getAngle.
			return Double.MAX_VALUE;
		}
		return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);

	}

	public static interface RouteAnimListener {
		public void passNode(ArrayList<LatLng> passNodes);

		public void onMove(LatLng latlng, double angle);

		public void onStart();

		public void onFinish();
	}
}
