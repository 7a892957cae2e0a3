/*
 * Shows a row of order-type tabs, one per string in a list, with a rounded indicator under the
 * selected tab. init must run first: it stores the list and listener, builds a CommonNavigator
 * with the inner adapter, and attaches the indicator to a FragmentContainerHelper. Selection can
 * change from code through setPosition or from a tab tap. Both update mPosition, tell the listener
 * and move the indicator through the helper, and both skip work when the index is already
 * selected.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.utils.DeviceUtil;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.widget.magicindicator.ClipPagerTitleView;
import cn.cytevex.app.widget.magicindicator.StrokeLinePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class OrderTypeSelectorView extends FrameLayout {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    private List<String> mDataList;
    /**
     * Starts at 0, so on a fresh view setPosition(0) returns at once without notifying the
     * listener.
     */
    private int mPosition;
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private OrderTypeSelectorListener mListener;
    private OrderTypeAdapter mOrderTypeAdapter;

    public OrderTypeSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_order_type_selector, this);
        ButterKnife.bind(this);
    }

    public void init(List<String> dataList, OrderTypeSelectorListener listener) {
        // The list is kept by reference, not copied, so later updateDataList calls change the
        // caller's list too.
        mDataList = dataList;
        mListener = listener;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        mOrderTypeAdapter = new OrderTypeAdapter();
        commonNavigator.setAdapter(mOrderTypeAdapter);
        magicIndicator.setNavigator(commonNavigator);

        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }

    public void setPosition(int position) {
        if (mPosition == position) {
            return;
        }
        mPosition = position;
        // mPosition is updated before the listener runs, so getPosition inside the callback
        // already returns the new index.
        if (mListener != null) {
            mListener.OrderTypeOnSelected(position);
        }
        mFragmentContainerHelper.handlePageSelected(position);
    }

    public int getPosition() {
        return mPosition;
    }

    public int getCount() {
        // Returns 0 when ListUtils.isNull reports the list as null and otherwise its size, so it
        // can be called before init.
        return ListUtils.isNull(mDataList)?0:mDataList.size();
    }

    public void updateDataList(List<String> dataList){
        // Clears and refills the same list object, then asks the navigator to rebuild its tabs
        // from it.
        mDataList.clear();
        mDataList.addAll(dataList);
        mOrderTypeAdapter.notifyDataSetChanged();
    }

    public interface OrderTypeSelectorListener {
        void OrderTypeOnSelected(int position);
    }


    private class OrderTypeAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
            // index comes from the navigator and runs from 0 to getCount() minus one, so get stays
            // within the list.
            clipPagerTitleView.setText(mDataList.get(index));
            clipPagerTitleView.setTextColor(getContext().getResources().getColor(R.color.black_26));
            clipPagerTitleView.setTextSize(DeviceUtil.sp2px(getContext(),13));
            clipPagerTitleView.setClipColor(getContext().getResources().getColor(R.color.black_87));
            clipPagerTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check and order as setPosition, repeated here because a tap does not go
                    // through that method.
                    if (mPosition != index) {
                        mPosition = index;
                        mListener.OrderTypeOnSelected(index);
                        mFragmentContainerHelper.handlePageSelected(index);
                    }
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            StrokeLinePagerIndicator indicator = new StrokeLinePagerIndicator(context);
            float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
            float borderWidth = UIUtil.dip2px(context, 5);
            // The line is inset by one border width above and below. For example, with an 80-pixel
            // navigator height and a 10-pixel border, the line is 60 pixels tall with a 30-pixel
            // radius, which gives fully rounded ends.
            float lineHeight = navigatorHeight - 2 * borderWidth;
            indicator.setLineHeight(lineHeight);
            indicator.setRoundRadius(lineHeight / 2);
            indicator.setMode(1);
            indicator.setXOffset(-UIUtil.dip2px(context, 10));
            indicator.setYOffset(borderWidth);
            indicator.setColors(getContext().getResources().getColor(R.color.black_26));
            return indicator;
        }


    }
}
