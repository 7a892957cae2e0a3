/*
 * Connects the views of an inflated AirplaneWalkOrderMode layout to that mode's fields and click
 * methods, using ButterKnife's Finder to find each id in the source and cast it to the field's
 * type. bind runs once per inflation and must come before any use of the fields; unbind clears the
 * fields afterwards. Five ids get click listeners that forward to methods on the target, and two
 * of those ids have no field at all.
 */
package cn.cytevex.app.home.mode;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.widget.DriverInfoView;
import cn.cytevex.app.widget.ModeContentActionBar;

/**
 * Binder for any subclass of AirplaneWalkOrderMode; it reads and writes the target's
 * package-visible fields directly, so those fields cannot be made private without breaking it.
 */
public class AirplaneWalkOrderMode$$ViewBinder<T extends AirplaneWalkOrderMode> implements ButterKnife.ViewBinder<T> {
    /**
     * Binding runs in layout order. Each findRequiredView throws if the id is absent from source,
     * so a layout without one of these ids fails here rather than leaving a null field. The quoted
     * description only goes into that error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
        target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
        view = finder.findRequiredView(source, R.id.tv_wait_order_tip, "field 'tvWaitOrderTip'");
        target.tvWaitOrderTip = finder.castView(view, R.id.tv_wait_order_tip, "field 'tvWaitOrderTip'");
        view = finder.findRequiredView(source, R.id.ll_driver_information, "field 'llDriverInformation'");
        target.llDriverInformation = finder.castView(view, R.id.ll_driver_information, "field 'llDriverInformation'");
        // ll_im is both stored in llIm and wired to im(View), so the same lookup feeds the field
        // and the listener.
        view = finder.findRequiredView(source, R.id.ll_im, "field 'llIm' and method 'im'");
        target.llIm = finder.castView(view, R.id.ll_im, "field 'llIm'");
        // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on the chat
        // row triggers im only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.im(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_im, "field 'ivIm'");
        target.ivIm = finder.castView(view, R.id.iv_im, "field 'ivIm'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'llWalkerPhone' and method 'callWalker'");
        target.llWalkerPhone = finder.castView(view, R.id.ll_phone, "field 'llWalkerPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callWalker(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_order_not_start, "field 'llOrderNotStart'");
        target.llOrderNotStart = finder.castView(view, R.id.ll_order_not_start, "field 'llOrderNotStart'");
        view = finder.findRequiredView(source, R.id.ll_pay_info, "field 'llPayInfo'");
        target.llPayInfo = finder.castView(view, R.id.ll_pay_info, "field 'llPayInfo'");
        view = finder.findRequiredView(source, R.id.tv_pay_info, "field 'tvPayInfo'");
        target.tvPayInfo = finder.castView(view, R.id.tv_pay_info, "field 'tvPayInfo'");
        view = finder.findRequiredView(source, R.id.rl_bottom_action, "field 'rlBottomAction'");
        target.rlBottomAction = finder.castView(view, R.id.rl_bottom_action, "field 'rlBottomAction'");
        // btn_action's single listener calls btnTrip, which chooses what to do from the order
        // status when it is tapped, not when it is bound.
        view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'btnTrip'");
        target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnTrip(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.driverInfoView, "field 'driverInfoView'");
        target.driverInfoView = finder.castView(view, R.id.driverInfoView, "field 'driverInfoView'");
        view = finder.findRequiredView(source, R.id.ll_waittime_notice, "field 'mWaittimeNoticeLL'");
        target.mWaittimeNoticeLL = finder.castView(view, R.id.ll_waittime_notice, "field 'mWaittimeNoticeLL'");
        view = finder.findRequiredView(source, R.id.tv_waittime_notice_text, "field 'mWaittimeNoticeTV'");
        target.mWaittimeNoticeTV = finder.castView(view, R.id.tv_waittime_notice_text, "field 'mWaittimeNoticeTV'");
        view = finder.findRequiredView(source, R.id.tv_wait_walker_confirm, "field 'tvWaitWalkerConfirm'");
        target.tvWaitWalkerConfirm = finder.castView(view, R.id.tv_wait_walker_confirm, "field 'tvWaitWalkerConfirm'");
        // btn_police and ib_location only get click listeners and no field, which is why unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_police, "method 'policeOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.policeOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_location, "method 'myLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myLocation(p0);
            }
        });
    }

    /**
     * Nulls exactly the fifteen fields that bind assigned so the target stops holding view
     * references; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.modeActionBar = null;
        target.tvWaitOrderTip = null;
        target.llDriverInformation = null;
        target.llIm = null;
        target.ivIm = null;
        target.llWalkerPhone = null;
        target.llOrderNotStart = null;
        target.llPayInfo = null;
        target.tvPayInfo = null;
        target.rlBottomAction = null;
        target.btnAction = null;
        target.driverInfoView = null;
        target.mWaittimeNoticeLL = null;
        target.mWaittimeNoticeTV = null;
        target.tvWaitWalkerConfirm = null;
    }
}
