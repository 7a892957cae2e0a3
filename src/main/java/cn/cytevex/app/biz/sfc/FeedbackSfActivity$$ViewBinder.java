/*
 * Binds the feedback screen's views from a layout source into the fields of a FeedbackSfActivity
 * through ButterKnife's finder. Each required id is looked up, then cast to the declared type of
 * its field. The submit button also gets a click listener that forwards to target.submit. bind
 * must run before the activity touches any of these fields, and unbind later sets the same twenty
 * fields back to null.
 */
package cn.cytevex.app.biz.sfc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class FeedbackSfActivity$$ViewBinder<T extends FeedbackSfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches. findRequiredView fails when an id is absent from the
   * layout, so every one of these views must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string is used only to describe the failure when the view is missing or of the
    // wrong type.
    view = finder.findRequiredView(source, R.id.iv_feedback_portrait, "field 'ivFeedbackPortrait'");
    target.ivFeedbackPortrait = finder.castView(view, R.id.iv_feedback_portrait, "field 'ivFeedbackPortrait'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.ratingBar_of_driver, "field 'ratingBarOfDriver'");
    target.ratingBarOfDriver = finder.castView(view, R.id.ratingBar_of_driver, "field 'ratingBarOfDriver'");
    view = finder.findRequiredView(source, R.id.tv_sf_rating, "field 'tvSfRating'");
    target.tvSfRating = finder.castView(view, R.id.tv_sf_rating, "field 'tvSfRating'");
    view = finder.findRequiredView(source, R.id.ll_driver, "field 'llDriver'");
    target.llDriver = finder.castView(view, R.id.ll_driver, "field 'llDriver'");
    view = finder.findRequiredView(source, R.id.tv_sf_car, "field 'tvSfCar'");
    target.tvSfCar = finder.castView(view, R.id.tv_sf_car, "field 'tvSfCar'");
    view = finder.findRequiredView(source, R.id.tv_sf_car_num, "field 'tvSfCarNum'");
    target.tvSfCarNum = finder.castView(view, R.id.tv_sf_car_num, "field 'tvSfCarNum'");
    view = finder.findRequiredView(source, R.id.tv_sf_times, "field 'tvSfTimes'");
    target.tvSfTimes = finder.castView(view, R.id.tv_sf_times, "field 'tvSfTimes'");
    view = finder.findRequiredView(source, R.id.rl_driver_msg, "field 'rlDriverMsg'");
    target.rlDriverMsg = finder.castView(view, R.id.rl_driver_msg, "field 'rlDriverMsg'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_name, "field 'tvVehicleName'");
    target.tvVehicleName = finder.castView(view, R.id.tv_vehicle_name, "field 'tvVehicleName'");
    view = finder.findRequiredView(source, R.id.rl_evalute_title, "field 'rlEvaluteTitle'");
    target.rlEvaluteTitle = finder.castView(view, R.id.rl_evalute_title, "field 'rlEvaluteTitle'");
    view = finder.findRequiredView(source, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
    target.rbFeedbackWalkerRating = finder.castView(view, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
    view = finder.findRequiredView(source, R.id.rl_rating, "field 'rlRating'");
    target.rlRating = finder.castView(view, R.id.rl_rating, "field 'rlRating'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    // The description names both the field and the submit method, so a missing button is reported
    // as breaking both of them.
    view = finder.findRequiredView(source, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit' and method 'submit'");
    target.tvFeedbackWalkerSubmit = finder.castView(view, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit'");
    // DebouncingOnClickListener drops repeat taps that arrive before the earlier click has
    // settled, so one burst of taps leads to a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_driver_info, "field 'llDriverInfo'");
    target.llDriverInfo = finder.castView(view, R.id.ll_driver_info, "field 'llDriverInfo'");
    // The id and the field name differ here. The cast uses the field's declared type, so the view
    // with this id must be compatible with that type.
    view = finder.findRequiredView(source, R.id.ll_conten, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.ll_conten, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.iv_driver_sex, "field 'ivDriverSex'");
    target.ivDriverSex = finder.castView(view, R.id.iv_driver_sex, "field 'ivDriverSex'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
  }

  /**
   * This drops the references so the target stops holding views. The click listener attached to
   * the submit view during bind is left in place.
   */
  @Override public void unbind(T target) {
    target.ivFeedbackPortrait = null;
    target.tvDriverName = null;
    target.ratingBarOfDriver = null;
    target.tvSfRating = null;
    target.llDriver = null;
    target.tvSfCar = null;
    target.tvSfCarNum = null;
    target.tvSfTimes = null;
    target.rlDriverMsg = null;
    target.tvVehicleName = null;
    target.rlEvaluteTitle = null;
    target.rbFeedbackWalkerRating = null;
    target.rlRating = null;
    target.tvFeedback = null;
    target.flowlayout = null;
    target.tvFeedbackWalkerSubmit = null;
    target.llDriverInfo = null;
    target.rlContent = null;
    target.ivDriverSex = null;
    target.stateLayout = null;
  }
}
