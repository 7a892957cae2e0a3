/*
 * Binds each view field of the pinche line list screen from its layout id. Clicks on the date
 * text, the send button and the show-all text all go to the screen's send method, which tells them
 * apart by view id. bind must run after the content view is set so every lookup finds its view,
 * and unbind later clears the same fields.
 */
package cn.cytevex.app.biz.pinbus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class PincheLineListActivity$$ViewBinder<T extends cn.cytevex.app.biz.pinbus.PincheLineListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted description when the id is missing,
    // so every id below must exist in the view tree the source provides.
    view = finder.findRequiredView(source, R.id.ll_no_line, "field 'llNoLine'");
    target.llNoLine = finder.castView(view, R.id.ll_no_line, "field 'llNoLine'");
    view = finder.findRequiredView(source, R.id.ll_date, "field 'llDate'");
    target.llDate = finder.castView(view, R.id.ll_date, "field 'llDate'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_pinche_lines, "field 'lvPincheLines'");
    target.lvPincheLines = finder.castView(view, R.id.lv_pinche_lines, "field 'lvPincheLines'");
    // This view has both a field and a click handler, which is why the description names method
    // 'send' as well as the field.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'send'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // fast double tap calls send once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date_title, "field 'tvDateTitle'");
    target.tvDateTitle = finder.castView(view, R.id.tv_date_title, "field 'tvDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_no_line, "field 'tvNoLine'");
    target.tvNoLine = finder.castView(view, R.id.tv_no_line, "field 'tvNoLine'");
    view = finder.findRequiredView(source, R.id.btn_pc_send, "field 'btnPcSend' and method 'send'");
    target.btnPcSend = finder.castView(view, R.id.btn_pc_send, "field 'btnPcSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head_pinche, "field 'llHeadPinche'");
    target.llHeadPinche = finder.castView(view, R.id.ll_head_pinche, "field 'llHeadPinche'");
    view = finder.findRequiredView(source, R.id.tv_showall, "field 'tvShowAll' and method 'send'");
    target.tvShowAll = finder.castView(view, R.id.tv_showall, "field 'tvShowAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay attached to their
    // views.
    target.llNoLine = null;
    target.llDate = null;
    target.refreshLayout = null;
    target.lvPincheLines = null;
    target.tvDate = null;
    target.tvDateTitle = null;
    target.tvNoLine = null;
    target.btnPcSend = null;
    target.llHeadPinche = null;
    target.tvShowAll = null;
  }
}
