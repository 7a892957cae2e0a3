/*
 * Shows saved trip points as child views of a RadioGroup. When the list is non-empty, initView
 * adds a header with a clear-history button, then one inflated row per point showing its name, its
 * address and an icon chosen by type. The header button and the rows report to a single
 * HistoryOnItemClickListener. Each handler reads that field at tap time, so the listener may be
 * set before or after initView. Each row's touch handler also hides the soft keyboard of the
 * current activity.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.utils.ActivityStack;
import cn.cytevex.app.commlib.utils.Const;
import cn.cytevex.app.commlib.utils.DeviceUtil;

import java.util.List;

public class HistoryRadioGroup extends RadioGroup {

    /**
     * Read on every tap; while it is null, taps are dropped.
     */
    private HistoryOnItemClickListener mListener;

    public HistoryRadioGroup(Context context) {
        super(context);
    }

    public HistoryRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are only added, never removed, so each call appends to whatever is already in the
     * group. An empty list adds nothing, and a null list returns after the header check.
     */
    public void initView (Context context, List<UserTripPoint> userTripPointList) {

        if (userTripPointList != null && userTripPointList.size() > 0) {
            // Inflating with attachToRoot false takes this group's layout params without
            // attaching, so the addView below attaches the header once.
            View headView = LayoutInflater.from(context).inflate(R.layout.view_history_place_title, this,false);
            this.addView(headView);

            TextView tvClearHistory = (TextView) headView.findViewById(R.id.tv_clear_history);
            tvClearHistory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClearHistoryClick();
                    }
                }
            });
        }

        // The header check already tolerates null; this return keeps the loop from iterating a
        // null list.
        if (userTripPointList == null) {
            return;
        }

        for (final UserTripPoint userTripPoint:userTripPointList) {

            View view = LayoutInflater.from(context).inflate(R.layout.list_item_auto_place, this,false);
            ViewHolder auto = new ViewHolder(view);
            auto.tvAutoName.setText(userTripPoint.getTripPointName());
            auto.tvAutoPlace.setText(userTripPoint.getTripPointAddress());
            // A null type is written back into the caller's point as common. The switch below
            // would throw on a null value.
            if (userTripPoint.getType() == null) {
                userTripPoint.setType(Const.USERTRIPPOINT_TYPE_COMMON);
            }
            switch (userTripPoint.getType()) {
                case Const.USERTRIPPOINT_TYPE_HOME:
                    auto.ivTypeIcon.setImageResource(R.drawable.ic_choose_place_home);
                    break;
                case Const.USERTRIPPOINT_TYPE_COMPANY:
                    auto.ivTypeIcon.setImageResource(R.drawable.ic_choose_place_company);
                    break;
                case Const.USERTRIPPOINT_TYPE_COMMON:
                    auto.ivTypeIcon.setImageResource(R.drawable.ic_choose_place_common);
                    break;
                case Const.USERTRIPPOINT_TYPE_HISTORY:
                    auto.ivTypeIcon.setImageResource(R.drawable.ic_choose_place_history);
                    break;
                // Any type outside the four constants gets the location icon.
                default:
                    auto.ivTypeIcon.setImageResource(R.drawable.ic_choose_place_location);
                    break;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(userTripPoint);
                    }
                }
            });

            // Returning true consumes every touch, so the row's click only fires through
            // performClick on ACTION_UP. The keyboard is hidden on each touch event, moves
            // included.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DeviceUtil.hideSoftInput(ActivityStack.getInstance().currentActivity());
                    if(event.getAction() == MotionEvent.ACTION_UP)
                    {
                        v.performClick();
                    }
                    return true;
                }
            });

            this.addView(view);
        }

    }

    public void setOnItemClickListener(HistoryOnItemClickListener listener) {
        mListener = listener;
    }

    public interface HistoryOnItemClickListener {
        void onClearHistoryClick();
        void OnItemClick(UserTripPoint userTripPoint);
    }

    static class ViewHolder {
        @Bind(R.id.iv_type_icon)
        ImageView ivTypeIcon;
        @Bind(R.id.tv_auto_name)
        TextView tvAutoName;
        @Bind(R.id.tv_auto_place)
        TextView tvAutoPlace;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
