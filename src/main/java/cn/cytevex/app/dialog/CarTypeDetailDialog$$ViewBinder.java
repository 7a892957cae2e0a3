/*
 * Connects CarTypeDetailDialog's bound fields and its close handler to an inflated view tree. bind
 * looks up each required view by id, casts it into the target's field, and sends clicks on both
 * the close icon and the gray backdrop to target.cancel. unbind clears the three view fields, and
 * CarTypeDetailDialog triggers it through ButterKnife.unbind when its view is destroyed.
 */
package cn.cytevex.app.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarTypeDetailDialog$$ViewBinder<T extends CarTypeDetailDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field or method in that error.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
        target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
        view = finder.findRequiredView(source, R.id.view_pager_image, "field 'viewPagerImage'");
        target.viewPagerImage = finder.castView(view, R.id.view_pager_image, "field 'viewPagerImage'");
        view = finder.findRequiredView(source, R.id.magic_indicator_icon, "field 'magicIndicatorIcon'");
        target.magicIndicatorIcon = finder.castView(view, R.id.magic_indicator_icon, "field 'magicIndicatorIcon'");
        view = finder.findRequiredView(source, R.id.iv_close_dialog, "method 'cancel'");
        // DebouncingOnClickListener drops a click that arrives right after one it has handled, so
        // a quick double tap does not call cancel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.cancel(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_gray, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.cancel(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners stay attached to the views.
        target.rlContent = null;
        target.viewPagerImage = null;
        target.magicIndicatorIcon = null;
    }
}
