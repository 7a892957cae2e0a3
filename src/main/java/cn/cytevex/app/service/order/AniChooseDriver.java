/*
 * Switches a FrameLayout from one mode to another with horizontal slide animations. The outgoing
 * mode is exited, paused and stopped at once, and its view is removed only when its hide animation
 * ends. The incoming mode's view is added and sized first, and that mode is entered, started and
 * resumed only after its show animation ends.
 */
package cn.cytevex.app.service.order;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.home.BaseMode;

public class AniChooseDriver {
	public static void performTransitionsForDriver(final FrameLayout flContent, final BaseMode hindeMode, final BaseMode showMode,
			int direction) {

		Animation hiddenAni = AnimationUtils.hiddenViewHorizontal(hindeMode, direction);
		hiddenAni.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				hindeMode.getModeView().setVisibility(View.GONE);
				flContent.removeView(hindeMode.getModeView());

			}

		});
		hindeMode.onExit();
		hindeMode.onPause();
		hindeMode.onStop();

		flContent.addView(showMode.getModeView());

		// The new view is measured and laid out at the container's exact size by hand, so it has
		// real bounds before its animation is built, without waiting for a layout pass.
		int w = View.MeasureSpec.makeMeasureSpec(flContent.getWidth(), View.MeasureSpec.EXACTLY);

		int h = View.MeasureSpec.makeMeasureSpec(flContent.getHeight(), View.MeasureSpec.EXACTLY);
		showMode.getModeView().measure(w, h);

		showMode.getModeView().layout(0, 0, flContent.getWidth(), flContent.getHeight());
		Animation aniview = AnimationUtils.showViewHorizontal(showMode.getModeView(), direction);
		aniview.setFillBefore(true);
		aniview.setFillAfter(true);
		aniview.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				showMode.onEnter();
				showMode.onStart();
				showMode.onResume();

			}

		});
		
	}

}
