/*
 * Wires a MainMenuPopup to its inflated layout. It sets the gray overlay, top panel and grid
 * fields, and sends clicks on the overlay and on both close controls to grayOnclick. Grid item
 * clicks go to onItemClick, and touches on the top container are answered by the target's nothing
 * method. unbind clears the three fields only.
 */
package cn.cytevex.app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

public class MainMenuPopup$$ViewBinder<T extends cn.cytevex.app.widget.MainMenuPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Clicks pass through DebouncingOnClickListener, which suppresses repeat clicks that arrive
    // close together.
    view = finder.findRequiredView(source, R.id.view_gray, "field 'viewGray' and method 'grayOnclick'");
    target.viewGray = finder.castView(view, R.id.view_gray, "field 'viewGray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.grayOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu_top, "field 'llMenuTop'");
    target.llMenuTop = finder.castView(view, R.id.ll_menu_top, "field 'llMenuTop'");
    view = finder.findRequiredView(source, R.id.gv_menu, "field 'gridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.gv_menu, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // rl_close_menu and ic_close_menu get no field; they are looked up only to trigger
    // grayOnclick.
    view = finder.findRequiredView(source, R.id.rl_close_menu, "method 'grayOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.grayOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_close_menu, "method 'grayOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.grayOnclick(p0);
      }
    });
    // The listener returns what nothing returns; a true result consumes the touch, so it is not
    // handled further.
    view = finder.findRequiredView(source, R.id.rl_menu_top, "method 'nothing'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.nothing(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewGray = null;
    target.llMenuTop = null;
    target.gridView = null;
  }
}
