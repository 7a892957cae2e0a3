/*
 * Connects a ChoosePlaceActivity instance to its inflated layout and resources. bind looks up each
 * required view by id, casts it to the field's declared type and stores it on the target. It also
 * attaches debounced click listeners that forward to the target's handlers and fills the two
 * string fields from resources; unbind clears the view fields again. bind needs the layout to be
 * in place in source already, because every lookup is required and fails when an id is absent. The
 * description passed with each lookup names the field or method concerned, for that failure
 * message.
 */
package cn.cytevex.app.biz.common;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.widget.PlaceRadioGroup;
import cn.cytevex.app.widget.CityListView;
import cn.cytevex.app.widget.HistoryRadioGroup;
import cn.cytevex.ui.widget.edittext.ClearEditText;

public class ChoosePlaceActivity$$ViewBinder<T extends cn.cytevex.app.biz.common.ChoosePlaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and also the context that resources are read from;
   * with ButterKnife.bind(this) it is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_action_bar, "field 'llActionBar'");
    target.llActionBar = (LinearLayout) finder.castView(view, R.id.ll_action_bar, "field 'llActionBar'");
    view = (View) finder.findRequiredView(source, R.id.et_place, "field 'etPlace'");
    target.etPlace = (ClearEditText) finder.castView(view, R.id.et_place, "field 'etPlace'");
    view = (View) finder.findRequiredView(source, R.id.rg_search_place, "field 'rgSearchPlace'");
    target.rgSearchPlace = (PlaceRadioGroup) finder.castView(view, R.id.rg_search_place, "field 'rgSearchPlace'");
    view = (View) finder.findRequiredView(source, R.id.rg_history_place, "field 'rgHistoryPlace'");
    target.rgHistoryPlace = (HistoryRadioGroup) finder.castView(view, R.id.rg_history_place, "field 'rgHistoryPlace'");
    view = (View) finder.findRequiredView(source, R.id.ll_not_found, "field 'llNotFound'");
    target.llNotFound = (LinearLayout) finder.castView(view, R.id.ll_not_found, "field 'llNotFound'");
    view = (View) finder.findRequiredView(source, R.id.tv_home_address, "field 'tvHomeAddress'");
    target.tvHomeAddress = (TextView) finder.castView(view, R.id.tv_home_address, "field 'tvHomeAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvCompanyAddress = (TextView) finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
    // A single lookup of ll_city serves both the llCity field and the selectCity click handler,
    // which is why the description names both.
    view = (View) finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'selectCity'");
    target.llCity = (LinearLayout) finder.castView(view, R.id.ll_city, "field 'llCity'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap reaches
    // selectCity once; the clicked view is passed through as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectCity(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = (ClearEditText) finder.castView(view, R.id.et_city, "field 'etCity'");
    view = (View) finder.findRequiredView(source, R.id.view_city_list, "field 'viewCityList'");
    target.viewCityList = (CityListView) finder.castView(view, R.id.view_city_list, "field 'viewCityList'");
    view = (View) finder.findRequiredView(source, R.id.sc_place, "field 'scPlace'");
    target.scPlace = (ScrollView) finder.castView(view, R.id.sc_place, "field 'scPlace'");
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.layout_head, "field 'llCommonAddress'");
    target.llCommonAddress = (LinearLayout) finder.castView(view, R.id.layout_head, "field 'llCommonAddress'");
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'cardAddress'");
    target.cardAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'cardAddress'");
    // ll_home and ll_company are looked up only to attach listeners and are stored in no field;
    // their handlers take no argument, so the clicked view is dropped.
    view = (View) finder.findRequiredView(source, R.id.ll_home, "method 'llHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.llHome();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_company, "method 'llCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.llCompany();
      }
    });
    // These two strings back the @BindString fields that llHome and llCompany pass as the title
    // when opening the nested chooser.
    Resources res = finder.getContext(source).getResources();
    target.inputHomeName = res.getString(R.string.text_point_info_input_home_name);
    target.inputCompanyName = res.getString(R.string.text_point_info_input_company_name);
  }

  /**
   * Only view fields are nulled; the string fields keep their values and the click listeners set
   * in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llActionBar = null;
    target.etPlace = null;
    target.rgSearchPlace = null;
    target.rgHistoryPlace = null;
    target.llNotFound = null;
    target.tvHomeAddress = null;
    target.tvCompanyAddress = null;
    target.tvCity = null;
    target.llCity = null;
    target.etCity = null;
    target.viewCityList = null;
    target.scPlace = null;
    target.progressBar = null;
    target.llCommonAddress = null;
    target.cardAddress = null;
  }
}
