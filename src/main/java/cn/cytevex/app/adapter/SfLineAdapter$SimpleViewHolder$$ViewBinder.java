/*
 * Binds the seven row TextViews of an SfLineAdapter.SimpleViewHolder to views found by resource
 * id, and clears them again. bind looks up each id under the given source through the ButterKnife
 * Finder, casts the result to TextView and stores it in the matching holder field. unbind sets the
 * same seven fields back to null.
 */
package cn.cytevex.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.R;

public class SfLineAdapter$SimpleViewHolder$$ViewBinder<T extends SfLineAdapter.SimpleViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each id is fetched with findRequiredView, so a row layout that lacks one of these ids makes
   * binding fail instead of leaving the field null; the quoted field name is the text used in that
   * failure message.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View localView = (View)finder.findRequiredView(source, R.id.tv_sf_line_name, "field 'tvSfLineName'");
    target.tvSfLineName = ((TextView)finder.castView(localView, R.id.tv_sf_line_name, "field 'tvSfLineName'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_sf_line_time, "field 'tvSfLineTime'");
    target.tvSfLineTime = ((TextView)finder.castView(localView, R.id.tv_sf_line_time, "field 'tvSfLineTime'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = ((TextView)finder.castView(localView, R.id.tv_edit, "field 'tvEdit'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_city_start, "field 'tvCityStart'");
    target.tvCityStart = ((TextView)finder.castView(localView, R.id.tv_city_start, "field 'tvCityStart'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_address_start, "field 'tvAddressStart'");
    target.tvAddressStart = ((TextView)finder.castView(localView, R.id.tv_address_start, "field 'tvAddressStart'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_city_end, "field 'tvCityEnd'");
    target.tvCityEnd = ((TextView)finder.castView(localView, R.id.tv_city_end, "field 'tvCityEnd'"));
    localView = (View)finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = ((TextView)finder.castView(localView, R.id.tv_address_end, "field 'tvAddressEnd'"));
  }

  /**
   * Clears exactly the fields that bind assigned, so the holder no longer keeps references to the
   * row views after unbinding.
   */
  public void unbind(T target)
  {
    target.tvSfLineName = null;
    target.tvSfLineTime = null;
    target.tvEdit = null;
    target.tvCityStart = null;
    target.tvAddressStart = null;
    target.tvCityEnd = null;
    target.tvAddressEnd = null;
  }
}
