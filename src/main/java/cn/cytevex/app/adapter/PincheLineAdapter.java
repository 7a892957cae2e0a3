/*
 * Shows a list of PincheLine records in a RecyclerView, one inflated row per record.
 * onCreateViewHolder inflates the row, lets the holder bind its views and attaches the item click
 * listener if one is set. onBindViewHolder passes the record at that position to setItemData,
 * which resets visibility and fills in route, price, seat counts, departure time, a seat-fill bar,
 * a status label and the join button. The type string set through setType only changes the time
 * text, and the click listener must be set before rows are created to take effect.
 */
package cn.cytevex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.models.PincheLine;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.commlib.utils.PictureUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PincheLineAdapter extends RecyclerView.Adapter<PincheLineAdapter.SimpleViewHolder> {

	private Context context;
	private OnItemClickListener mClickListener;
	/**
	 * The caller's list itself, not a copy; changes to it show only after the adapter is told to
	 * refresh.
	 */
	private List<PincheLine> mItems;
	private int userNum;
	/**
	 * Only the value "similar" matters: it drops the start suffix from the time text.
	 */
	private String type;

	/**
	 * Takes effect the next time a row is bound; nothing here refreshes rows already shown.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public PincheLineAdapter(Context context, List<PincheLine> items) {
		this.context = context;
		this.mItems = items;
	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_pinche_line,
				parent, false);
		final SimpleViewHolder holder = new SimpleViewHolder(view);
		// The listener is read when the holder is created, so holders made before
		// setOnItemClickListener is called get no click handling.
		if (mClickListener != null)
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition is read at click time, so the position matches the row's
					// current place even after items shift.
					mClickListener.onItemClick(holder.itemView,
							holder.getLayoutPosition());
				}
			});
		return holder;
	}

	@Override
	public void onBindViewHolder(SimpleViewHolder holder, int position) {
		// position must be a valid index into mItems, whose size getItemCount reports.
		setItemData(mItems.get(position), holder);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * Sets every visible field on each call, since holders are reused and would otherwise keep the
	 * previous record's text, colours and weights.
	 */
	private void setItemData(PincheLine pincheLine, SimpleViewHolder holder) {
		//隐藏外层布局
		holder.rlChooseSeats.setVisibility(View.GONE);
		holder.rlPinchePay.setVisibility(View.GONE);
		holder.viewPinche.setVisibility(View.GONE);
		holder.rlPcDriver.setVisibility(View.GONE);
		// Of the five containers, only rlPcTime is shown in this list.
		holder.rlPcTime.setVisibility(View.VISIBLE);

		holder.tvDriverPcBusType.setText(pincheLine.getBussName());
		// Type 1 gets one label; every other value, including 0, gets the other.
		if (pincheLine.getType() == 1) {
			holder.tvTimeBusType.setText("自由拼");
		} else {
			holder.tvTimeBusType.setText("游");
		}

		// Joins city and address with " · " only when both are present, e.g. "A" and "B" give "A ·
		// B", only "B" gives "B", and neither gives an empty line.
		StringBuffer startSB = new StringBuffer();
		if (!TextUtils.isEmpty(pincheLine.getStartCity())) {
			startSB.append(pincheLine.getStartCity());
		}

		if (!TextUtils.isEmpty(pincheLine.getStartAddress())) {

			if (!TextUtils.isEmpty(pincheLine.getStartCity())) {
				startSB.append(" · " + pincheLine.getStartAddress());
			} else {
				startSB.append(pincheLine.getStartAddress());
			}
		}

		holder.tvLineStart.setText(startSB.toString());
		StringBuffer endSB = new StringBuffer();
		if (!TextUtils.isEmpty(pincheLine.getDestCity())) {
			endSB.append(pincheLine.getDestCity());
		}

		if (!TextUtils.isEmpty(pincheLine.getDestAddress())) {
			if (!TextUtils.isEmpty(pincheLine.getDestCity())) {
				endSB.append(" · " + pincheLine.getDestAddress());
			} else {
				endSB.append(pincheLine.getDestAddress());
			}
		}
		holder.tvLineEnd.setText(endSB.toString());
		holder.tvPinchePrice.setText(context.getString(R.string.text_a_price) + pincheLine.getTotalCost());
		holder.tvSeatTotal.setText("/" + pincheLine.getSeatNum());
		// Seat text reads as free over total: seatNum 4 and joinNum 1 give the difference of 4 and
		// 1 here and "/4" in tvSeatTotal.
		holder.tvSeatJoin.setText("" + BigDecimalUtil.subtract(pincheLine.getSeatNum(), pincheLine.getJoinNum()));

		holder.tvPincheTotalPrice.setText("￥" + pincheLine.getTotalCost());
		// Both branches format getStartTime as epoch milliseconds with the same pattern; only the
		// non-"similar" case appends the start string.
		if (type != null && "similar".equals(type)) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
			Date date = new Date(pincheLine.getStartTime());
			holder.tvTime.setText(sdf.format(date));
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
			Date date = new Date(pincheLine.getStartTime());
			holder.tvTime.setText(sdf.format(date) + context.getString(R.string.text_start));
		}

		// The casts require both status views to sit in a LinearLayout. The weights split the bar
		// by seats: 1 joined of 4 gives weights 1 and 3, so the first view fills a quarter.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewStatus1.getLayoutParams();
		layoutParams.weight = pincheLine.getJoinNum();
		holder.viewStatus1.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.viewStatus2.getLayoutParams();
		layoutParams2.weight = pincheLine.getSeatNum() - pincheLine.getJoinNum();
		holder.viewStatus2.setLayoutParams(layoutParams2);
		// Only codes 10, 20 and 25 get a label and colour; any other code clears the text and uses
		// the default colour, so no stale label survives recycling.
		switch (pincheLine.getStatus()) {
			case 10:
				holder.tvPincheStatus.setTextColor(context.getResources().getColor(R.color.text_color));
				holder.tvPincheStatus.setText(context.getString(R.string.text_pc_wait));
				break;
			case 20:
				holder.tvPincheStatus.setTextColor(context.getResources().getColor(R.color.orange));
				holder.tvPincheStatus.setText(context.getString(R.string.text_pc_success));
				break;
			case 25:
				holder.tvPincheStatus.setTextColor(context.getResources().getColor(R.color.orange));
				holder.tvPincheStatus.setText(context.getString(R.string.text_driver_pick));
				break;
			default:
				holder.tvPincheStatus.setTextColor(context.getResources().getColor(R.color.text_color));
				holder.tvPincheStatus.setText("");
				break;
		}
		// Only exact equality of seats and joined counts switches the button to the full text and
		// inactive background.
		if (pincheLine.getSeatNum() == pincheLine.getJoinNum()) {
			holder.btnJoin.setText(R.string.text_pc_full);
			PictureUtil.setBackground(holder.btnJoin, context.getResources().getDrawable(R.drawable.bg_btn_unclick));
		} else {
			holder.btnJoin.setText(R.string.text_pc_join);
			PictureUtil.setBackground(holder.btnJoin, context.getResources().getDrawable(R.drawable.bg_btn_primary));
		}
	}

	private void initDateSpinner(final PincheLine line, final SimpleViewHolder holder) {
		List<Integer> date_list = new ArrayList<>();
		int leftSeats = line.getSeatNum() - line.getJoinNum();
		for (int i = 1; i <= leftSeats; i++)
			date_list.add(i);
		ArrayAdapter<Integer> arr_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item , date_list);
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		holder.spinnerSeat.setAdapter(arr_adapter);
		holder.spinnerSeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				userNum = Integer.parseInt(holder.spinnerSeat.getSelectedItem().toString());
				double totalPrice = ((double)userNum) * line.getTotalCost();
				holder.tvPincheTotalPrice.setText("￥" + BigDecimalUtil.keepTwo(totalPrice));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	public static class SimpleViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_pc_bus_type)
		TextView tvDriverPcBusType;
		@Bind(R.id.tv_bus_type)
		TextView tvTimeBusType;
		@Bind(R.id.rl_pc_driver)
		RelativeLayout rlPcDriver;
		@Bind(R.id.tv_time)
		TextView tvTime;
		@Bind(R.id.tv_pinche_status)
		TextView tvPincheStatus;
		@Bind(R.id.view_status1)
		View viewStatus1;
		@Bind(R.id.view_status2)
		View viewStatus2;
		@Bind(R.id.rl_pc_time)
		RelativeLayout rlPcTime;
		@Bind(R.id.tv_line_start)
		TextView tvLineStart;
		@Bind(R.id.tv_line_end)
		TextView tvLineEnd;
		@Bind(R.id.tv_pinche_price)
		TextView tvPinchePrice;
		@Bind(R.id.btn_join)
		TextView btnJoin;
		@Bind(R.id.tv_seat_join)
		TextView tvSeatJoin;
		@Bind(R.id.tv_seat_total)
		TextView tvSeatTotal;
		@Bind(R.id.view_pinche)
		View viewPinche;
		@Bind(R.id.spinner_seat)
		Spinner spinnerSeat;
		@Bind(R.id.tv_pinche_total_price)
		TextView tvPincheTotalPrice;
		@Bind(R.id.rl_choose_seats)
		RelativeLayout rlChooseSeats;
		@Bind(R.id.btn_pinche_cancle)
		Button btnPincheCancle;
		@Bind(R.id.btn_pinche_pay)
		Button btnPinchePay;
		@Bind(R.id.rl_pinche_pay)
		RelativeLayout rlPinchePay;

		public SimpleViewHolder(View view) {
			super(view);
			// Must run here, before any bind call reads the fields.
			ButterKnife.bind(this, view);
		}


	}

	/**
	 * Receives the clicked row view and its layout position at the moment of the click.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Call before the RecyclerView creates rows; see the check in onCreateViewHolder.
	 */
	public final void setOnItemClickListener(OnItemClickListener listener) {
		this.mClickListener = listener;
	}
}
