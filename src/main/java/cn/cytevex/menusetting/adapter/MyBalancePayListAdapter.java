/*
 * Backs a ListView for choosing a payment method: each row shows an icon and a title picked by the
 * entry's mode code, plus a radio button. A row's button is checked when its mode equals
 * clickMode. updateDataList replaces the contents and selects the first entry's mode, and
 * updateClickMode changes the selection and refreshes the list. Several rows can show as checked
 * only if entries share a mode.
 */
package cn.cytevex.menusetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cytevex.app.commlib.models.BalancePay;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.menusetting.R;

import java.util.ArrayList;
import java.util.List;

public class MyBalancePayListAdapter extends BaseAdapter {

    /**
     * Mode codes returned by BalancePay.getMode; getView leaves the icon and title untouched for
     * any other code.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_ALIPAY = 2;
    public static final int TYPE_YINLIAN = 3;

    private List<BalancePay> mDataList;
    private Context context;
    /**
     * Mode of the selected method; it starts at 0, which the three listed codes never equal, so no
     * row is checked until a mode is chosen.
     */
    private int clickMode;

    class ViewHolder {
        View view;
        ImageView mIconIV;
        TextView mTitleTV;
        RadioButton mCheckBtn;

        ViewHolder(View view) {
            this.view = view;
            mIconIV = (ImageView) view.findViewById(R.id.iv_pay_icon);
            mTitleTV = (TextView) view.findViewById(R.id.tv_pay_title);
            mCheckBtn = (RadioButton) view.findViewById(R.id.rb_pay_checkbtn);
        }
    }


    public MyBalancePayListAdapter(Context context, List<BalancePay> balancePayList) {
        this.context = context;
        this.mDataList = balancePayList;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever ListUtils.isNotNull rejects the list, so the ListView shows no rows
        // instead of reading it.
        return ListUtils.isNotNull(mDataList) ? mDataList.size() : 0;
    }

    public void updateDataList(List<BalancePay> balancePayList) {
        // Clears the held list in place; because the constructor keeps the caller's list by
        // reference, that list is emptied and refilled as well.
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(balancePayList);
        // Expects a non-empty list: the first entry's mode becomes the default selection, and
        // updateClickMode triggers the redraw.
        updateClickMode(balancePayList.get(0).getMode());
    }

    public void updateClickMode(int clickMode) {
        this.clickMode = clickMode;
        this.notifyDataSetChanged();
    }

    @Override
    public BalancePay getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A newly inflated row stores its holder as the tag, and a reused convertView hands the
        // same holder back, so findViewById runs only once per row.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.layout_item_balance_paylist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BalancePay payMode = getItem(pos);
        if (payMode.getMode() == TYPE_WEIXIN) {
            holder.mIconIV.setImageResource(R.drawable.ic_weixin);
            holder.mTitleTV.setText(context.getResources().getString(R.string.title_wxpay));
        } else if (payMode.getMode() == TYPE_ALIPAY) {
            holder.mIconIV.setImageResource(R.drawable.ic_zhifubao);
            holder.mTitleTV.setText(context.getResources().getString(R.string.title_alipay));
        } else if (payMode.getMode() == TYPE_YINLIAN) {
            holder.mIconIV.setImageResource(R.drawable.ic_unionpay);
            holder.mTitleTV.setText(context.getResources().getString(R.string.title_yinlian_pay));
        }
        // The checked state is set both ways because convertView may be a recycled row that was
        // checked before.
        if (clickMode == payMode.getMode()) {
            holder.mCheckBtn.setChecked(true);
        } else {
            holder.mCheckBtn.setChecked(false);
        }
        return convertView;
    }
}
