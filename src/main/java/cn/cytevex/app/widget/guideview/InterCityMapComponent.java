/*
 * Defines a guide overlay for the guideview library: getView inflates inter_city_map_guide_layout
 * without a parent, and the overlay is placed with ANCHOR_OVER and FIT_CENTER, with no x or y
 * offset.
 */
package cn.cytevex.app.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

import cn.cytevex.app.R;

import com.blog.www.guideview.Component;

public class InterCityMapComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.inter_city_map_guide_layout, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
