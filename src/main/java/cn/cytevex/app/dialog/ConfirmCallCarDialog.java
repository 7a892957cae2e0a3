/*
 * Shows a full-window confirmation of a car call with the start and end place names, in either
 * immediate or appointment mode, and tells a listener when the user confirms. newInstance stores
 * the trip points and listener on the new instance and sets a shared static appointment string.
 * onCreateView then either fills the views and slides the panel in, or dismisses at once when a
 * trip point is missing. Both buttons slide the panel out and dismiss when the animation ends, and
 * only confirm then notifies the listener.
 */
package cn.cytevex.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.utils.AnimationUtils;

public class ConfirmCallCarDialog extends DialogFragment {

  @Bind(R.id.tv_address_start) TextView tvAddressStart;

  @Bind(R.id.tv_address_end) TextView tvAddressEnd;

  @Bind(R.id.rl_content) RelativeLayout rlContent;

  /**
   * These are plain fields kept in no bundle, so a recreated fragment has both set to null and
   * dismisses itself in onCreateView.
   */
  UserTripPoint start;
  UserTripPoint end;
  @Bind(R.id.rl_call_taxi_appoint) RelativeLayout rl_call_taxi_appoint;
  @Bind(R.id.tv_call_taxi_now) TextView tv_call_taxi_now;
  @Bind(R.id.tv_taxi_appoint_time) TextView tv_taxi_appoint_time;
  /**
   * Static, so it is shared by every instance: each newInstance call overwrites it, and the
   * three-argument form clears it to null.
   */
  private static String appointTime;

  public static ConfirmCallCarDialog newInstance(UserTripPoint start, UserTripPoint end,
      OnConfirmCallCarListener listener) {
    ConfirmCallCarDialog confirmCallCarDialog = new ConfirmCallCarDialog();

    confirmCallCarDialog.start = start;
    confirmCallCarDialog.end = end;
    confirmCallCarDialog.confirmCallCarListener = listener;
    ConfirmCallCarDialog.appointTime = null;
    return confirmCallCarDialog;
  }

  public static ConfirmCallCarDialog newInstance(UserTripPoint start, UserTripPoint end,
      OnConfirmCallCarListener listener, String appointTimeStr) {
    ConfirmCallCarDialog confirmCallCarDialog = new ConfirmCallCarDialog();

    confirmCallCarDialog.start = start;
    confirmCallCarDialog.end = end;
    confirmCallCarDialog.confirmCallCarListener = listener;
    ConfirmCallCarDialog.appointTime = appointTimeStr;
    return confirmCallCarDialog;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The dialog uses the CustomDialog style with no title; onActivityCreated then makes the
    // window transparent and full-size.
    setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_confirm_call_car, container);

    ButterKnife.bind(this, view);
    if (start == null || end == null) {
      // Dismissal is posted to run after onCreateView returns. The AllowingStateLoss form lets it
      // go ahead even if state has already been saved.
      view.post(new Runnable() {
        @Override public void run() {
          dismissAllowingStateLoss();
        }
      });
    } else {
      initView();
      AnimationUtils.showViewVertical(rlContent, true);
    }

    return view;
  }

  private void initView() {

    tvAddressStart.setText(start.getTripPointName());
    tvAddressEnd.setText(end.getTripPointName());
    // A null or empty appointTime shows the immediate row; any other value shows the appointment
    // row with that text.
    if (TextUtils.isEmpty(appointTime)) {
      tv_call_taxi_now.setVisibility(View.VISIBLE);
      rl_call_taxi_appoint.setVisibility(View.GONE);
    } else {
      tv_call_taxi_now.setVisibility(View.GONE);
      rl_call_taxi_appoint.setVisibility(View.VISIBLE);
      tv_taxi_appoint_time.setText(appointTime);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @OnClick({ R.id.tv_cancel, R.id.tv_confirm }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        AnimationUtils.hiddenViewVertical(rlContent, false)
            .setAnimationListener(new Animation.AnimationListener() {
              @Override public void onAnimationStart(Animation animation) {

              }

              @Override public void onAnimationEnd(Animation animation) {
                // Cancel only dismisses; the listener is not called.
                dismissAllowingStateLoss();
              }

              @Override public void onAnimationRepeat(Animation animation) {

              }
            });
        break;
      case R.id.tv_confirm:

        AnimationUtils.hiddenViewVertical(rlContent, false)
            .setAnimationListener(new Animation.AnimationListener() {
              @Override public void onAnimationStart(Animation animation) {

              }

              @Override public void onAnimationEnd(Animation animation) {
                // The listener is called after dismissal is requested, at the end of the hide
                // animation, so it runs once the panel is out of view.
                dismissAllowingStateLoss();
                confirmCallCarListener.onConfirm();
              }

              @Override public void onAnimationRepeat(Animation animation) {

              }
            });

        break;
      default:
        break;
    }
  }

  public interface OnConfirmCallCarListener {
    void onConfirm();
  }

  OnConfirmCallCarListener confirmCallCarListener;
}
