/*
 * Wires MapCenterMarkView to the views of its inflated layout. bind looks up each required view by
 * id, casts it to the target field's type and stores it. It also attaches a click handler to the
 * arrival-time row that forwards to the view's jump method, and unbind clears the stored
 * references.
 */
package cn.cytevex.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.progressbar.BallLoadingView;

public class MapCenterMarkView$$ViewBinder<T extends MapCenterMarkView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and uses the quoted description to name the
    // field in the error.
    view = finder.findRequiredView(source, R.id.iv_center_marker, "field 'ivCenterMarker'");
    target.ivCenterMarker = finder.castView(view, R.id.iv_center_marker, "field 'ivCenterMarker'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.iv_jump, "field 'ivJump'");
    target.ivJump = finder.castView(view, R.id.iv_jump, "field 'ivJump'");
    view = finder.findRequiredView(source, R.id.tv_showMsg, "field 'tvShowMsg'");
    target.tvShowMsg = finder.castView(view, R.id.tv_showMsg, "field 'tvShowMsg'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'flTop'");
    target.flTop = finder.castView(view, R.id.fl_top, "field 'flTop'");
    view = finder.findRequiredView(source, R.id.ll_arrive_time, "field 'llArriveTime' and method 'jump'");
    target.llArriveTime = finder.castView(view, R.id.ll_arrive_time, "field 'llArriveTime'");
    // The debouncing listener drops clicks that come before the main thread has run its re-enable
    // step, so a burst of taps calls jump once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.blv_load, "field 'ballLoadingView'");
    target.ballLoadingView = finder.castView(view, R.id.blv_load, "field 'ballLoadingView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the row view.
    target.ivCenterMarker = null;
    target.ivTime = null;
    target.ivJump = null;
    target.tvShowMsg = null;
    target.flTop = null;
    target.llArriveTime = null;
    target.ballLoadingView = null;
  }
}
