/*
 * Wires the four view fields of TaxiMessageActivity to views found by resource id in the given
 * source, and clears them again. bind looks up each view as required and casts it to the field's
 * declared type. unbind nulls the same four fields so the activity no longer holds the views.
 */
package cn.cytevex.app.biz.taxi;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class TaxiMessageActivity$$ViewBinder<T extends TaxiMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the id is absent from the layout, and the
    // description string names the field in that error, so layout and field annotations must stay
    // in step.
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_message_char_num, "field 'tvMessageCharNum'");
    target.tvMessageCharNum = finder.castView(view, R.id.tv_message_char_num, "field 'tvMessageCharNum'");
    view = finder.findRequiredView(source, R.id.cv_main_address, "field 'cvMainAddress'");
    target.cvMainAddress = finder.castView(view, R.id.cv_main_address, "field 'cvMainAddress'");
  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
    target.tvMessage = null;
    target.tvMessageCharNum = null;
    target.cvMainAddress = null;
  }
}
