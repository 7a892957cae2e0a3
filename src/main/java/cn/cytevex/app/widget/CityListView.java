/*
 * Shows a searchable, letter-indexed city list with a pinned section header and a letter side bar,
 * and reports the picked city to a listener. The constructor inflates the layout, binds the views
 * and routes the state layout's retry button to CityListViewRefreshListener. initCityList must run
 * before filterData. It builds the list from a hot-city JSON string resource plus the given
 * cities, sorts it with PinyinComparator, gives the side bar its letters, and attaches the adapter
 * and the side-bar, click and scroll listeners. filterData then narrows that list by name or
 * pinyin. Both row clicks and the current-city header end in chooseCity.
 */
package cn.cytevex.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.DistChooseCity;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.ui.widget.listview.sort.PinyinComparator;
import cn.cytevex.ui.widget.listview.sort.SideBar;
import cn.cytevex.ui.widget.listview.sort.SortAdapter;
import cn.cytevex.ui.widget.listview.sort.SortModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListView extends FrameLayout {

    @Bind(R.id.tv_current_city)
    TextView tvCurrentCity;
    @Bind(R.id.lv_country)
    ListView lvCountry;
    @Bind(R.id.tv_float_lv)
    TextView tvFloatLv;
    @Bind(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidrbar)
    SideBar sideBar;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Created in initCityList; the side-bar, scroll and filter code all dereference it, so none of
     * them may run before that call.
     */
    private SortAdapter adapter;

    private List<SortModel> SourceDateList;//城市列表数据
    private List<String> letterList;//城市首字母

    private PinyinComparator pinyinComparator;//有序列表比较

    /**
     * First visible row seen by the previous onScroll; starting at -1 makes the first call always
     * refresh the floating header.
     */
    private int lastFirstVisibleItem = -1;
    CitySelectListener citySelectListener;
    CityListViewRefreshListener viewRefreshListener;
    Context context;

    /**
     * Builds the selection from UserLocation rather than from a list row, so it carries only a
     * name and coordinates, with no pinyin or sort key.
     */
    @OnClick(R.id.tv_current_city)
    public void selectCurrentCity(View view) {
        //点击头部当前城市
        SortModel currentCity = new SortModel();
        currentCity.setName(UserLocation.getInstance().getCityName());
        currentCity.setLatitude(UserLocation.getInstance().getLatitude());
        currentCity.setLongitude(UserLocation.getInstance().getLongitude());
        chooseCity(currentCity);
    }

    /**
     * Both listeners are null until their setters run, so the refresh callback checks for null at
     * click time.
     */
    public CityListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View.inflate(context, R.layout.view_city_list, this);
        // Must follow inflate, because binding looks the child views up under this view.
        ButterKnife.bind(this);

        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                if (viewRefreshListener != null) viewRefreshListener.onRefreshClick();
            }

            @Override
            public void loginClick() {

            }
        });
    }


    /**
     * 初始化城市列表
     */
    public void initCityList(List<DistChooseCity> cities) {

        final List<DistChooseCity> datd = cities;

        pinyinComparator = new PinyinComparator();

        // The current-city header appears only after a successful location fix; otherwise GONE
        // removes it from the layout.
        if (UserLocation.getInstance().isLocationSuccess()) {
            tvCurrentCity.setText(UserLocation.getInstance().getCityName());
            tvCurrentCity.setVisibility(VISIBLE);
        } else {
            tvCurrentCity.setVisibility(GONE);
        }
        sideBar.setTextView(rlDialog, dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvCountry.setSelection(position);
                }

            }
        });
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity((SortModel) adapter.getItem(position));
            }
        });

        Gson gson = new Gson();

        // Hot cities come from a JSON array in a string resource, parsed by Gson into
        // DistChooseCity objects.
        List<DistChooseCity> hotCityList = gson.fromJson(getContext().getString(R.string.choose_city_hot_cities), new TypeToken<List<DistChooseCity>>() {
        }.getType());


        SourceDateList = initData(hotCityList, datd);//初始化数据

        // Sorting must come before the letter scan so that letterList comes out in list order.
        Collections.sort(SourceDateList, pinyinComparator);//根据a-z进行排序源数据

        letterList = new ArrayList<>();
        // Collects the distinct first characters of the sort keys in order, e.g. keys A, A, B, #
        // give A, B, #; the hot cities contribute "★".
        for (SortModel sortModel : SourceDateList) {
            if (!letterList.contains(sortModel.getSortKeyWord().substring(0, 1))) {

                letterList.add(sortModel.getSortKeyWord().substring(0, 1));
            }
        }


        sideBar.initLetter(letterList);

        adapter = new SortAdapter(getContext(), SourceDateList);
        lvCountry.setAdapter(adapter);


        lvCountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Finds the section of the top row and the row where the next section starts; when
                // that start is the very next row, the header has to be pushed.
                int section = adapter.getNeedSectionForPosition(firstVisibleItem);
                int nextSecPosition = adapter.getPositionForSection(section + 1);

                // The margin reset and the relabelling of the header and side bar run only when
                // the top row changes, not on every pixel of scrolling.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvFloatLv.getLayoutParams();
                    params.topMargin = 0;
                    tvFloatLv.setLayoutParams(params);

                    tvFloatLv.setText(adapter.getLetterForPosition(firstVisibleItem));

                    sideBar.switchPosition(adapter.getLetterForPosition(firstVisibleItem).substring(0, 1));

                }

                // The second test matches a fixed section value of 9773, whatever the position of
                // the next section.
                if (nextSecPosition == firstVisibleItem + 1 || section == 9773) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = tvFloatLv.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvFloatLv.getLayoutParams();
                        // Moves the header up by as much as the top row's bottom edge has crossed
                        // it: a header height of 40 and a bottom of 25 give topMargin -15, so the
                        // next section seems to push it out.
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                            tvFloatLv.setLayoutParams(params);
                        } else {
                            // Restores the margin only when it was moved, which avoids a needless
                            // layout pass.
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                tvFloatLv.setLayoutParams(params);
                            }

                        }
                    }
                }

                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Hot cities come first and all share the key "★ 热门城市", so they group under one section. Every
     * other city is keyed by the upper-cased first letter of its jianpin, or "#" when that is not
     * A–Z. Each city's jianpin must be non-empty, since substring(0, 1) needs one character.
     */
    private List<SortModel> initData(List<DistChooseCity> hotCity, List<DistChooseCity> datd) {


        List<SortModel> mSortList = new ArrayList<>();
        for (DistChooseCity distChooseCity : hotCity) {
            SortModel sortModel = new SortModel();
            sortModel.setName(distChooseCity.getName());
            sortModel.setFullPinyin(distChooseCity.getPinyin());
            sortModel.setShortPinyin(distChooseCity.getJianpin());
            sortModel.setLatitude(distChooseCity.getLatitude());
            sortModel.setLongitude(distChooseCity.getLongitude());
            sortModel.setSortKeyWord("★ 热门城市");
            mSortList.add(sortModel);
        }

        for (DistChooseCity distChooseCity : datd) {
            SortModel sortModel = new SortModel();
            sortModel.setName(distChooseCity.getName());
            sortModel.setFullPinyin(distChooseCity.getPinyin());
            sortModel.setShortPinyin(distChooseCity.getJianpin());
            sortModel.setLatitude(distChooseCity.getLatitude());
            sortModel.setLongitude(distChooseCity.getLongitude());
            // For example, jianpin "bj" gives "B", which matches [A-Z] and becomes the key.
            String sortString = distChooseCity.getJianpin().substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortKeyWord(sortString.toUpperCase());
            } else {
                sortModel.setSortKeyWord("#");
            }
            mSortList.add(sortModel);
        }

        return mSortList;
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    public void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();
        // An empty or null filter restores the full list and shows the list view again; in that
        // branch the sort below reorders SourceDateList itself in place.
        if (TextUtils.isEmpty(filterStr)) {
            lvCountry.setVisibility(View.VISIBLE);
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                // The name matches anywhere within it, but the full pinyin only as a prefix; both
                // String checks are case-sensitive.
                if (sortModel.getName().contains(filterStr) || sortModel.getFullPinyin()
                        .startsWith(filterStr)
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        if (filterDateList.size() == 0) {
            stateLayout.showEmptyView();
        } else {
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
            stateLayout.showContentView();
        }
    }


    /**
     * 选择此城市
     */
    private void chooseCity(SortModel city) {
        // With no listener set, a selection is dropped without any effect.
        if (citySelectListener != null) {
            citySelectListener.onCitySelected(city);
        }
    }


    public void setCitySelectListener(CitySelectListener citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    public void setCityListViewRefreshListener(CityListViewRefreshListener listener) {
        this.viewRefreshListener = listener;
    }

    public interface CitySelectListener {
        /**
         * 选择此城市
         */
        void onCitySelected(SortModel city);
    }

    public interface CityListViewRefreshListener {

        void onRefreshClick();
    }

    /**
     * These pass straight to StateLayout; the error view's retry action reaches
     * CityListViewRefreshListener through the listener set in the constructor.
     */
    public void showLoadingView() {
        stateLayout.showLoadingView();
    }

    public void showContentView() {
        stateLayout.showContentView();
    }

    public void showErrorView() {
        stateLayout.showErrorView();
    }


}
