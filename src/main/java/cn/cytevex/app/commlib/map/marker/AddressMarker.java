/*
 * Builds a map marker from an inflated layout that holds an icon and an address label. The anchor
 * is placed half the icon's width from the view's left edge, at the icon's bottom. Callers set the
 * position, image resource and name, then call buildMarker. buildMarker measures the view, derives
 * the anchor fractions and adds the view to the map through BaseMapFragment.addMarker, replacing
 * any marker it added before. The measured sizes and anchors can be read afterwards, and
 * removeMarker takes the marker off the map.
 */
package cn.cytevex.app.commlib.map.marker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.map.BaseMapFragment;
import cn.cytevex.app.commlib.utils.PictureUtil;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 地址点的自定义标记点
 */
public class AddressMarker {
    LatLng position;
    Marker aMarker;
    int imageResource;
    String addressName;
    private Context mContext;
    private BaseMapFragment mapFragment;
    private View markerView;
    private ImageView iconView;
    private TextView textView;
    /**
     * Anchor fractions of the whole view, which stay between 0 and 1 while the icon fits inside
     * the view; they are zero until buildMarker runs.
     */
    private float anchorX;
    private float anchorY;
    private float markerHeight;
    private float markerWidth;

    public AddressMarker(Context context, final BaseMapFragment baseMapFragment) {
        mContext = context;
        mapFragment = baseMapFragment;
        // The view is inflated once, and every buildMarker call reuses and re-measures this same
        // view.
        markerView = View.inflate(context, R.layout.layout_address_point, null);
        iconView = (ImageView) markerView.findViewById(R.id.iv_address_img);
        textView = (TextView) markerView.findViewById(R.id.tv_address_name);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getMarkerHeight() {
        return markerHeight;
    }

    public float getMarkerWidth() {
        return markerWidth;
    }

    /**
     * This equals the icon's measured height in pixels, because anchorY is the icon height divided
     * by the view height.
     */
    public float getAnchorHeight() {
        return this.markerHeight * this.anchorY;
    }

    public void position(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void imageResource(int resource) {
        imageResource = resource;
    }

    public void addressName(String name) {
        addressName = name;
    }

    public Marker getaMarker() {
        return aMarker;
    }

    public void buildMarker() {
        // UNSPECIFIED specs let the view take its natural size, since it was inflated with no
        // parent to size it.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // imageResource must be set first, because getDrawable throws Resources.NotFoundException
        // for an unknown id such as the default 0.
        PictureUtil.setBackground(iconView, mContext.getResources().getDrawable(imageResource));
        textView.setText(addressName);
        // Measuring comes after the icon and text are set, so the sizes reflect the current
        // content.
        markerView.measure(width, height);
        float elementHeight = iconView.getMeasuredHeight();
        float elementWidth = iconView.getMeasuredWidth();
        this.markerHeight = markerView.getMeasuredHeight();
        this.markerWidth = markerView.getMeasuredWidth();
        // Example: an icon of 40x50 in a view of 120x80 gives anchorX = 40 / 2 / 120 ≈ 0.167 and
        // anchorY = 50 / 80 = 0.625.
        this.anchorX = elementWidth / 2 / this.markerWidth;
        this.anchorY = elementHeight / this.markerHeight;
        // The previous overlay is removed before the new one is added, so repeated builds replace
        // the marker instead of stacking copies.
        if (aMarker != null) {
            aMarker.remove();
        }
        this.aMarker = mapFragment.addMarker(position, markerView, anchorX, anchorY);
    }

    public void removeMarker() {
        // Setting aMarker to null makes a second call do nothing and lets buildMarker skip its own
        // removal.
        if (this.aMarker != null) {
            this.aMarker.remove();
            this.aMarker = null;
        }
    }
}
