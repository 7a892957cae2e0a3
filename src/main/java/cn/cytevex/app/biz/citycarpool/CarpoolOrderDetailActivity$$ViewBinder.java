package cn.cytevex.app.biz.citycarpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.updownsliding.ScrollLayout;
import cn.cytevex.app.widget.updownsliding.UpDownLayout;
import cn.cytevex.ui.widget.imageview.CircularImageView;

import com.cytevex.statelayout.StateLayout;

/**
 * ButterKnife finds this binder by the activity's class name plus "$$ViewBinder". findRequiredView
 * fails when an id is missing from the inflated layout, so activity_city_carpool_detail must
 * contain every id bound here. The quoted field names appear in that failure message.
 */
public class CarpoolOrderDetailActivity$$ViewBinder<T extends CarpoolOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_driver_portrait, "field 'ivDriverPortrait'");
    target.ivDriverPortrait = (CircularImageView) finder.castView(view, R.id.iv_driver_portrait, "field 'ivDriverPortrait'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = (TextView) finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    // This view is both stored in a field and wired to onPhoneClick. DebouncingOnClickListener
    // drops rapid repeat taps, so one tap opens one confirmation dialog.
    view = finder.findRequiredView(source, R.id.iv_driver_phone, "field 'ivDriverPhone' and method 'onPhoneClick'");
    target.ivDriverPhone = (TextView) finder.castView(view, R.id.iv_driver_phone, "field 'ivDriverPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPhoneClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line_name, "field 'tvLineName'");
    target.tvLineName = (TextView) finder.castView(view, R.id.tv_line_name, "field 'tvLineName'");
    view = finder.findRequiredView(source, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
    target.tvWalkerCarNum = (TextView) finder.castView(view, R.id.tv_walker_car_num, "field 'tvWalkerCarNum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'tvSeat'");
    target.tvSeat = (TextView) finder.castView(view, R.id.tv_seat, "field 'tvSeat'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = (TextView) finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = (TextView) finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = (TextView) finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = (TextView) finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.iv_barcode, "field 'ivBarcode'");
    target.ivBarcode = (ImageView) finder.castView(view, R.id.iv_barcode, "field 'ivBarcode'");
    view = finder.findRequiredView(source, R.id.iv_barcode_mask, "field 'ivBarcodeMask'");
    target.ivBarcodeMask = (ImageView) finder.castView(view, R.id.iv_barcode_mask, "field 'ivBarcodeMask'");
    view = finder.findRequiredView(source, R.id.tv_code_status, "field 'tvCodeStatus'");
    target.tvCodeStatus = (TextView) finder.castView(view, R.id.tv_code_status, "field 'tvCodeStatus'");
    view = finder.findRequiredView(source, R.id.iv_code_status, "field 'ivCodeStatus'");
    target.ivCodeStatus = (ImageView) finder.castView(view, R.id.iv_code_status, "field 'ivCodeStatus'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = (TextView) finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.lv_passenger, "field 'lvPassenger'");
    target.lvPassenger = (RecyclerView) finder.castView(view, R.id.lv_passenger, "field 'lvPassenger'");
    view = finder.findRequiredView(source, R.id.tv_remark_title, "field 'tvRemarkTitle'");
    target.tvRemarkTitle = (TextView) finder.castView(view, R.id.tv_remark_title, "field 'tvRemarkTitle'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = (RecyclerView) finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.up_down_sliding_layout, "field 'upAndDownSlidinglayout'");
    target.upAndDownSlidinglayout = (UpDownLayout) finder.castView(view, R.id.up_down_sliding_layout, "field 'upAndDownSlidinglayout'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollLayout'");
    target.mScrollLayout = (ScrollLayout) finder.castView(view, R.id.scroll, "field 'mScrollLayout'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = (StateLayout) finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.ll_passenger, "field 'llPassenger'");
    target.llPassenger = (LinearLayout) finder.castView(view, R.id.ll_passenger, "field 'llPassenger'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.v_guide, "field 'vGuide'");
    // Stored as a plain View, so no cast is needed.
    target.vGuide = view;
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
    target.rbRating = (RatingBar) finder.castView(view, R.id.rb_rating, "field 'rbRating'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
    target.tvRating = (TextView) finder.castView(view, R.id.tv_rating, "field 'tvRating'");
    view = finder.findRequiredView(source, R.id.tv_carStatus, "field 'tvCarStatus'");
    target.tvCarStatus = (TextView) finder.castView(view, R.id.tv_carStatus, "field 'tvCarStatus'");
  }

  /**
   * Nulls exactly the fields set in bind, so both lists must stay in step. The click listener on
   * the phone view is not removed here.
   */
  @Override public void unbind(T target) {
    target.ivDriverPortrait = null;
    target.tvDriverName = null;
    target.ivDriverPhone = null;
    target.tvLineName = null;
    target.tvWalkerCarNum = null;
    target.tvDate = null;
    target.tvSeat = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvCost = null;
    target.tvOrderId = null;
    target.ivBarcode = null;
    target.ivBarcodeMask = null;
    target.tvCodeStatus = null;
    target.ivCodeStatus = null;
    target.tvCode = null;
    target.lvPassenger = null;
    target.tvRemarkTitle = null;
    target.tvRemark = null;
    target.lvHistory = null;
    target.upAndDownSlidinglayout = null;
    target.mScrollLayout = null;
    target.stateLayout = null;
    target.llPassenger = null;
    target.llTime = null;
    target.vGuide = null;
    target.rbRating = null;
    target.tvRating = null;
    target.tvCarStatus = null;
  }
}
