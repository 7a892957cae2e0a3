/*
 * Fills a RadioGroup with one inflated row per history contact and passes the tapped row's contact
 * to a single listener. initView builds the rows. The listener field is read only when a row is
 * clicked, so setOnItemClickListener may be called before or after initView.
 */
package cn.cytevex.app.leg.work.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.leg.work.R;
import cn.cytevex.app.leg.work.models.HistoryContact;

import java.util.List;

public class LegworkContactRadioGroup extends RadioGroup{

    /**
     * Stays null until setOnItemClickListener is called; while it is null, row clicks do nothing.
     */
    private ContactOnItemClickListener mListener;

    public LegworkContactRadioGroup(Context context) {
        super(context);
    }

    public LegworkContactRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null or empty list adds nothing. Existing children are never removed, so calling this
     * twice appends a second copy of every row. Each row is inflated with attachToRoot false, so
     * the group's layout params are applied, and the row is then added by addView.
     */
    public void initView(Context context, List<HistoryContact> mList) {
        if (mList != null && mList.size() > 0) {
            for (final HistoryContact person : mList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_legwork_link_person,this,false);
                ViewHolder holder = new ViewHolder(view);
                // With no name the row shows the phone as given; with a name it shows the name
                // followed by the phone, passed through formatPhoneForSecret and wrapped in
                // full-width brackets.
                if (TextUtils.isEmpty(person.getName())) {
                    holder.tvLinkPerson.setText(person.getPhone());
                } else {
                    holder.tvLinkPerson.setText(person.getName() + "（" + StringUtils
                            .formatPhoneForSecret(person.getPhone()) + "）");
                }
                // The loop variable is final, so each row's handler keeps its own contact rather
                // than the last one in the list.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnItemClick(person);
                        }
                    }
                });
                addView(view);
            }
        }
    }

    static class ViewHolder {
        TextView tvLinkPerson;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
            tvLinkPerson = (TextView) view.findViewById(R.id.tv_link_person);

        }
    }

    public void setOnItemClickListener(ContactOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ContactOnItemClickListener{
        void OnItemClick(HistoryContact contact);
    }

}
