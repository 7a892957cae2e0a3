package cn.cytevex.app.home.mode;

import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.widget.ModeContentActionBar;
import cn.cytevex.app.widget.OrderTypeSelectorView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Assigns each bound TaxiMode field and attaches each click or touch handler to the view with the
 * matching id under source.
 */
public class TaxiMode$$ViewBinder<T extends TaxiMode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
    target.modeActionBar = (ModeContentActionBar) finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
    view = finder.findRequiredView(source, R.id.tv_taxi_fee_tip, "field 'tvTaxiFeeTip'");
    target.tvTaxiFeeTip = (TextView) finder.castView(view, R.id.tv_taxi_fee_tip, "field 'tvTaxiFeeTip'");
    view = finder.findRequiredView(source, R.id.ib_cancel_address, "field 'ibCancelAddress' and method 'cancelAddress'");
    target.ibCancelAddress = (TextView) finder.castView(view, R.id.ib_cancel_address, "field 'ibCancelAddress'");
    // A DebouncingOnClickListener ignores a further click until the main thread's next pass, so a
    // double tap on a button runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = (TextView) finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
    view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = (TextView) finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = finder.findRequiredView(source, R.id.ll_main_address, "field 'llMainAddress'");
    target.llMainAddress = (LinearLayout) finder.castView(view, R.id.ll_main_address, "field 'llMainAddress'");
    view = finder.findRequiredView(source, R.id.btn_taxi, "field 'btnTaxi' and method 'callTaxi'");
    target.btnTaxi = (Button) finder.castView(view, R.id.btn_taxi, "field 'btnTaxi'");
    // Taps on btnTaxi reach callTaxi through this debounced listener, so one rapid double tap
    // opens a single confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callTaxi(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_taxi_params, "field 'llChooseTaxiParams'");
    target.llChooseTaxiParams = (LinearLayout) finder.castView(view, R.id.ll_choose_taxi_params, "field 'llChooseTaxiParams'");
    view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_all_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_business, "field 'llBusiness' and method 'onTounch'");
    target.llBusiness = (LinearLayout) finder.castView(view, R.id.ll_business, "field 'llBusiness'");
    // A plain touch listener, not debounced. Its return value is onTounch's, so every touch not
    // handled by a child is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTounch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cd_no_business, "field 'cdNoBusiness'");
    target.cdNoBusiness = (CardView) finder.castView(view, R.id.cd_no_business, "field 'cdNoBusiness'");
    view = finder.findRequiredView(source, R.id.tv_dairen_call_car, "field 'tvDairenCallCar'");
    target.tvDairenCallCar = (TextView) finder.castView(view, R.id.tv_dairen_call_car, "field 'tvDairenCallCar'");
    view = finder.findRequiredView(source, R.id.tv_other_fee, "field 'tvOtherFee'");
    target.tvOtherFee = (TextView) finder.castView(view, R.id.tv_other_fee, "field 'tvOtherFee'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'inputMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_dabiao, "field 'cbDabiao'");
    target.cbDabiao = (CheckBox) finder.castView(view, R.id.cb_dabiao, "field 'cbDabiao'");
    view = finder.findRequiredView(source, R.id.tv_current_fee_type, "field 'tvCurrentFeeType'");
    target.tvCurrentFeeType = (TextView) finder.castView(view, R.id.tv_current_fee_type, "field 'tvCurrentFeeType'");
    view = finder.findRequiredView(source, R.id.tv_message_desc, "field 'tvMessageDesc'");
    target.tvMessageDesc = (TextView) finder.castView(view, R.id.tv_message_desc, "field 'tvMessageDesc'");
    view = finder.findRequiredView(source, R.id.param_line0, "field 'paramLine0'");
    // No cast is needed because the divider fields are declared as plain View.
    target.paramLine0 = view;
    view = finder.findRequiredView(source, R.id.param_line1, "field 'paramLine1'");
    target.paramLine1 = view;
    view = finder.findRequiredView(source, R.id.param_line2, "field 'paramLine2'");
    target.paramLine2 = view;
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore'");
    target.flMore = (FrameLayout) finder.castView(view, R.id.fl_more, "field 'flMore'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.ll_appoint_driver, "field 'llAppointDriver' and method 'appointDriver'");
    target.llAppointDriver = (LinearLayout) finder.castView(view, R.id.ll_appoint_driver, "field 'llAppointDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.appointDriver(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_taxi_error, "field 'tvTaxiError' and method 'error'");
    target.tvTaxiError = (TextView) finder.castView(view, R.id.tv_taxi_error, "field 'tvTaxiError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.error(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_appoint_driver, "field 'tvAppointDriver'");
    target.tvAppointDriver = (TextView) finder.castView(view, R.id.tv_appoint_driver, "field 'tvAppointDriver'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rlProgress'");
    target.rlProgress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rlProgress'");
    view = finder.findRequiredView(source, R.id.av_loading, "field 'avLoading'");
    target.avLoading = (AVLoadingIndicatorView) finder.castView(view, R.id.av_loading, "field 'avLoading'");
    view = finder.findRequiredView(source, R.id.view_order_type, "field 'orderTypeSelectorView'");
    target.orderTypeSelectorView = (OrderTypeSelectorView) finder.castView(view, R.id.view_order_type, "field 'orderTypeSelectorView'");
    view = finder.findRequiredView(source, R.id.ll_departure_time, "field 'llDepartureTime' and method 'llDepartureTimeOnClick'");
    target.llDepartureTime = (LinearLayout) finder.castView(view, R.id.ll_departure_time, "field 'llDepartureTime'");
    // ll_departure_time and ll_taxi_time_appoint both lead to llDepartureTimeOnClick, so the time
    // can be changed from the order-type row or the parameter view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llDepartureTimeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_depart_time, "field 'tvDepartTime'");
    target.tvDepartTime = (TextView) finder.castView(view, R.id.tv_depart_time, "field 'tvDepartTime'");
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rl_type'");
    target.rl_type = (RelativeLayout) finder.castView(view, R.id.rl_type, "field 'rl_type'");
    view = finder.findRequiredView(source, R.id.ll_taxi_time_appoint, "field 'll_taxi_time_appoint' and method 'llDepartureTimeOnClick'");
    target.ll_taxi_time_appoint = (LinearLayout) finder.castView(view, R.id.ll_taxi_time_appoint, "field 'll_taxi_time_appoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llDepartureTimeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_taxi_time_appoint, "field 'tv_taxi_time_appoint'");
    target.tv_taxi_time_appoint = (TextView) finder.castView(view, R.id.tv_taxi_time_appoint, "field 'tv_taxi_time_appoint'");
    // These views have no field; only their click handlers are attached.
    view = finder.findRequiredView(source, R.id.btn_police, "method 'policeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.policeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_start, "method 'startAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_address_end, "method 'endAddressOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.endAddressOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meter, "method 'showOrCloseMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOrCloseMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other_fee, "method 'chooseOtherFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseOtherFee();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dairen_call_car, "method 'inputCallCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputCallCar();
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay on the views, and a
   * handler that then touches a cleared field would hit null.
   */
  @Override public void unbind(T target) {
    target.modeActionBar = null;
    target.tvTaxiFeeTip = null;
    target.ibCancelAddress = null;
    target.tvAddressStart = null;
    target.tvAddressEnd = null;
    target.llMainAddress = null;
    target.btnTaxi = null;
    target.llChooseTaxiParams = null;
    target.llBottom = null;
    target.llBusiness = null;
    target.cdNoBusiness = null;
    target.tvDairenCallCar = null;
    target.tvOtherFee = null;
    target.tvMessage = null;
    target.cbDabiao = null;
    target.tvCurrentFeeType = null;
    target.tvMessageDesc = null;
    target.paramLine0 = null;
    target.paramLine1 = null;
    target.paramLine2 = null;
    target.flMore = null;
    target.ivArrow = null;
    target.llAppointDriver = null;
    target.tvTaxiError = null;
    target.tvAppointDriver = null;
    target.rlProgress = null;
    target.avLoading = null;
    target.orderTypeSelectorView = null;
    target.llDepartureTime = null;
    target.tvDepartTime = null;
    target.rl_type = null;
    target.ll_taxi_time_appoint = null;
    target.tv_taxi_time_appoint = null;
  }
}
