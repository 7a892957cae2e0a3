/*
 * Shows the platform list in a new Dialog on each show call, building its content through the
 * subclass's adapter from the OnekeyShareThemeImpl list; a tapped cell closes the dialog and hands
 * its platform back to that impl to share.
 */
package cn.cytevex.share.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import cn.cytevex.share.onekeyshare.OnekeyShareThemeImpl;
import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/**
 * The platform panel, shown as a dialog; the requested orientation holds while it is open.
 */
public abstract class PlatformPage {
	private final OnekeyShareThemeImpl impl;
	private Activity activity;
	private Dialog dialog;
	/**
	 * UNSPECIFIED means no orientation lock; subclasses set another value through the request
	 * methods, which must happen before show because onCreate reads it.
	 */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public void show(Context context) {
		// Only an Activity can have its orientation changed, so other contexts skip the lock.
		activity = context instanceof Activity ? (Activity) context : null;
		dialog = new Dialog(context);
		onCreate();
	}

	public void onCreate() {
		if (activity != null && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			// The previous request is captured so the dismiss listener can put it back when the
			// dialog closes.
			final int previous = activity.getRequestedOrientation();
			activity.setRequestedOrientation(requestedOrientation);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					activity.setRequestedOrientation(previous);
				}
			});
		}
		dialog.setContentView(newAdapter(impl.getPlatformList()).getView(dialog.getContext()));
		dialog.show();
	}

	protected void requestSensorLandscapeOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	}

	protected void requestSensorPortraitOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> objs);

	/** A cell was tapped: close the panel and share to its platform. */
	void performItemClick(Platform platform) {
		// Dismissing first restores the previous orientation before the share starts.
		dialog.dismiss();
		impl.share(platform);
	}
}
