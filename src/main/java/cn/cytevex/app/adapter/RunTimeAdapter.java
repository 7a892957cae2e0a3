/*
 * Shows each BusTime as one cell of a list or grid: a checkbox whose text is the departure time
 * with a smaller second line about remaining tickets. getView reuses a recycled cell by taking the
 * ViewHolder stored in its tag, and inflates item_gridview_date only when no cell is passed in.
 * The resource ID given to the constructor goes to ArrayAdapter, but getView always inflates its
 * own layout.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.BusTime;

import java.util.List;

public class RunTimeAdapter extends ArrayAdapter<BusTime> {

	public RunTimeAdapter(Context context, int resource, List<BusTime> objs) {
		super(context, resource, objs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The tag set here is what the else branch reads back, so each cell keeps one holder for
		// its lifetime.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gridview_date, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BusTime time = getItem(position);
		// Disabled on every bind so the checkbox only displays the text and cannot be toggled.
		holder.cbItemBusRunDate.setEnabled(false);
		String textTime = time.getDepart_time();
		String textSheet;
		// Zero tickets shows the fixed text instead of a count; any other value, even a negative
		// one, is shown as the count with the sheet suffix.
		if (time.getLeftTicket() == 0) {
			textSheet = "暂无";
		} else {
			textSheet = "余:" + time.getLeftTicket() + getContext().getString(R.string.text_sheet);
		}
		String text = textTime + "\n" + textSheet;
		SpannableStringBuilder sp = new SpannableStringBuilder(text);
		// The span starts where the time ends, so the newline and ticket line are drawn at 10 dip
		// while the time keeps the default size.
		sp.setSpan(new AbsoluteSizeSpan(10, true), textTime.length(), text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.cbItemBusRunDate.setText(sp);
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.cb_item_bus_run_date)
		CheckBox cbItemBusRunDate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
