/*
 * Connects each view field of the evaluation screen to its layout view and routes two clicks to
 * one handler. bind looks up every view in the source by id, casts it to the field's declared type
 * and stores it on the target. It then attaches debounced click listeners to the submit button and
 * the call icon, and both call btnFeedback. unbind clears the stored references. bind must run
 * after the layout is set, because a required view that is absent makes the lookup fail.
 */
package cn.cytevex.app.biz.citycarpool;

import android.view.View;

import cn.cytevex.app.R;

public class EvaluateDriverActivity$$ViewBinder<T extends cn.cytevex.app.biz.citycarpool.EvaluateDriverActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the inflated layout, and the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
        target.rbFeedbackWalkerRating = finder.castView(view, R.id.rb_feedback_walker_rating, "field 'rbFeedbackWalkerRating'");
        view = finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        // The description names both the field and the method because this one view backs both
        // bindings.
        view = finder.findRequiredView(source, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit' and method 'btnFeedback'");
        target.tvFeedbackWalkerSubmit = finder.castView(view, R.id.tv_feedback_walker_submit, "field 'tvFeedbackWalkerSubmit'");
        // DebouncingOnClickListener ignores rapid repeated clicks, which helps keep a double tap
        // on submit from sending the rating twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.btnFeedback(
                        p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
        target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
        view = finder.findRequiredView(source, R.id.iv_driver_portrait, "field 'ivDriverPortrait'");
        target.ivDriverPortrait = finder.castView(view, R.id.iv_driver_portrait, "field 'ivDriverPortrait'");
        view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
        target.tvRating = finder.castView(view, R.id.tv_rating, "field 'tvRating'");
        view = finder.findRequiredView(source, R.id.tv_walker_name, "field 'tvWalkerName'");
        target.tvWalkerName = finder.castView(view, R.id.tv_walker_name, "field 'tvWalkerName'");
        view = finder.findRequiredView(source, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
        target.tvWalkerCarNum = finder.castView(view, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
        view = finder.findRequiredView(source, R.id.tv_car_info, "field 'tvCarInfo'");
        target.tvCarInfo = finder.castView(view, R.id.tv_car_info, "field 'tvCarInfo'");
        view = finder.findRequiredView(source, R.id.iv_walker_business_icon, "field 'ivWalkerBusinessIcon'");
        target.ivWalkerBusinessIcon = finder.castView(view, R.id.iv_walker_business_icon, "field 'ivWalkerBusinessIcon'");
        view = finder.findRequiredView(source, R.id.ll_rating, "field 'llRating'");
        target.llRating = finder.castView(view, R.id.ll_rating, "field 'llRating'");
        // The call icon has no field, so it is looked up only to attach the listener. btnFeedback
        // tells the two click sources apart by view id.
        view = finder.findRequiredView(source, R.id.iv_feedback_call, "method 'btnFeedback'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.btnFeedback(
                        p0
                        );
                    }
                });
    }

    /**
     * Clears the references so the activity no longer points at its views. The click listeners set
     * in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.stateLayout = null;
        target.rbFeedbackWalkerRating = null;
        target.flowlayout = null;
        target.tvFeedbackWalkerSubmit = null;
        target.tvFeedback = null;
        target.ivDriverPortrait = null;
        target.tvRating = null;
        target.tvWalkerName = null;
        target.tvWalkerCarNum = null;
        target.tvCarInfo = null;
        target.ivWalkerBusinessIcon = null;
        target.llRating = null;
    }
  }
