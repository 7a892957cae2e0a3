/*
 * Builds a settings list inside a RadioGroup. Each addItem() inflates a row, binds icon, title,
 * badge and tip from a SettingItem, wires clicks to report the item's tagId, and records the row
 * in a map keyed by tagId. removeItem(), setRedFlag() and hideDeliveLine() look rows up by that
 * tagId and do nothing when none was added. Each row's ViewHolder is stored as its view tag, so
 * later calls reuse the child views found at inflation.
 */
package cn.cytevex.ui.widget.radiogroup.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cytevex.ui.R;

import java.util.HashMap;
import java.util.Map;

public class SettingView extends RadioGroup {

    /**
     * The first addItem() creates this map. It is null before then, which every lookup checks.
     */
    private Map<Integer,View> map;
    private SettingViewOnClickListener mListener;

    public SettingView(Context context) {
        super(context);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingView addItem(final SettingItem item) {
        if (map == null) {
            map = new HashMap<>();
        }
        // attachToRoot is false so the addView() calls below can choose the layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_item, this, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        viewHolder.ivImg.setImageResource(item.getIconId());
        // Non-empty text wins. Otherwise textId must be a valid string resource, since
        // Resources.getText() throws on an unknown id.
        if(TextUtils.isEmpty(item.getText())) {
            viewHolder.tvTitle.setText(getResources().getText(item.getTextId()));
        }else {
            viewHolder.tvTitle.setText(item.getText());
        }

        if (item.getBadge() != null) {
            viewHolder.ivBadge.setVisibility(VISIBLE);
        } else {
            viewHolder.ivBadge.setVisibility(GONE);
        }

        // -1 or 0 means no tip resource. If no tip is set, tvTip keeps the text from the layout.
        if(TextUtils.isEmpty(item.getTip())&&(item.getTipId()==-1||item.getTipId()==0)){
        }else {
            // At this point a tip or a tip resource exists. The resource is preferred when both
            // are given.
            if (item.getTipId() != -1 && item.getTipId() != 0) {
                viewHolder.tvTip.setText(getResources().getText(item.getTipId()));
            } else {
                viewHolder.tvTip.setText(item.getTip());
            }
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after rows are
                // added.
                if (mListener != null) {
                    mListener.OnClick(v, item.getTagId());
                }
            }
        });

        // A repeated tagId overwrites this entry, so later lookups reach only the newest row.
        map.put(item.getTagId(),view);
        if(item.getMargin()!=null){
            // Margin values go straight into LayoutParams and are therefore taken as pixels.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            layoutParams.topMargin = item.getMargin().topMargin;
            layoutParams.bottomMargin = item.getMargin().bottomMargin;
            layoutParams.leftMargin = item.getMargin().leftMargin;
            layoutParams.rightMargin = item.getMargin().rightMargin;
            addView(view,layoutParams);
        }else {
            addView(view);
        }

        return this;
    }


    /**
     * Detaches the row but keeps its map entry, so setRedFlag() and hideDeliveLine() with that
     * tagId still change the detached view.
     */
    public void removeItem(int tagId){
        if(map!=null) {
            View view = map.get(tagId);
            if(view!=null) {
                removeView(view);
            }
        }
    }

    /**
     * Shows or hides the badge regardless of the item's SettingBadge, which only set the initial
     * state.
     */
    public void setRedFlag(int tagId,boolean flag){
        if(map!=null){
            View view = map.get(tagId);
            if(view!=null) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if(flag){
                    viewHolder.ivBadge.setVisibility(VISIBLE);
                }else {
                    viewHolder.ivBadge.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * hide true hides the divider line; false shows it.
     */
    public void hideDeliveLine(int tagId,boolean hide){
        if(map!=null){
            View view = map.get(tagId);
            if(view!=null) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if(hide){
                    viewHolder.line.setVisibility(GONE);
                }else {
                    viewHolder.line.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. Rows report through this
     * listener with their tagId.
     */
    public void setOnClickListener(SettingViewOnClickListener listener) {
        this.mListener = listener;
    }

    public interface SettingViewOnClickListener {
        void OnClick(View view, int tagId);
    }

    /**
     * Holds each row's child views, found once at inflation, so later updates skip findViewById.
     */
    static class ViewHolder {
        ImageView ivImg;
        TextView tvTitle;
        TextView tvTip;
        ImageView ivArrow;
        ImageView ivBadge;
        View line;

        ViewHolder(View view) {
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            ivBadge = (ImageView) view.findViewById(R.id.iv_badge);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTip = (TextView) view.findViewById(R.id.tv_tip);
            line = view.findViewById(R.id.line);
        }
    }
}
