package cn.cytevex.app.biz.sfc;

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

public class SfCarOwnerTripActivity$$ViewBinder<T extends SfCarOwnerTripActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks that the found view has the field's type; the quoted description names the
    // field in the error if it does not.
    view = finder.findRequiredView(source, R.id.tv_order_fee, "field 'tvOrderFee'");
    target.tvOrderFee = (TextView) finder.castView(view, R.id.tv_order_fee, "field 'tvOrderFee'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.iv_passenger_portrait, "field 'ivPassengerPortrait'");
    target.ivPassengerPortrait = (CircularImageView) finder.castView(view, R.id.iv_passenger_portrait, "field 'ivPassengerPortrait'");
    view = finder.findRequiredView(source, R.id.iv_passenger_portrait2, "field 'ivPassengerPortrait2'");
    target.ivPassengerPortrait2 = (CircularImageView) finder.castView(view, R.id.iv_passenger_portrait2, "field 'ivPassengerPortrait2'");
    view = finder.findRequiredView(source, R.id.tv_passenger_name, "field 'tvPassengerName'");
    target.tvPassengerName = (TextView) finder.castView(view, R.id.tv_passenger_name, "field 'tvPassengerName'");
    view = finder.findRequiredView(source, R.id.iv_passenger_sex, "field 'ivPassengerSex'");
    target.ivPassengerSex = (ImageView) finder.castView(view, R.id.iv_passenger_sex, "field 'ivPassengerSex'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = (TextView) finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = (TextView) finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.btn_sf, "field 'btnSf' and method 'onViewClicked'");
    target.btnSf = (Button) finder.castView(view, R.id.btn_sf, "field 'btnSf'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled. This keeps a quick double tap on the action button from opening its confirm dialog
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_arrow, "field 'rlArrow' and method 'onViewClicked'");
    target.rlArrow = (RelativeLayout) finder.castView(view, R.id.rl_arrow, "field 'rlArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rl_panel1, "field 'rlPanel1'");
    target.rlPanel1 = (RelativeLayout) finder.castView(view, R.id.rl_panel1, "field 'rlPanel1'");
    view = finder.findRequiredView(source, R.id.rl_panel2, "field 'rlPanel2'");
    target.rlPanel2 = (RelativeLayout) finder.castView(view, R.id.rl_panel2, "field 'rlPanel2'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_date2, "field 'tvDate2'");
    target.tvDate2 = (TextView) finder.castView(view, R.id.tv_date2, "field 'tvDate2'");
    view = finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'");
    target.tvTime2 = (TextView) finder.castView(view, R.id.tv_time2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.tv_pay2, "field 'tvPay2'");
    target.tvPay2 = (TextView) finder.castView(view, R.id.tv_pay2, "field 'tvPay2'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.iv_im, "field 'ivIm' and method 'onViewClicked'");
    target.ivIm = (TextView) finder.castView(view, R.id.iv_im, "field 'ivIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
    target.ivPhone = (TextView) finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_im2, "field 'ivIm2' and method 'onViewClicked'");
    target.ivIm2 = (TextView) finder.castView(view, R.id.iv_im2, "field 'ivIm2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.iv_my_location, "field 'ivMyLocation' and method 'onViewClicked'");
    target.ivMyLocation = (TextView) finder.castView(view, R.id.iv_my_location, "field 'ivMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_navi, "field 'ivNavi' and method 'onViewClicked'");
    target.ivNavi = (TextView) finder.castView(view, R.id.iv_navi, "field 'ivNavi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = (LinearLayout) finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.iv_dividing2, "field 'ivDividing2'");
    target.ivDividing2 = (ImageView) finder.castView(view, R.id.iv_dividing2, "field 'ivDividing2'");
    // iv_phone2 has no field, only a click listener, and onViewClicked handles it the same way as
    // iv_phone.
    view = finder.findRequiredView(source, R.id.iv_phone2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Sets every bound field back to null. Listeners attached in bind stay on the views, and the
    // fields must not be used after this call.
    target.tvOrderFee = null;
    target.tvMessage = null;
    target.ivPassengerPortrait = null;
    target.ivPassengerPortrait2 = null;
    target.tvPassengerName = null;
    target.ivPassengerSex = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.btnSf = null;
    target.rlArrow = null;
    target.ivArrow = null;
    target.rlPanel1 = null;
    target.rlPanel2 = null;
    target.ratingBar = null;
    target.tvScore = null;
    target.tvDate2 = null;
    target.tvTime2 = null;
    target.tvPay2 = null;
    target.llBottom = null;
    target.tvDistance = null;
    target.ivIm = null;
    target.ivPhone = null;
    target.ivIm2 = null;
    target.tvRemark = null;
    target.ivMyLocation = null;
    target.ivNavi = null;
    target.rootView = null;
    target.llRemark = null;
    target.ivDividing2 = null;
  }
}
