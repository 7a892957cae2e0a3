/*
 * Binds the order screen's view fields and click handlers to its inflated layout, and clears them
 * again. bind looks up sixteen required views by resource id in the source, casts each into the
 * matching field of the target, and wires two of them to click methods. unbind clears the same
 * sixteen fields. The Activity calls ButterKnife.bind right after setContentView, so the layout
 * must already contain every id.
 */
package cn.cytevex.app.biz.wyc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class CreateShakeOrderActivity$$ViewBinder<T extends CreateShakeOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the source, the finder fails with the text
   * argument, which names the field. So a bind that succeeds leaves no field null. Each cast takes
   * the field's declared type; for example, R.id.iv_walker_portrait becomes a CircularImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_driver_count, "field 'tvDriverCount'");
    target.tvDriverCount = finder.castView(view, R.id.tv_driver_count, "field 'tvDriverCount'");
    view = finder.findRequiredView(source, R.id.iv_walker_portrait, "field 'ivWalkerPortrait'");
    target.ivWalkerPortrait = finder.castView(view, R.id.iv_walker_portrait, "field 'ivWalkerPortrait'");
    view = finder.findRequiredView(source, R.id.tv_walker_name, "field 'tvWalkerName'");
    target.tvWalkerName = finder.castView(view, R.id.tv_walker_name, "field 'tvWalkerName'");
    view = finder.findRequiredView(source, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
    target.tvWalkerCarNum = finder.castView(view, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo'");
    target.tvCarInfo = finder.castView(view, R.id.tv_car_info, "field 'tvCarInfo'");
    view = finder.findRequiredView(source, R.id.tv_go_to_walk, "field 'tvGoToWalk' and method 'go'");
    target.tvGoToWalk = finder.castView(view, R.id.tv_go_to_walk, "field 'tvGoToWalk'");
    // Clicks on tv_go_to_walk call target.go. The debouncing listener drops repeat clicks that
    // arrive before it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_driver_information, "field 'llDriverInformation'");
    target.llDriverInformation = finder.castView(view, R.id.ll_driver_information, "field 'llDriverInformation'");
    view = finder.findRequiredView(source, R.id.tv_cancel_create, "field 'tvCancelCreate' and method 'btnCancelOrder'");
    target.tvCancelCreate = finder.castView(view, R.id.tv_cancel_create, "field 'tvCancelCreate'");
    // Clicks on tv_cancel_create go to btnCancelOrder, which runs the same state check as the back
    // key.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_success_info, "field 'llSuccessInfo'");
    target.llSuccessInfo = finder.castView(view, R.id.ll_success_info, "field 'llSuccessInfo'");
    view = finder.findRequiredView(source, R.id.rl_wait, "field 'rlWait'");
    target.rlWait = finder.castView(view, R.id.rl_wait, "field 'rlWait'");
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'flBottom'");
    target.flBottom = finder.castView(view, R.id.fl_bottom, "field 'flBottom'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.ll_time_tip, "field 'llTimeTip'");
    target.llTimeTip = finder.castView(view, R.id.ll_time_tip, "field 'llTimeTip'");
    view = finder.findRequiredView(source, R.id.whorl_radar_view, "field 'whorlRadarView'");
    target.whorlRadarView = finder.castView(view, R.id.whorl_radar_view, "field 'whorlRadarView'");
    view = finder.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitView = finder.castView(view, R.id.split_view, "field 'splitView'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvDriverCount = null;
    target.ivWalkerPortrait = null;
    target.tvWalkerName = null;
    target.tvWalkerCarNum = null;
    target.tvCarInfo = null;
    target.tvGoToWalk = null;
    target.llDriverInformation = null;
    target.tvCancelCreate = null;
    target.llSuccessInfo = null;
    target.rlWait = null;
    target.flBottom = null;
    target.ivCar = null;
    target.llTimeTip = null;
    target.whorlRadarView = null;
    target.splitView = null;
  }
}
