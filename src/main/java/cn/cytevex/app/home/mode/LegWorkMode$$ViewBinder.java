/*
 * Wires the legwork layout's views into the fields of a LegWorkMode target and routes their clicks
 * and touches to the target's handler methods. bind walks the layout once. For each id it finds
 * the view under source, casts it to the field's type and stores it. For eight of the views it
 * also attaches a listener that calls back into the target. unbind clears the same fields, so bind
 * has to run before any of them are read; LegWorkMode.initModeView does this right after inflating
 * its layout.
 */
package cn.cytevex.app.home.mode;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * T lets the same binder serve LegWorkMode or any subclass of it, since only fields and methods
 * declared on LegWorkMode are touched.
 */
public class LegWorkMode$$ViewBinder<T extends LegWorkMode> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, because each view is needed only long enough
        // to cast it and, for some ids, to attach a listener.
        View view;
        // findRequiredView fails with an exception when the id is absent under source. The quoted
        // text names the field so that the failure message points at the missing binding.
        view = finder.findRequiredView(source, R.id.mode_action_bar, "field 'modeActionBar'");
        // castView checks the found view against the field's declared type, ModeContentActionBar
        // here, and fails with the same kind of message on a mismatch.
        target.modeActionBar = finder.castView(view, R.id.mode_action_bar, "field 'modeActionBar'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.tv_legwork_tip, "field 'tvLegworkTip'");
        target.tvLegworkTip = finder.castView(view, R.id.tv_legwork_tip, "field 'tvLegworkTip'");
        // The description names both the field and the handler, because this one view backs a
        // field and a click method.
        view = finder.findRequiredView(source, R.id.ib_location, "field 'ibLocation' and method 'myLocation'");
        target.ibLocation = finder.castView(view, R.id.ib_location, "field 'ibLocation'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous
        // debounced click has been handled and re-enabled on the main thread, so a quick double
        // tap calls myLocation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because myLocation declares a View parameter.
                target.myLocation(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_order_type, "field 'viewOrderType'");
        target.viewOrderType = finder.castView(view, R.id.view_order_type, "field 'viewOrderType'");
        view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
        target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
        view = finder.findRequiredView(source, R.id.ib_cancel_address, "field 'ibCancelAddress' and method 'cancelAddress'");
        target.ibCancelAddress = finder.castView(view, R.id.ib_cancel_address, "field 'ibCancelAddress'");
        // Same debounced pattern as the location button; cancelAddress receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelAddress(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
        target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
        view = finder.findRequiredView(source, R.id.iv_search1, "field 'ivSearch1'");
        target.ivSearch1 = finder.castView(view, R.id.iv_search1, "field 'ivSearch1'");
        view = finder.findRequiredView(source, R.id.iv_search2, "field 'ivSearch2'");
        target.ivSearch2 = finder.castView(view, R.id.iv_search2, "field 'ivSearch2'");
        view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
        target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
        view = finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart' and method 'startAddressOnClick'");
        target.tvAddressStart = finder.castView(view, R.id.tv_address_start, "field 'tvAddressStart'");
        // The start and end address fields each get their own listener, so order-type logic in the
        // target decides what a tap on each one means.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAddressOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd' and method 'endAddressOnClick'");
        target.tvAddressEnd = finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endAddressOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_main_address, "field 'rlMainAddress'");
        target.rlMainAddress = finder.castView(view, R.id.rl_main_address, "field 'rlMainAddress'");
        view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
        target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
        view = finder.findRequiredView(source, R.id.tv_send_full_address, "field 'tvSendFullAddress'");
        target.tvSendFullAddress = finder.castView(view, R.id.tv_send_full_address, "field 'tvSendFullAddress'");
        view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
        target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
        view = finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'");
        target.tvSendPhone = finder.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'");
        view = finder.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'editSendInfo'");
        target.llSend = finder.castView(view, R.id.ll_send, "field 'llSend'");
        // editSendInfo takes no parameters, so the clicked view is not forwarded here, unlike the
        // handlers above.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editSendInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'");
        target.tvReceiveAddress = finder.castView(view, R.id.tv_receive_address, "field 'tvReceiveAddress'");
        view = finder.findRequiredView(source, R.id.tv_receive_full_address, "field 'tvReceiveFullAddress'");
        target.tvReceiveFullAddress = finder.castView(view, R.id.tv_receive_full_address, "field 'tvReceiveFullAddress'");
        view = finder.findRequiredView(source, R.id.tv_receive_name, "field 'tvReceiveName'");
        target.tvReceiveName = finder.castView(view, R.id.tv_receive_name, "field 'tvReceiveName'");
        view = finder.findRequiredView(source, R.id.tv_receive_phone, "field 'tvReceivePhone'");
        target.tvReceivePhone = finder.castView(view, R.id.tv_receive_phone, "field 'tvReceivePhone'");
        view = finder.findRequiredView(source, R.id.ll_receive, "field 'llReceive' and method 'editReceiveInfo'");
        target.llReceive = finder.castView(view, R.id.ll_receive, "field 'llReceive'");
        // Mirrors the send panel listener and calls editReceiveInfo with no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editReceiveInfo();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_appoint_time, "field 'tvAppointTime'");
        target.tvAppointTime = finder.castView(view, R.id.tv_appoint_time, "field 'tvAppointTime'");
        view = finder.findRequiredView(source, R.id.ll_pick_time, "field 'llPickTime' and method 'chooseStartTime'");
        target.llPickTime = finder.castView(view, R.id.ll_pick_time, "field 'llPickTime'");
        // Opens the appointment time picker through chooseStartTime, again without passing the
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStartTime();
            }
        });
        // The description has no method part, because only a field is bound to param_line1.
        view = finder.findRequiredView(source, R.id.param_line1, "field 'paramLine1'");
        // paramLine1 is declared as a plain View, so no castView step is needed.
        target.paramLine1 = view;
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark' and method 'inputRemark'");
        target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
        // Routes taps on the remark row to inputRemark, which takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputRemark();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_choose_legwork_params, "field 'llChooseLegworkParams'");
        target.llChooseLegworkParams = finder.castView(view, R.id.ll_choose_legwork_params, "field 'llChooseLegworkParams'");
        // The valuation button gets the same debounced wrapper, so repeated taps cannot start
        // several fee queries at once.
        view = finder.findRequiredView(source, R.id.btn_valuation_leg_work, "field 'btnValuationLegWork' and method 'valuationLegwork'");
        target.btnValuationLegWork = finder.castView(view, R.id.btn_valuation_leg_work, "field 'btnValuationLegWork'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.valuationLegwork(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onTounch'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        // The touch listener is not debounced, and it returns the handler's result.
        // LegWorkMode.onTounch always returns true, so llBottom consumes every touch that reaches
        // it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // Only the view is forwarded; the MotionEvent is ignored because the target's
                // handler takes a View alone.
                return target.onTounch(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_all_bottom, "field 'llAllBottom'");
        // llAllBottom is the last binding; no listener is attached to it.
        target.llAllBottom = finder.castView(view, R.id.ll_all_bottom, "field 'llAllBottom'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order, so the target keeps no references
     * to these views.
     */
    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners attached in bind stay set on the views
        // themselves.
        target.modeActionBar = null;
        target.llTop = null;
        target.tvLegworkTip = null;
        target.ibLocation = null;
        target.viewOrderType = null;
        target.llLeft = null;
        target.ibCancelAddress = null;
        target.rlType = null;
        target.ivSearch1 = null;
        target.ivSearch2 = null;
        target.llImage = null;
        target.tvAddressStart = null;
        target.tvAddressEnd = null;
        target.rlMainAddress = null;
        target.tvSendAddress = null;
        target.tvSendFullAddress = null;
        target.tvSendName = null;
        target.tvSendPhone = null;
        target.llSend = null;
        target.tvReceiveAddress = null;
        target.tvReceiveFullAddress = null;
        target.tvReceiveName = null;
        target.tvReceivePhone = null;
        target.llReceive = null;
        target.tvAppointTime = null;
        target.llPickTime = null;
        target.paramLine1 = null;
        target.tvRemark = null;
        target.llRemark = null;
        target.llChooseLegworkParams = null;
        target.btnValuationLegWork = null;
        target.llBottom = null;
        target.llAllBottom = null;
    }
}
