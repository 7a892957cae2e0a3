/*
 * Connects FlashActivity's views to its fields and click handlers. bind finds imgFlash and btnSkip
 * in the source, assigns them to imageFlash and btnSkip, and routes their clicks to gotoAdDetail
 * and skipAd. unbind clears both fields.
 */
package cn.cytevex.app.launch;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class FlashActivity$$ViewBinder<T extends cn.cytevex.app.launch.FlashActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the view is absent from the layout.
        view = finder.findRequiredView(source, R.id.imgFlash, "field 'imageFlash' and method 'gotoAdDetail'");
        target.imageFlash = finder.castView(view, R.id.imgFlash, "field 'imageFlash'");
        // A debouncing listener lets rapid repeated taps produce a single handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.gotoAdDetail(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'skipAd'");
        target.btnSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.skipAd(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views after unbinding.
        target.imageFlash = null;
        target.btnSkip = null;
    }
}
