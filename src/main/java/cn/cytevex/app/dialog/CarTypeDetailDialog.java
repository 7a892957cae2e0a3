/*
 * Shows a full-screen dialog fragment with one swipeable page per CarType, where each page lists
 * pricing rows whose layout depends on alias. newInstance stores alias and the list straight into
 * fields. onCreateView binds the views and calls initMagicIndicator, which attaches
 * DetailPageAdapter and a circle indicator to the ViewPager. The adapter builds each page's text
 * rows through addMarginTextView. The panel rlContent slides in when the view is created and
 * slides out in cancel, which dismisses only after the hide animation ends.
 */
package cn.cytevex.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.db.CarType;
import cn.cytevex.app.commlib.db.ParamBean;
import cn.cytevex.app.commlib.retrofit.ServerApiUrl;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.AnimationUtils;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.widget.magicindicator.ScaleCircleNavigator;
import cn.cytevex.ui.widget.utils.DensityUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/* *
 * @describe 详情说明
 */
public class CarTypeDetailDialog extends BaseDialogFragment {

    /**
     * Set only by newInstance. When it is null, no adapter is attached and the pager stays empty.
     */
    List<CarType> mDataList;
    /**
     * Picks the rows in instantiateItem: banche, pingbus and any other value each get their own
     * branch. It is read with equals and switch, so it must be non-null before pages are built.
     */
    String alias;


    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.view_pager_image)
    ViewPager viewPagerImage;
    @Bind(R.id.magic_indicator_icon)
    MagicIndicator magicIndicatorIcon;


    /**
     * Runs for both the close icon and the gray backdrop. dismiss is called in onAnimationEnd
     * rather than at once, so the panel's hide animation plays before the view goes away.
     */
    @OnClick({R.id.iv_close_dialog, R.id.fl_gray})
    public void cancel(View view) {
        AnimationUtils.hiddenViewVertical(rlContent, false).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Use this to create the dialog: it fills mDataList and alias, which onCreateView and the
     * adapter read later.
     */
    public static CarTypeDetailDialog newInstance(String alias, List<CarType> list) {
        CarTypeDetailDialog dialog = new CarTypeDetailDialog();
        dialog.mDataList = list;
        dialog.alias = alias;
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent background plus a MATCH_PARENT window lets the inflated layout draw its
        // own backdrop across the whole screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.car_type_detail_dialog, container);
        // Binding has to come before initMagicIndicator and the show animation, because both use
        // the bound views viewPagerImage, magicIndicatorIcon and rlContent.
        ButterKnife.bind(this, rootView);
        initMagicIndicator();
        AnimationUtils.showViewVertical(rlContent, true);
        return rootView;
    }


    /**
     * 打开计价详情页面
     *
     * @param bussId 业务id
     */
    public void detail_onclick(String bussId) {
        // The id is joined with &, so the base URL is expected to already carry a query string;
        // for bussId 42 the result ends in &bussId=42.
        String url = ServerApiUrl.getPricingdetailsUrl() + "&bussId=" + bussId;
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.text_pricing_details));
        bundle.putString("url", url);
        // Opens the page through the router path instead of an explicit Intent, with title and url
        // passed in the bundle.
        ARouterUtil.router(getActivity(), "/MenuSetting/SimpleWebViewActivity", bundle);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls the bound view fields so the fragment does not
        // hold views of a destroyed layout.
        ButterKnife.unbind(this);
    }

    private void initMagicIndicator() {
        if (mDataList != null) {
            viewPagerImage.setAdapter(new DetailPageAdapter());
            final ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getContext());
            // Draws one circle per CarType. Tapping a circle jumps the pager to that page, and
            // ViewPagerHelper.bind keeps the selected circle in step with swipes.
            scaleCircleNavigator.setCircleCount(mDataList.size());
            scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.black_54));
            scaleCircleNavigator.setSelectedCircleColor(getResources().getColor(R.color.orange));
            scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    viewPagerImage.setCurrentItem(index);
                }
            });
            magicIndicatorIcon.setNavigator(scaleCircleNavigator);
            ViewPagerHelper.bind(magicIndicatorIcon, viewPagerImage);
            // With one page or none the indicator is hidden. INVISIBLE still keeps its space, so
            // the layout does not shift.
            if (mDataList.size() < 2) {
                magicIndicatorIcon.setVisibility(View.INVISIBLE);
            }
        }

    }


    public class DetailPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            final CarType carType = mDataList.get(position);
            // Each page is inflated fresh on every call; destroyItem removes it again, and pages
            // are not reused.
            View view = View.inflate(getContext(), R.layout.item_car_type_detail, null);
            SimpleDraweeView ivBusinessImg = (SimpleDraweeView) view.findViewById(R.id.iv_business_img);

            // Fresco loads the image from the CarType's img string, and auto-play lets animated
            // images run without further calls.
            Uri uri = Uri.parse(carType.getImg());
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations
                    (true).build();
            ivBusinessImg.setController(controller);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            LinearLayout llText = (LinearLayout) view.findViewById(R.id.ll_text);
            TextView tvPriceDetail = (TextView) view.findViewById(R.id.tv_price_detail);
            // The price detail link is shown only when alias is zuanche and is left out of the
            // layout otherwise.
            tvPriceDetail.setVisibility(alias.equals("zuanche") ? View.VISIBLE : View.GONE);
            tvPriceDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detail_onclick(String.valueOf(carType.getBussId()));
                }
            });

            SpannableStringBuilder builder1;
            SpannableStringBuilder builder2;
            SpannableStringBuilder builder3;
            SpannableStringBuilder builder30;
            SpannableStringBuilder builder20;
            SpannableStringBuilder builder0;
            SpannableStringBuilder builder10;
            // Every branch adds rows to llText through addMarginTextView. The first row has top
            // margin 0 and later rows have 12. Each row joins black label pieces with an orange
            // value.
            switch (alias) {
                case "banche":
                    // banche shows the name with getLoad and the text_people_number label. It then
                    // shows a single row with getVolume as the value, followed by text_yuan.
                    tvName.setText(carType.getName() + "(" + carType.getLoad() + getString(R.string.text_people_number) + ")");
                    builder0 = StringUtils.getSpStringBuilder(null, getString(R.string.text_bus_banche_infor_detail), getResources().getColor(R.color.black_87), 15);
                    builder0 = StringUtils.getSpStringBuilder(builder0, String.valueOf(carType.getVolume()), getResources().getColor(R.color.orange), 15);
                    builder0 = StringUtils.getSpStringBuilder(builder0, getString(R.string.text_yuan), getResources().getColor(R.color.black_87), 15);
                    addMarginTextView(llText, builder0, 0);
                    break;
                case "pingbus":
                    tvName.setText(carType.getName());
                    List<ParamBean> paramBeanList = carType.getParams();
                    if (paramBeanList != null) {
                        // Orders the entries by getType. Collections.sort is stable, so several
                        // entries of the same type keep their given order.
                        Collections.sort(paramBeanList, new Comparator<ParamBean>() {
                            @Override
                            public int compare(ParamBean lhs, ParamBean rhs) {
                                return lhs.getType().compareTo(rhs.getType());
                            }
                        });
                    }


                    // The first pass adds type 0 and type 5 rows, and the second pass appends type
                    // 4 rows at the end, so rows do not follow the sorted order. For example,
                    // types 5, 0, 4, 5 sort to 0, 4, 5, 5 and are shown as 0, 5, 5, 4. Any other
                    // type adds no row.
                    for (int i = 0; paramBeanList != null && i < paramBeanList.size(); i++) {
                        ParamBean paramBean = paramBeanList.get(i);
                        if (paramBean.getType() == 0) {
                            builder10 = StringUtils.getSpStringBuilder(null, getString(R.string.text_pay_basic_price), getResources().getColor(R.color.black_87), 15);
                            // The units value sits between the two bracket strings in a smaller
                            // size 13 with black_54 color, placed between the label and the value.
                            String distance = getString(R.string.text_kuohao1) + paramBean.getUnits() + getString(R.string.text_kilometer_ni) + getString(R.string.text_kuohao2);
                            builder10 = StringUtils.getSpStringBuilder(builder10, distance, getResources().getColor(R.color.black_54), 13);
                            builder10 = StringUtils.getSpStringBuilder(builder10, getString(R.string.text_maohao2), getResources().getColor(R.color.black_87), 15);
                            builder10 = StringUtils.getSpStringBuilder(builder10, String.valueOf(paramBean.getValue()), getResources().getColor(R.color.orange), 15);
                            builder10 = StringUtils.getSpStringBuilder(builder10, getString(R.string.text_yuan), getResources().getColor(R.color.black_87), 15);
                            addMarginTextView(llText, builder10, 0);
                        } else if (paramBean.getType() == 5) {
                            // A type 5 row shows start-end followed by text_kilometer2, then the
                            // value and text_yuan_kilo.
                            String distance = paramBean.getStart() + "-" + paramBean.getEnd() + getString(R.string.text_kilometer2);
                            builder20 = StringUtils.getSpStringBuilder(null, distance, getResources().getColor(R.color.black_87), 15);
                            builder20 = StringUtils.getSpStringBuilder(builder20, String.valueOf(paramBean.getValue()), getResources().getColor(R.color.orange), 15);
                            builder20 = StringUtils.getSpStringBuilder(builder20, getString(R.string.text_yuan_kilo), getResources().getColor(R.color.black_87), 15);
                            addMarginTextView(llText, builder20, 12);
                        }
                    }
                    for (int i = 0; paramBeanList != null && i < paramBeanList.size(); i++) {
                        ParamBean paramBean = paramBeanList.get(i);
                        if (paramBean.getType() == 4) {
                            // A type 4 row shows getUnits with text_kilometer3, then the value and
                            // text_yuan_kilo.
                            String distance = paramBean.getUnits() + getString(R.string.text_kilometer3);
                            builder30 = StringUtils.getSpStringBuilder(null, distance, getResources().getColor(R.color.black_87), 15);
                            builder30 = StringUtils.getSpStringBuilder(builder30, String.valueOf(paramBean.getValue()), getResources().getColor(R.color.orange), 15);
                            builder30 = StringUtils.getSpStringBuilder(builder30, getString(R.string.text_yuan_kilo), getResources().getColor(R.color.black_87), 15);
                            addMarginTextView(llText, builder30, 12);
                        }
                    }

                    break;
                default:
                    tvName.setText(carType.getName());
                    // getValuationValue is null-checked before the compare because it is unboxed.
                    // When it equals 2, the first row uses text_minimum_consumption with
                    // getBaseFeeValue; otherwise it shows the base fee together with getBaseMiles.
                    if (carType.getValuationValue() != null && carType.getValuationValue() == 2) {
                        builder1 = StringUtils.getSpStringBuilder(null, getString(R.string.text_minimum_consumption), getResources().getColor(R.color.black_87), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, String.valueOf(carType.getBaseFeeValue()), getResources().getColor(R.color.orange), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, getString(R.string.text_yuan), getResources().getColor(R.color.black_87), 15);
                    } else {
                        builder1 = StringUtils.getSpStringBuilder(null, getString(R.string.text_base_prices), getResources().getColor(R.color.black_87), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, String.valueOf(carType.getBaseFeeValue()), getResources().getColor(R.color.orange), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, getString(R.string.text_yuan3), getResources().getColor(R.color.black_87), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, String.valueOf(carType.getBaseMiles()), getResources().getColor(R.color.orange), 15);
                        builder1 = StringUtils.getSpStringBuilder(builder1, getString(R.string.text_kilometer), getResources().getColor(R.color.black_87), 15);
                    }
                    addMarginTextView(llText, builder1, 0);

                    // Every default page then adds a per-kilometer row and a per-minute row, each
                    // with top margin 12.
                    builder2 = StringUtils.getSpStringBuilder(null, getString(R.string.text_kilo_price), getResources().getColor(R.color.black_87), 15);
                    builder2 = StringUtils.getSpStringBuilder(builder2, String.valueOf(carType.getPerKmFeeValue()), getResources().getColor(R.color.orange), 15);
                    builder2 = StringUtils.getSpStringBuilder(builder2, getString(R.string.text_yuan_kilo), getResources().getColor(R.color.black_87), 15);
                    addMarginTextView(llText, builder2, 12);

                    builder3 = StringUtils.getSpStringBuilder(null, getString(R.string.text_time_Load_fee), getResources().getColor(R.color.black_87), 15);
                    builder3 = StringUtils.getSpStringBuilder(builder3, String.valueOf(carType.getPerMinuteFeeValue()), getResources().getColor(R.color.orange), 15);
                    builder3 = StringUtils.getSpStringBuilder(builder3, getString(R.string.text_yuan_minute), getResources().getColor(R.color.black_87), 15);
                    addMarginTextView(llText, builder3, 12);
                    break;
            }

            // The page is added to the container before it is returned, and that same view serves
            // as the key for isViewFromObject and destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since that view is the key object.
            container.removeView((View) object);
        }

    }

    /**
     * Appends one TextView holding the styled text to linearLayout, sized to its content. Its top
     * margin is DensityUtil.dp2px of t, so 0 leaves no gap and 12 spaces the row below the one
     * before it.
     */
    private TextView addMarginTextView(LinearLayout linearLayout, SpannableStringBuilder
            spannableStringBuilder, int t) {
        TextView textView = new TextView(getContext());
        textView.setText(spannableStringBuilder);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp2px(getContext(), t);
        linearLayout.addView(textView, layoutParams);
        return textView;
    }


}
