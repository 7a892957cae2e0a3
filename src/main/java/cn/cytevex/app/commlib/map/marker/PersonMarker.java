/*
 * Builds the same arrow-and-person marker pair as the own-position marker, but from an explicit
 * BaiduMap, a portrait URL and a default image resource. The constructor adds both markers and at
 * once replaces the person marker with a circular version of the default image. For a non-empty
 * URL it then starts an image load, whose result later replaces the person marker again via the
 * static handler. The portrait is requested only once, and later calls only move or rotate the
 * existing markers.
 */
package cn.cytevex.app.commlib.map.marker;

import android.content.Context;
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
import cn.cytevex.app.commlib.utils.PictureUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PersonMarker implements ImageLoadingListener {

	private BaiduMap mBaiduMap;

	private Marker dirctMarker;
	private Marker personMarker;

	private Bitmap storkeBit;
	private int personWidth;
	private int personHeight;

	/**
	 * Bound to the looper of the thread that first initialises the class; completed loads are
	 * applied there.
	 */
	private static Handler HANDLER = new Handler(Looper.myLooper());

	private Drawable defaultPersonDrawable;
	

	public PersonMarker(Context context, LatLng mLocationLatLng, BaiduMap baiduMap, String personPortrait,
			int defaultImageResId) {
		this.mBaiduMap = baiduMap;

		Resources r = context.getResources();
		Drawable drawDirct = r.getDrawable(R.drawable.icon_myposition2);
		Drawable drawPerson = r.getDrawable(R.drawable.me);
		Drawable strokeDraw = r.getDrawable(R.drawable.icon_myposition1);
		defaultPersonDrawable = r.getDrawable(defaultImageResId);

		int directWidth = r.getDimensionPixelOffset(R.dimen.my_location_direct_width);
		int directHeight = r.getDimensionPixelOffset(R.dimen.my_location_direct_height);
		personWidth = r.getDimensionPixelOffset(R.dimen.my_location_person_width);
		personHeight = r.getDimensionPixelSize(R.dimen.my_location_person_height);
		int topMargin = r.getDimensionPixelSize(R.dimen.my_location_person_margin_top);
		// Arrow, margin, arrow, margin, person: centring this on the location puts the arrow at
		// the top, above the person icon. For example 10+4+10+4+40 = 68, with the icon centred at
		// 34.
		int dbHeight = directHeight + topMargin + directHeight + topMargin + personHeight;
		int dbWidht = personWidth;
		storkeBit = ((BitmapDrawable) strokeDraw).getBitmap();

		Bitmap pb = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
		Bitmap db = Bitmap.createBitmap(dbWidht, dbHeight, Bitmap.Config.ARGB_8888);

		Canvas pc = new Canvas(pb);
		drawPerson.setBounds(0, 0, personWidth, personHeight);
		drawPerson.draw(pc);

		pc.setBitmap(db);
		int left = (personWidth - directWidth) / 2;
		int right = left + directWidth;
		drawDirct.setBounds(left, 0, right, directHeight);
		drawDirct.draw(pc);

		dirctMarker = addMarker(baiduMap, mLocationLatLng, db, 0.5f, 0.5f);
		personMarker = addMarker(baiduMap, mLocationLatLng, pb, 0.5f, 0.5f);

		pb.recycle();
		db.recycle();
		// Replaces the marker just built from R.drawable.me with the circular default image, so
		// the plain icon exists only during construction.
		chagePersonMarkerToDefault();

		if (personPortrait != null && !TextUtils.isEmpty(personPortrait)) {
			ImageLoader.getInstance().loadImage(personPortrait, this);
		}
	}

	private void changePersonMarker(Bitmap portraitBit) {
		Bitmap b = PictureUtil.getCircularImage(portraitBit, storkeBit, personWidth, personWidth, personWidth / 2 - 2,
				personWidth / 2);
		// The icon is changed by removing the marker and adding a new one at its current position.
		LatLng latLng = personMarker.getPosition();
		personMarker.remove();
		personMarker = addMarker(mBaiduMap, latLng, b, 0.5f, 0.5f);
	}

	private void chagePersonMarkerToDefault() {
		Bitmap pb = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
		Drawable drawPerson = defaultPersonDrawable;
		Canvas pc = new Canvas(pb);
		drawPerson.setBounds(0, 0, personWidth, personHeight);
		drawPerson.draw(pc);

		changePersonMarker(pb);
		pb.recycle();
	}

	public void setPosition(LatLng latLng) {
		dirctMarker.setPosition(latLng);
		personMarker.setPosition(latLng);
	}

	public void setRotate(float rotateAngle) {
		// The angle goes to the map unchanged, not mirrored as in MyMarker.
		dirctMarker.setRotate(rotateAngle);
	}

	public Marker addMarker(BaiduMap baiduMap, LatLng latStart, Bitmap bitmap, float anchor_x, float anchor_y) {

		MarkerOptions options = new MarkerOptions();
		Marker startMaker = null;
		// Anchor, position and icon are set only when both a position and a map are given.
		if (latStart != null && baiduMap != null) {
			options.anchor(anchor_x, anchor_y);
			options.position(latStart);
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		}
		startMaker = (Marker) baiduMap.addOverlay(options);
		return startMaker;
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
				// No map check here; it replaces whichever person marker is current when the
				// Runnable runs.
				changePersonMarker(bitmap);
			}
		});

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
