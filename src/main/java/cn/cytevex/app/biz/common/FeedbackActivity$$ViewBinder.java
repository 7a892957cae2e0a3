/*
 * Generated ButterKnife binder that fills the seven view fields of FeedbackActivity from its
 * inflated layout and wires two clickable views to the activity's btnFeedback handler. bind must
 * run after setContentView so every id can be found, and unbind clears the fields again.
 */
package cn.cytevex.app.biz.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.widget.DriverInfoView;

import com.cytevex.statelayout.StateLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so each bound id
    // must exist in the layout; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
    target.rbFeedbackWalkerRating = finder.castView(view, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
    target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
    view = finder.findRequiredView(source, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit' and method 'btnFeedback'");
    target.tvFeedbackWalkerSubmit = finder.castView(view, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit'");
    // Debouncing drops rapid repeat taps, so a double tap on submit cannot start two rating
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFeedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
    target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
    view = finder.findRequiredView(source, R.id.ll_share_red, "field 'llShareRed'");
    target.llShareRed = finder.castView(view, R.id.ll_share_red, "field 'llShareRed'");
    // This view has no field, only a listener; btnFeedback tells it from the submit button by view
    // id.
    view = finder.findRequiredView(source, R.id.iv_feedback_call, "method 'btnFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFeedback(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled; the click listeners set in bind stay on their views.
    target.stateLayout = null;
    target.rbFeedbackWalkerRating = null;
    target.flowlayout = null;
    target.tvFeedbackWalkerSubmit = null;
    target.tvFeedback = null;
    target.driverInfoView = null;
    target.llShareRed = null;
  }
}
