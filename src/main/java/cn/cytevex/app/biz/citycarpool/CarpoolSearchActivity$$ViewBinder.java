/*
 * Binds the carpool search screen's views and click handlers onto a CarpoolSearchActivity, and
 * clears those view fields again. bind looks up each view by id in source, casts it and stores it
 * in the matching field of target. For clickable views it also attaches a listener that forwards
 * the click to the activity's handler. unbind only nulls the fields, so it is meant to run once
 * the activity no longer uses its views.
 */
package cn.cytevex.app.biz.citycarpool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.statelayout.StateLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CarpoolSearchActivity$$ViewBinder<T extends CarpoolSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without any of these ids makes binding fail rather than
   * leave a field null. The quoted strings only name the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ib_back and tv_address both forward to onClick, which tells them apart by view id, so the
    // clicked view p0 is passed through unchanged.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onClick'");
    target.mIbBack = finder.castView(view, R.id.ib_back, "field 'mIbBack'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.et_line_search_start, "field 'mEtLineSearchStart'");
    target.mEtLineSearchStart = finder.castView(view, R.id.et_line_search_start, "field 'mEtLineSearchStart'");
    // The start and end layouts share addressSearch, which switches on the view id to decide which
    // place is being picked.
    view = finder.findRequiredView(source, R.id.ll_line_search_start, "field 'mLlLineSearchStart' and method 'addressSearch'");
    target.mLlLineSearchStart = finder.castView(view, R.id.ll_line_search_start, "field 'mLlLineSearchStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_line_search_end, "field 'mEtLineSearchEnd'");
    target.mEtLineSearchEnd = finder.castView(view, R.id.et_line_search_end, "field 'mEtLineSearchEnd'");
    view = finder.findRequiredView(source, R.id.ll_line_search_end, "field 'mLlLineSearchEnd' and method 'addressSearch'");
    target.mLlLineSearchEnd = finder.castView(view, R.id.ll_line_search_end, "field 'mLlLineSearchEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_shift_line_search, "field 'mBtnShiftLineSearch'");
    target.mBtnShiftLineSearch = finder.castView(view, R.id.btn_shift_line_search, "field 'mBtnShiftLineSearch'");
    view = finder.findRequiredView(source, R.id.rl_line_search_edit, "field 'mRlLineSearchEdit'");
    target.mRlLineSearchEdit = finder.castView(view, R.id.rl_line_search_edit, "field 'mRlLineSearchEdit'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'llDepartureTimeOnClick'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.llDepartureTimeOnClick(p0);
      }
    });
    // chooseSeat takes no argument, so the clicked view is dropped here.
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'mTvSeat' and method 'chooseSeat'");
    target.mTvSeat = finder.castView(view, R.id.tv_seat, "field 'mTvSeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseSeat();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_line, "field 'mTvNoLine'");
    target.mTvNoLine = finder.castView(view, R.id.tv_no_line, "field 'mTvNoLine'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_line, "field 'mLlNoLine'");
    target.mLlNoLine = finder.castView(view, R.id.ll_no_line, "field 'mLlNoLine'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    // The layout id lv_carpool_lines is stored in the field lvMyOrders. The field name differs
    // from the id, and only the id decides which view is found.
    view = finder.findRequiredView(source, R.id.lv_carpool_lines, "field 'lvMyOrders'");
    target.lvMyOrders = finder.castView(view, R.id.lv_carpool_lines, "field 'lvMyOrders'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.mi_business_menu, "field 'miBusinessMenu'");
    target.miBusinessMenu = finder.castView(view, R.id.mi_business_menu, "field 'miBusinessMenu'");
  }

  /**
   * Nulls every field assigned in bind. The click listeners stay on the views and still refer to
   * target.
   */
  @Override public void unbind(T target) {
    target.mIbBack = null;
    target.mTvRight = null;
    target.mRlTitle = null;
    target.mEtLineSearchStart = null;
    target.mLlLineSearchStart = null;
    target.mEtLineSearchEnd = null;
    target.mLlLineSearchEnd = null;
    target.mBtnShiftLineSearch = null;
    target.mRlLineSearchEdit = null;
    target.mTvDate = null;
    target.mTvSeat = null;
    target.mTvNoLine = null;
    target.mTvAddress = null;
    target.mLlNoLine = null;
    target.stateLayout = null;
    target.lvMyOrders = null;
    target.refreshLayout = null;
    target.miBusinessMenu = null;
  }
}
