/*
 * A screen where the user picks one label from each of two tag lists and one of six radio buttons,
 * then sends the three choices as an ExpressInfoEvent and closes. onCreate inflates the layout,
 * binds the views through ButterKnife, and then initView connects both tag lists to their label
 * lists and selection listeners. The listeners and valueSelect fill type1, type3 and type2, which
 * confirm reads later. confirm checks the three values in order and stops at the first empty one.
 */
package cn.cytevex.app.biz.citycarpool;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.event.ExpressInfoEvent;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.models.ExpressLabel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@Route(path = "/BizCommon/ChooseExpressTypeActivity")
public class ChooseExpressTypeActivity extends ActionBarActivity {
    private final static String TAG = "CYTEVEX-" + ChooseExpressTypeActivity.class.getSimpleName();

    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.flowlayout3)
    TagFlowLayout flowlayout3;
    @Bind(R.id.tv_confirm)
    Button tvConfirm;
    @Bind(R.id.rb_v1)
    RadioButton rbV1;
    @Bind(R.id.rb_v2)
    RadioButton rbV2;
    @Bind(R.id.rb_v3)
    RadioButton rbV3;
    @Bind(R.id.rb_v4)
    RadioButton rbV4;
    @Bind(R.id.rb_v5)
    RadioButton rbV5;
    @Bind(R.id.rb_v6)
    RadioButton rbV6;

    /**
     * Each starts as null and is set only by its control. confirm uses TextUtils.isEmpty, so it
     * treats null and "" the same way.
     */
    String type1, type2, type3;
    /**
     * Because these lists are static, the initializer below fills them once per class load and
     * every instance shares them. The adapters draw their tags from them, and the select listeners
     * map positions back to labels through the same index.
     */
    static List<ExpressLabel> labelList = new ArrayList<>();
    static List<ExpressLabel> labelList3 = new ArrayList<>();

    static {
        labelList.add(new ExpressLabel("餐饮"));
        labelList.add(new ExpressLabel("文件"));
        labelList.add(new ExpressLabel("生鲜"));
        labelList.add(new ExpressLabel("蛋糕"));
        labelList.add(new ExpressLabel("鲜花"));
        labelList.add(new ExpressLabel("钥匙"));
        labelList.add(new ExpressLabel("数码"));
        labelList.add(new ExpressLabel("服饰"));
        labelList.add(new ExpressLabel("其他"));

        // flowlayout3 shows these nine labels, and a selected position i maps back to
        // labelList3.get(i).
        labelList3.add(new ExpressLabel("1公斤"));
        labelList3.add(new ExpressLabel("2公斤"));
        labelList3.add(new ExpressLabel("3公斤"));
        labelList3.add(new ExpressLabel("4公斤"));
        labelList3.add(new ExpressLabel("5公斤"));
        labelList3.add(new ExpressLabel("6公斤"));
        labelList3.add(new ExpressLabel("7公斤"));
        labelList3.add(new ExpressLabel("8公斤"));
        labelList3.add(new ExpressLabel("9公斤"));


    }

    /**
     * Clearing all six buttons first and then checking only the clicked one leaves exactly one
     * button checked, whatever grouping the layout may use.
     */
    @OnClick({R.id.rb_v1, R.id.rb_v2, R.id.rb_v3, R.id.rb_v4, R.id.rb_v5, R.id.rb_v6})
    public void valueSelect(View view) {
        rbV1.setChecked(false);
        rbV2.setChecked(false);
        rbV3.setChecked(false);
        rbV4.setChecked(false);
        rbV5.setChecked(false);
        rbV6.setChecked(false);

        // type2 takes the visible text of the clicked button, not its id. For example, clicking
        // rbV3 stores rbV3's label.
        type2 = ((RadioButton) view).getText().toString();
        ((RadioButton) view).setChecked(true);

        Log.e("-----tag2", type2);
    }

    @OnClick(R.id.tv_confirm)
    public void confirm(View view) {
        // The checks run in the order type1, type2, type3. Because each one returns, only one
        // error toast appears. For example, if type1 is set and type2 is null, only the second
        // message shows and no event is sent.
        if (TextUtils.isEmpty(type1)) {
            ToastUtils.error("类型未选择");
            return;
        } else if (TextUtils.isEmpty(type2)) {
            ToastUtils.error("价值未选择");
            return;
        } else if (TextUtils.isEmpty(type3)) {
            ToastUtils.error("重量未选择");
            return;
        }
        // The event carries the label texts themselves, not positions. finish runs only after all
        // three values are non-empty.
        EventUtil.sendEvent(new ExpressInfoEvent(type1, type2, type3));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_express_type);
        // bind must come after setContentView so the binder can find the ids. It must also come
        // before initView, which dereferences flowlayout, flowlayout3 and tvConfirm.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setDefaultBar("物品信息");
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iter = selectPosSet.iterator();
                // Resetting type1 to "" before the loop means an empty set, such as after the tag
                // is deselected, leaves type1 empty, and confirm then rejects it. Inside the loop,
                // each position overwrites type1, so the last position the iterator returns wins.
                // For example, the set {2} gives the name of labelList.get(2).
                type1 = "";
                while (iter.hasNext()) {
                    type1 = labelList.get(iter.next()).getName();
                }

                Log.e("-----tag", type1);
            }
        });

        flowlayout.setAdapter(new TagAdapter<ExpressLabel>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, ExpressLabel expressLabel) {
                // Passing attachToRoot as false returns the tag view without adding it to the
                // parent. The view's text is the same name the select listener later reads back by
                // position.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.express_tag_text, flowlayout, false);
                tv.setText(expressLabel.getName());
                return tv;

            }
        });

        flowlayout3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iter = selectPosSet.iterator();
                // type3 follows the same rule as type1: the last position returned by the iterator
                // wins, and an empty selection leaves it as "".
                type3 = "";
                while (iter.hasNext()) {
                    type3 = labelList3.get(iter.next()).getName();
                }

                Log.e("-----tag", type3 + "");

            }
        });

        flowlayout3.setAdapter(new TagAdapter<ExpressLabel>(labelList3) {
            @Override
            public View getView(FlowLayout parent, int position, ExpressLabel expressLabel) {
                // This adapter uses its own tag layout, separate from the one used by flowlayout,
                // so the two lists can be styled independently.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.express_tag_text3, flowlayout3, false);
                tv.setText(expressLabel.getName());
                return tv;

            }
        });

        ViewGuard.guard(tvConfirm);
    }

}
