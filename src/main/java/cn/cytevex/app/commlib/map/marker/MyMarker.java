/*
 * Shows the user's own position on a Baidu map as two markers at the same point. One is a tall
 * transparent bitmap with a direction arrow at its top that can be rotated. The other is a person
 * icon that is swapped for a circular portrait when the stored user has one. setPosition rechecks
 * the portrait on each move, and a loaded portrait is applied later through a posted Runnable.
 */
package cn.cytevex.app.commlib.map.marker;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.map.NearCarMapFragment;
import cn.cytevex.app.commlib.utils.PictureUtil;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MyMarker implements ImageLoadingListener {
	private Marker dirctMarker;
	private Marker personMarker;

	private NearCarMapFragment fragment;
	private Bitmap storkeBit;
	/**
	 * Static, so it is bound to the looper of the thread that first initialises this class, and
	 * every finished portrait load is applied on that thread.
	 */
	private static Handler HANDLER = new Handler(Looper.myLooper());
	private int personWidth;
	private int personHeight;
	/**
	 * Last portrait value acted on, so an unchanged portrait triggers no reload.
	 */
	private volatile String personPortrait;

	public MyMarker(Activity activity, NearCarMapFragment fragment, LatLng mLocationLatLng) {
		this.fragment = fragment;

		Resources r = activity.getResources();
		Drawable drawDirct = r.getDrawable(R.drawable.icon_myposition2);
		Drawable drawPerson = r.getDrawable(R.drawable.me);
		Drawable strokeDraw = r.getDrawable(R.drawable.icon_myposition1);

		int directWidth = r.getDimensionPixelOffset(R.dimen.my_location_direct_width);
		int directHeight = r.getDimensionPixelOffset(R.dimen.my_location_direct_height);
		personWidth = r.getDimensionPixelOffset(R.dimen.my_location_person_width);
		personHeight = r.getDimensionPixelSize(R.dimen.my_location_person_height);
		int topMargin = r.getDimensionPixelSize(R.dimen.my_location_person_margin_top);
		// Two arrow heights and two margins above the person height keep the arrow clear of the
		// icon once both are centred on one point. With arrow 10, margin 4 and person 40 the
		// bitmap is 68 tall with its centre at 34, so the arrow fills 0–10 and the centred icon
		// spans 14–54.
		int dbHeight = directHeight + topMargin + directHeight + topMargin + personHeight;
		int dbWidht = personWidth;
		storkeBit = ((BitmapDrawable) strokeDraw).getBitmap();

		Bitmap pb = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
		Bitmap db = Bitmap.createBitmap(dbWidht, dbHeight, Bitmap.Config.ARGB_8888);

		Canvas pc = new Canvas(pb);
		drawPerson.setBounds(0, 0, personWidth, personHeight);
		drawPerson.draw(pc);

		// The same canvas is pointed at the direction bitmap, so the person icon is not drawn into
		// it.
		pc.setBitmap(db);
		int left = (personWidth - directWidth) / 2;
		int right = left + directWidth;
		drawDirct.setBounds(left, 0, right, directHeight);
		drawDirct.draw(pc);

		dirctMarker = fragment.addMarker(mLocationLatLng, db, 0.5f, 0.5f);
		personMarker = fragment.addMarker(mLocationLatLng, pb, 0.5f, 0.5f);

		pb.recycle();
		db.recycle();
		checkUserPortrait();
	}

	private void changePersonMarker(Bitmap portraitBit) {
		// Fits the portrait into a personWidth square framed by the stroke image; with personWidth
		// 40 the last two arguments are 18 and 20.
		Bitmap b = PictureUtil.getCircularImage(portraitBit, storkeBit, personWidth, personWidth, personWidth / 2 - 2,
				personWidth / 2);
		// The icon is changed by removing the marker and adding a new one at the old position, so
		// a reference from an earlier getPersonMarker call points at the removed marker.
		LatLng latLng = personMarker.getPosition();
		personMarker.remove();
		personMarker = fragment.addMarker(latLng, b, 0.5f, 0.5f);
	}

	private void chagePersonMarkerToDefault() {
		Resources r = fragment.getResources();
		Bitmap pb = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
		Drawable drawPerson = r.getDrawable(R.drawable.me);
		Canvas pc = new Canvas(pb);
		drawPerson.setBounds(0, 0, personWidth, personHeight);
		drawPerson.draw(pc);

		changePersonMarker(pb);
		pb.recycle();
	}

	public void checkUserPortrait() {
		User user = fragment.getDBHelper().getUser();
		String newName = null;
		if (user != null) {
			newName = user.getPortrait();
		}
		// Null-safe comparison, so null to null or equal strings cause no work.
		if (!equals(newName, personPortrait)) {
			personPortrait = newName;

			// An absent or empty portrait falls back to the drawable icon; otherwise the result
			// arrives later in onLoadingComplete.
			if (personPortrait == null || TextUtils.isEmpty(personPortrait))
				chagePersonMarkerToDefault();
			else
				ImageLoader.getInstance().loadImage(newName, this);

		}
	}

	private boolean equals(String newName, String oldName) {
		if (newName == oldName)
			return true;
		if (newName == null || oldName == null)
			return false;
		return newName.equals(oldName);
	}

	public void remove() {
		if (dirctMarker != null)
			dirctMarker.remove();
		if (personMarker != null)
			personMarker.remove();
	}

	public void setVisible(boolean mEnable) {
		if (dirctMarker != null)
			dirctMarker.setVisible(mEnable);
		if (personMarker != null)
			personMarker.setVisible(mEnable);
	}

	public void setPosition(LatLng latLng) {
		if (dirctMarker != null)
			dirctMarker.setPosition(latLng);
		if (personMarker != null) {
			personMarker.setPosition(latLng);
			// Repeated on each move so a portrait changed in the database is picked up without a
			// separate call.
			checkUserPortrait();
		}
	}

	public void setRotate(float rotateAngle) {
		// Turns the arrow the opposite way to the given angle, e.g. 90 becomes 270.
		dirctMarker.setRotate(360f - rotateAngle);
	}

	public Marker getPersonMarker() {
		return personMarker;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
		HANDLER.post(new Runnable() {

			@Override
			public void run() {
				// The swap is skipped once the fragment has no map to add the new marker to.
				if (fragment.getBaiduMap() != null)
					changePersonMarker(bitmap);
			}
		});

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
