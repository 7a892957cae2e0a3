/*
 * Binds the two image views of a BikeView: bind looks up each required view by id in the source
 * and casts it into the matching target field, and unbind sets both fields to null so the target
 * stops holding the views.
 */
package cn.cytevex.app.home.handling;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class BikeMapHandling$BikeView$$ViewBinder<T extends BikeMapHandling.BikeView>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder
                .findRequiredView(source, R.id.iv_nearest, "field 'ivNearest'");
        target.ivNearest = (ImageView) finder.castView(view, R.id.iv_nearest, "field 'ivNearest'");
        view = (View) finder.findRequiredView(source, R.id.iv_bike, "field 'ivBike'");
        target.ivBike = (ImageView) finder.castView(view, R.id.iv_bike, "field 'ivBike'");
    }

    @Override
    public void unbind(final T target) {
        target.ivNearest = null;
        target.ivBike = null;
    }
}
