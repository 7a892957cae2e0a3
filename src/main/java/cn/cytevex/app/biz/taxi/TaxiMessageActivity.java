/*
 * Screen where the user builds a short message by picking preset labels in a tag flow layout. Each
 * change of selection rebuilds the message from the selected labels, joined by commas, and shows
 * how many of 20 characters remain. The toolbar's right button returns the shown text as the
 * "message" extra with RESULT_OK and closes the screen.
 */
package cn.cytevex.app.biz.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TaxiMessageActivity extends ActionBarActivity {
    @Bind(R.id.cv_main_address)
    CardView cvMainAddress;
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_message_char_num)
    TextView tvMessageCharNum;
    /**
     * Holds the label texts in display order. The adapter renders this list and the select
     * listener turns selected positions back into text through it, so both must read the same
     * list.
     */
    private List<String> labelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_taxi_message);
        // Binding must follow setContentView so the views exist, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setDefaultBar("捎话");
        setRightLayout("确定", -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               confirmClick();
            }
        });
        labelList = new ArrayList<>();
        labelList.add("马上可走");
        labelList.add("愿等15分钟");
        labelList.add("打车往返程");
        labelList.add("不爱聊天");
        labelList.add("在线支付");
        labelList.add("现金支付");
        flowLayout.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with attachToRoot false, so the flow layout adds the returned view
                // itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.text, flowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Each selected label is appended in the set's iteration order with a trailing
                // comma, e.g. positions 0 and 4 give "马上可走,在线支付," before the last comma is cut.
                StringBuilder sb = new StringBuilder();
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    sb.append(labelList.get(next) + ",");

                }
                String s = sb.toString();
                // With nothing selected the builder stays empty, and the cut is skipped because
                // substring(0, -1) on an empty string would throw.
                if (!TextUtils.isEmpty(s)) {
                    tvMessage.setText(s.substring(0, s.length() - 1));
                } else {
                    tvMessage.setText("");
                }

                // The count is taken from the displayed message, after the comma is cut. Selecting
                // only "不爱聊天" gives "不爱聊天" (4 chars), so 16 is shown.
                tvMessageCharNum.setText((20 - tvMessage.getText().length()) + "");
            }
        });
    }





    /**
     * The result is exactly what tvMessage shows, so confirming with no selection returns an empty
     * string.
     */
    private void confirmClick() {
        Intent intent = new Intent();
        intent.putExtra("message", tvMessage.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
