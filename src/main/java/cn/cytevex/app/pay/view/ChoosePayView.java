/*
 * Shows a list of pay modes as radio rows and tracks which one is selected. initPayMode supplies
 * the default mode and the list. A tap stores the tapped mode, passes it to the
 * ChoosePayModeResult callback and redraws the rows. The adapter reads mPayModes, mCurrentPayMode
 * and mDiscountInfo on every redraw, so changes made through updateDiscountInfo or
 * handlePayFeeIsZero appear once they notify the adapter.
 */
package cn.cytevex.app.pay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.ui.widget.listview.WrapContentListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择支付方式视图
 *
 */
public class ChoosePayView extends WrapContentListView {

    /**
     * Compared by show name in getView to decide which row is checked. It must be non-null before
     * the list first draws.
     */
    private IPayMode mCurrentPayMode;  //当前支付方式
    private ChoosePayModeResult mPayModeResult; //选择支付方式结果回调
    private List<IPayMode> mPayModes = new ArrayList<>();
    private String mDiscountInfo;
    private PayListAdapter mPayAdapter;
    private Context mContext;

    public ChoosePayView(Context context) {
        this(context, null);
    }

    public ChoosePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPayAdapter = new PayListAdapter(context);
        setAdapter(mPayAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPayModes directly, which matches the adapter's getItem.
                mCurrentPayMode = mPayModes.get(position);
                if (mPayModeResult != null) {
                    mPayModeResult.chooseMode(mCurrentPayMode);
                }
                mPayAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setPayModeResult(ChoosePayModeResult payModeResult) {
        this.mPayModeResult = payModeResult;
    }

    /**
     * Appends to the existing list without clearing it or refreshing the adapter. A second call
     * therefore duplicates entries. Call it before the list first lays out, because no refresh is
     * triggered here.
     */
    public void initPayMode(IPayMode defaultPayMode, IPayMode[] initPayModes) {
        mCurrentPayMode = defaultPayMode;
        for (IPayMode payMode : initPayModes) {
            mPayModes.add(payMode);
        }
    }

    public void updateDiscountInfo(String discountInfo) {
        this.mDiscountInfo = discountInfo;
        mPayAdapter.notifyDataSetChanged();
    }

    /**
     * 支付金额为 0 时只保留余额支付
     */
    public void handlePayFeeIsZero() {
        // Removing through the iterator allows the list to change during the loop. mCurrentPayMode
        // is not changed here.
        Iterator<IPayMode> iterable = mPayModes.iterator();
        while (iterable.hasNext()) {
            IPayMode payMode = iterable.next();
            if (payMode.getPayModeType() != 101) {
                iterable.remove();
            }
        }
        mPayAdapter.notifyDataSetChanged();
    }

    public class PayListAdapter extends BaseAdapter {
        private Context context;

        public PayListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null.
            return mPayModes != null ? mPayModes.size() : 0;
        }

        @Override
        public IPayMode getItem(int position) {
            return mPayModes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the holder stored in its tag, so the view lookups run only
            // once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.layout_item_payview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IPayMode payMode = getItem(position);
            holder.mIconIV.setBackgroundResource(payMode.getShowIcon());
            holder.mTitleTV.setText(payMode.getShowName());

            // Matching is by show name, not identity, so two modes with equal names would both
            // show as checked. A null mCurrentPayMode throws here.
            if (payMode.getShowName().equals(mCurrentPayMode.getShowName())) {
                holder.mCheckBtn.setChecked(true);
            } else {
                holder.mCheckBtn.setChecked(false);
            }
            // Gift text shows only on a row whose type code is 101, and only when the discount
            // info is non-empty, for example after updateDiscountInfo.
            if (!TextUtils.isEmpty(mDiscountInfo) && payMode.getPayModeType() == 101) {
                holder.mGiftTV.setText(Html.fromHtml(mDiscountInfo));
                holder.mGiftTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.mGiftTV.getPaint().setAntiAlias(true);
                holder.mGiftTV.requestFocus();
                holder.mGiftTV.setSelected(true);
                holder.mGiftTV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the adapter's context to be an Activity.
                        ARouterUtil.router((Activity) context, "/MenuSetting/MyBalanceRechargeActivity");
                    }
                });
            } else {
                // Only the text is reset. The underline flag and click listener set on a recycled
                // row by an earlier bind remain.
                holder.mGiftTV.setText("");
            }
            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.iv_pay_icon)
            ImageView mIconIV;
            @Bind(R.id.tv_pay_title)
            TextView mTitleTV;
            @Bind(R.id.tv_pay_gift)
            TextView mGiftTV;
            @Bind(R.id.rb_pay_checkbtn)
            RadioButton mCheckBtn;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

    }


    /**
     * Receives each tapped mode before the list redraws.
     */
    public interface ChoosePayModeResult {
        void chooseMode(IPayMode payMode);
    }


}
