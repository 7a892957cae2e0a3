/*
 * Connects an AirplaneStartEndAddressView to the views of its inflated layout. bind looks up each
 * required view by resource id in source, casts it to the target's field type and stores it in the
 * matching field. It also attaches listeners that pass clicks and focus changes on to the target's
 * handler methods. unbind clears the same eleven fields. bind must run after the layout has been
 * inflated into source, because every lookup is required and the quoted description names the
 * field or method behind a missing id.
 */
package cn.cytevex.app.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class AirplaneStartEndAddressView$$ViewBinder<T extends AirplaneStartEndAddressView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_airplane_address_start, "field 'mStartAddressLayout' and method 'startAddressClick'");
        target.mStartAddressLayout = finder.castView(view, R.id.rl_airplane_address_start, "field 'mStartAddressLayout'");
        // Taps reach startAddressClick through DebouncingOnClickListener, which drops clicks
        // arriving in quick succession, and the clicked view is passed along.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAddressClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_airplane_address_start, "field 'mStartTV'");
        target.mStartTV = finder.castView(view, R.id.tv_airplane_address_start, "field 'mStartTV'");
        view = finder.findRequiredView(source, R.id.tv_airplane_address_end, "field 'mEndTV'");
        target.mEndTV = finder.castView(view, R.id.tv_airplane_address_end, "field 'mEndTV'");
        view = finder.findRequiredView(source, R.id.ll_airplane_flight_info, "field 'mFlightInfoLayout'");
        target.mFlightInfoLayout = finder.castView(view, R.id.ll_airplane_flight_info, "field 'mFlightInfoLayout'");
        view = finder.findRequiredView(source, R.id.tv_airplane_flight_num, "field 'mFlightNumTV'");
        target.mFlightNumTV = finder.castView(view, R.id.tv_airplane_flight_num, "field 'mFlightNumTV'");
        view = finder.findRequiredView(source, R.id.tv_airplane_flight_content, "field 'mFlightContentTV'");
        target.mFlightContentTV = finder.castView(view, R.id.tv_airplane_flight_content, "field 'mFlightContentTV'");
        view = finder.findRequiredView(source, R.id.ll_custom_start, "field 'mCustomStart' and method 'customStartAddressClick'");
        target.mCustomStart = finder.castView(view, R.id.ll_custom_start, "field 'mCustomStart'");
        // The custom start row works like the start row: it is stored in mCustomStart, and
        // debounced taps go to customStartAddressClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customStartAddressClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.custom_tv_airplane_number, "field 'mCustomAirNumber' and method 'inputFlightNoChange'");
        target.mCustomAirNumber = finder.castView(view, R.id.custom_tv_airplane_number, "field 'mCustomAirNumber'");
        // Focus changes use a plain listener, not a debounced one. Only the new focus state p1 is
        // passed to inputFlightNoChange; the view argument is dropped.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.inputFlightNoChange(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.custom_tv_airplane_address_start, "field 'mCustomStartAddress'");
        target.mCustomStartAddress = finder.castView(view, R.id.custom_tv_airplane_address_start, "field 'mCustomStartAddress'");
        view = finder.findRequiredView(source, R.id.rl_airplane_address_end, "field 'mEndAddressLayout' and method 'endAddressClick'");
        target.mEndAddressLayout = finder.castView(view, R.id.rl_airplane_address_end, "field 'mEndAddressLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.endAddressClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_address_starticon, "field 'mStartIconIV'");
        target.mStartIconIV = finder.castView(view, R.id.iv_address_starticon, "field 'mStartIconIV'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click and focus listeners set in bind stay
        // attached to the views.
        target.mStartAddressLayout = null;
        target.mStartTV = null;
        target.mEndTV = null;
        target.mFlightInfoLayout = null;
        target.mFlightNumTV = null;
        target.mFlightContentTV = null;
        target.mCustomStart = null;
        target.mCustomAirNumber = null;
        target.mCustomStartAddress = null;
        target.mEndAddressLayout = null;
        target.mStartIconIV = null;
    }
}
