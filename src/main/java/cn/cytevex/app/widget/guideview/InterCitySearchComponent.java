/*
 * Defines a guide overlay that inflates inter_city_search_guide_layout without a parent and places
 * it with ANCHOR_BOTTOM and FIT_CENTER, shifted by 20 on the x axis and not at all on y.
 */
package cn.cytevex.app.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

import cn.cytevex.app.R;

import com.blog.www.guideview.Component;

public class InterCitySearchComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.inter_city_search_guide_layout, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 20;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
