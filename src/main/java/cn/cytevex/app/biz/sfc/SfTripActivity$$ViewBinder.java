package cn.cytevex.app.biz.sfc;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.ui.widget.imageview.CircularImageView;

/**
 * ButterKnife.bind(this) in onCreate finds this class by the activity's name plus "$$ViewBinder",
 * so the two names must stay matched.
 */
public class SfTripActivity$$ViewBinder<T extends SfTripActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so every bound id must exist
    // in activity_sf_trip. The quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_driver_portrait, "field 'ivDriverPortrait' and method 'onViewClicked'");
    target.ivDriverPortrait = (CircularImageView) finder.castView(view, R.id.iv_driver_portrait, "field 'ivDriverPortrait'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = (TextView) finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = finder.findRequiredView(source, R.id.iv_driver_sex, "field 'ivDriverSex'");
    target.ivDriverSex = (ImageView) finder.castView(view, R.id.iv_driver_sex, "field 'ivDriverSex'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = (TextView) finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_start_city, "field 'tvStartCity'");
    target.tvStartCity = (TextView) finder.castView(view, R.id.tv_start_city, "field 'tvStartCity'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = (TextView) finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_city, "field 'tvEndCity'");
    target.tvEndCity = (TextView) finder.castView(view, R.id.tv_end_city, "field 'tvEndCity'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = (TextView) finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = (TextView) finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onViewClicked'");
    target.ivIm = (TextView) finder.castView(view, R.id.iv_im, "field 'ivIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = (TextView) finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.cv_sf, "field 'cardViewSfc'");
    target.cardViewSfc = (CardView) finder.castView(view, R.id.cv_sf, "field 'cardViewSfc'");
    view = finder.findRequiredView(source, R.id.btn_sf, "field 'btnSf' and method 'onViewClicked'");
    target.btnSf = (Button) finder.castView(view, R.id.btn_sf, "field 'btnSf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ratingBar_of_driver, "field 'ratingBarOfDriver'");
    target.ratingBarOfDriver = (RatingBar) finder.castView(view, R.id.ratingBar_of_driver, "field 'ratingBarOfDriver'");
    // iv_phone has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields only; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.ivDriverPortrait = null;
    target.tvDriverName = null;
    target.ivDriverSex = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.tvCount = null;
    target.tvScore = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvStartCity = null;
    target.tvStartAddress = null;
    target.tvEndCity = null;
    target.tvEndAddress = null;
    target.ivLocation = null;
    target.ivIm = null;
    target.tvTips = null;
    target.tvCancelOrder = null;
    target.llBottom = null;
    target.rootView = null;
    target.cardViewSfc = null;
    target.btnSf = null;
    target.ratingBarOfDriver = null;
  }
}
