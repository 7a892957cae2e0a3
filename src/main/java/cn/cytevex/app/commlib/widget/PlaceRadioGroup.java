/*
 * Fills a RadioGroup with one inflated row per Baidu map PoiInfo, showing its name and address,
 * and passes the PoiInfo of a tapped row to a registered PlaceOnItemClickListener. Touching any
 * row first hides the soft keyboard of the activity at the top of ActivityStack, and lifting the
 * finger then becomes a click.
 */
package cn.cytevex.app.commlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.R;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.DeviceUtil;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PlaceRadioGroup extends RadioGroup {

    private PlaceOnItemClickListener mListener;

    public PlaceRadioGroup(Context context) {
        super(context);
    }

    public PlaceRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends rows without removing existing children, so a second call adds another set; an empty
     * list adds nothing.
     */
    public void initView(Context context, List<PoiInfo> states) {
        for (final PoiInfo poiInfo : states) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_auto_place, this, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tvAutoName.setText(poiInfo.name);
            viewHolder.tvAutoPlace.setText(poiInfo.address);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so it may be set before or
                    // after initView. With no listener set, taps are ignored.
                    if (mListener != null) {
                        mListener.OnItemClick(poiInfo);
                    }
                }
            });
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Runs on every touch event, not only the first, so the keyboard is hidden
                    // repeatedly during a gesture.
                    DeviceUtil.hideSoftInput(ActivityStack.getInstance().currentActivity());
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    // Consuming every event stops the view's own click detection. The performClick
                    // call on ACTION_UP is what fires the OnClickListener above.
                    return true;
                }
            });
            addView(view);
        }
    }

    static class ViewHolder {
        ImageView ivTypeIcon;
        TextView tvAutoName;
        TextView tvAutoPlace;

        ViewHolder(View view) {
            ivTypeIcon = (ImageView) view.findViewById(R.id.iv_type_icon);
            tvAutoName = (TextView) view.findViewById(R.id.tv_auto_name);
            tvAutoPlace = (TextView) view.findViewById(R.id.tv_auto_place);
            // The fields are already filled by the lookups above before ButterKnife.bind is called
            // on the same view.
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(PlaceOnItemClickListener l) {
        mListener = l;
    }

    public interface PlaceOnItemClickListener {
        void OnItemClick(PoiInfo poiInfo);
    }

}
