/*
 * Fills a RadioGroup with one inflated contact row per HistoryContact and reports row clicks to a
 * single registered listener. Each row shows the phone alone, or the name followed by the phone as
 * formatted by StringUtils.formatPhoneForSecret. Rows are appended with addView and never removed,
 * so repeated initView calls add to the rows already shown. The listener field is read at click
 * time, so setOnItemClickListener works whether it is called before or after initView.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.leg.work.models.HistoryContact;

import java.util.List;

public class TaxiContactRadioGroup extends RadioGroup {

    public TaxiContactRadioGroup(Context context) {
        super(context);
    }

    public TaxiContactRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init view
     */
    public void initView(Context context, final List<HistoryContact> aliSellerEntityList) {
        // An empty list adds no rows; a null list throws NullPointerException from the for-each.
        for (final HistoryContact person : aliSellerEntityList) {
            // attachToRoot is false, so the row takes its layout params from this group but is
            // attached only by the addView call below.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_taxi_link_person, this, false);

            ViewHolder viewHolder = new ViewHolder(convertView);

            // A null or empty name shows the raw phone; otherwise a name "A" gives "A（" plus the
            // formatted phone plus "）", using full-width brackets.
            if (TextUtils.isEmpty(person.getName())) {
                viewHolder.tvLinkPerson.setText(person.getPhone());
            } else {
                viewHolder.tvLinkPerson.setText(person.getName() + "（" + StringUtils.formatPhoneForSecret(person.getPhone()) + "）");
            }

            // person is captured per iteration, so each row's click reports its own contact.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored while no listener has been set.
                    if (mListener != null)
                        mListener.OnItemClick(person);
                }
            });

            addView(convertView);
        }
    }

    /**
     * Appends exactly one row for a single contact, with the same label rules and click reporting
     * as the list overload.
     */
    public void initView(Context context, final HistoryContact aliSellerEntity) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_taxi_link_person, this, false);

        ViewHolder viewHolder = new ViewHolder(convertView);

        if (TextUtils.isEmpty(aliSellerEntity.getName())) {
            viewHolder.tvLinkPerson.setText(aliSellerEntity.getPhone());
        } else {
            viewHolder.tvLinkPerson.setText(aliSellerEntity.getName() + "（" + StringUtils.formatPhoneForSecret(aliSellerEntity.getPhone()) + "）");
        }

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.OnItemClick(aliSellerEntity);
            }
        });

        addView(convertView);
    }

    static class ViewHolder {
        @Bind(R.id.tv_link_person)
        TextView tvLinkPerson;

        ViewHolder(View view) {
            // Fills tvLinkPerson from the row view through the matching ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * set content item click listener
     *
     * @param listener
     */
    public void setOnItemClickListener(ContactOnItemClickListener listener) {
        this.mListener = listener;
    }

    private ContactOnItemClickListener mListener;

    public interface ContactOnItemClickListener {
        void OnItemClick(HistoryContact aliSellerEntity);
    }
}
