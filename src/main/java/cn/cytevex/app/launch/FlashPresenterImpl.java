/*
 * Drives the splash screen: it seeds the local database from embedded JSON and an asset file, and
 * decides whether to show a launch ad. queryAppAdvertisement sends the request and starts a
 * three-second timer. The response, an error, a failure or the timer then reaches
 * handleAdCallback, which cancels the timer and either hands the ad to the view with a timed
 * auto-skip or tells the view to skip. The view is held weakly, and no view call is made until
 * setPermissionGained(true) has been called. On first start, setPermissionGained runs the ad
 * decision itself with no fresh ad.
 */
package cn.cytevex.app.launch;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.commlib.db.BusCity;
import cn.cytevex.app.commlib.db.DistChooseCity;
import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ACache;
import cn.cytevex.app.commlib.utils.FileUtil;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.models.AppAdvertisement;
import cn.cytevex.app.utils.HelperUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The helper accessors used below (getPreferenceHelper, getDBHelper, getApi, getParseHelper) are
 * inherited, not declared in this class.
 */
public class FlashPresenterImpl extends HelperUtil implements IFlashContract.IFlashPresenter {

    /**
     * Weak so the presenter does not keep a finished screen alive; get() returns null after
     * viewDetach or collection, and handleAdCallback then skips all view work.
     */
    private WeakReference<IFlashContract.IFlashView> mFlashViewRef;

    /**
     * Cache key under which the last shown ad is stored as JSON and read back for
     * AppAdvertisement.canShowAd.
     */
    private final String key_AppAd = "appAd";

    /**
     * Gate for handleAdCallback: while false, ad outcomes only cancel the timeout and are
     * otherwise dropped.
     */
    private boolean mGainedAllPermissions = false;

    /**
     * Three-second fallback timer from startTimeoutMonitor; null until the first query, and
     * disposed by every handleAdCallback call once set.
     */
    private Disposable mTimeoutDisposable=null;


    /**
     * Built-in menu JSON with a list of six entries (menuIds 1, 2, 4, 5, 6 and 7), parsed by
     * initMenuBusiness and written over the stored menu.
     */
    private String menuData = " {\n" +
            "    \"list\": [\n" +
            "      {\n" +
            "        \"menuId\": 1,\n" +
            "        \"menuName\": \"快车\",\n" +
            "        \"img\": \"https://img.example/icon/qiaoche.png\",\n" +
            "        \"gif\": \"\",\n" +
            "        \"alias\": \"kuaiche\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      },\n" +
            "      {\n" +
            "        \"menuId\": 2,\n" +
            "        \"menuName\": \"网约车\",\n" +
            "        \"img\": \"https://img.example/icon/zuanche2.png\",\n" +
            "        \"gif\": \"\",\n" +
            "        \"alias\": \"zuanche\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      },\n" +
            "      {\n" +
            "        \"menuId\": 4,\n" +
            "        \"menuName\": \"小巴\",\n" +
            "        \"img\": \"https://img.example/icon/pinche.png\",\n" +
            "        \"gif\": \"\",\n" +
            "        \"alias\": \"pingbus\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      },\n" +
            "      {\n" +
            "        \"menuId\": 5,\n" +
            "        \"menuName\": \"包车\",\n" +
            "        \"img\": \"https://img.example/icon/baoche.png\",\n" +
            "        \"gif\": \"http://media.example/8%E5%B7%B4%E5%A3%AB-%E4%B8%AD%E5%B7%B4.gif\",\n" +
            "        \"alias\": \"rentbus\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      },\n" +
            "      {\n" +
            "        \"menuId\": 6,\n" +
            "        \"menuName\": \"巴士\",\n" +
            "        \"img\": \"https://img.example/icon/banche.png\",\n" +
            "        \"gif\": \"http://media.example/9%E5%B7%B4%E5%A3%AB-%E5%A4%A7%E5%B7%B4.gif\",\n" +
            "        \"alias\": \"banche\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      },\n" +
            "      {\n" +
            "        \"menuId\": 7,\n" +
            "        \"menuName\": \"海外用车\",\n" +
            "        \"img\": \"https://img.example/icon/haiwaiyongche.png\",\n" +
            "        \"gif\": \"\",\n" +
            "        \"alias\": \"abroad\",\n" +
            "        \"info\": \"\",\n" +
            "        \"children\": []\n" +
            "      }\n" +
            "    ]\n" +
            "  }";


    /**
     * Built-in JSON with nine cities under cityList, each with parentId 1845; initBusCity parses
     * it into the bus city table.
     */
    private String cityData = "{\n" +
            "    \"cityList\": [\n" +
            "      {\n" +
            "        \"id\": 1846,\n" +
            "        \"name\": \"武汉市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 1,\n" +
            "        \"seq\": \"1.1845.1846\",\n" +
            "        \"cOrder\": \"1.1845.1846\",\n" +
            "        \"abbr\": \"武汉\",\n" +
            "        \"pinyin\": \"wuhanshi\",\n" +
            "        \"firstLetter\": \"W\",\n" +
            "        \"pinyin_abbr\": \"whs\",\n" +
            "        \"areaId\": \"420100\",\n" +
            "        \"corder\": \"1.1845.1846\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1861,\n" +
            "        \"name\": \"黄石市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1861\",\n" +
            "        \"cOrder\": \"1.1845.1861\",\n" +
            "        \"abbr\": \"黄石\",\n" +
            "        \"pinyin\": \"huangshishi\",\n" +
            "        \"firstLetter\": \"H\",\n" +
            "        \"pinyin_abbr\": \"hss\",\n" +
            "        \"areaId\": \"420200\",\n" +
            "        \"corder\": \"1.1845.1861\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1905,\n" +
            "        \"name\": \"鄂州市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1905\",\n" +
            "        \"cOrder\": \"1.1845.1905\",\n" +
            "        \"abbr\": \"鄂州\",\n" +
            "        \"pinyin\": \"ezhoushi\",\n" +
            "        \"firstLetter\": \"E\",\n" +
            "        \"pinyin_abbr\": \"ezs\",\n" +
            "        \"areaId\": \"420700\",\n" +
            "        \"corder\": \"1.1845.1905\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1917,\n" +
            "        \"name\": \"孝感市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 1,\n" +
            "        \"seq\": \"1.1845.1917\",\n" +
            "        \"cOrder\": \"1.1845.1917\",\n" +
            "        \"abbr\": \"孝感\",\n" +
            "        \"pinyin\": \"xiaoganshi\",\n" +
            "        \"firstLetter\": \"X\",\n" +
            "        \"pinyin_abbr\": \"xgs\",\n" +
            "        \"areaId\": \"420900\",\n" +
            "        \"corder\": \"1.1845.1917\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1936,\n" +
            "        \"name\": \"黄冈市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1936\",\n" +
            "        \"cOrder\": \"1.1845.1936\",\n" +
            "        \"abbr\": \"黄冈\",\n" +
            "        \"pinyin\": \"huanggangshi\",\n" +
            "        \"firstLetter\": \"H\",\n" +
            "        \"pinyin_abbr\": \"hgs\",\n" +
            "        \"areaId\": \"421100\",\n" +
            "        \"corder\": \"1.1845.1936\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1948,\n" +
            "        \"name\": \"咸宁市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 1,\n" +
            "        \"seq\": \"1.1845.1948\",\n" +
            "        \"cOrder\": \"1.1845.1948\",\n" +
            "        \"abbr\": \"咸宁\",\n" +
            "        \"pinyin\": \"xianningshi\",\n" +
            "        \"firstLetter\": \"X\",\n" +
            "        \"pinyin_abbr\": \"xns\",\n" +
            "        \"areaId\": \"421200\",\n" +
            "        \"corder\": \"1.1845.1948\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1971,\n" +
            "        \"name\": \"仙桃市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1971\",\n" +
            "        \"cOrder\": \"1.1845.1971\",\n" +
            "        \"abbr\": \"仙桃\",\n" +
            "        \"pinyin\": \"xiantaoshi\",\n" +
            "        \"firstLetter\": \"X\",\n" +
            "        \"pinyin_abbr\": \"xts\",\n" +
            "        \"areaId\": \"429004\",\n" +
            "        \"corder\": \"1.1845.1971\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1972,\n" +
            "        \"name\": \"潜江市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1972\",\n" +
            "        \"cOrder\": \"1.1845.1972\",\n" +
            "        \"abbr\": \"潜江\",\n" +
            "        \"pinyin\": \"qianjiangshi\",\n" +
            "        \"firstLetter\": \"Q\",\n" +
            "        \"pinyin_abbr\": \"qjs\",\n" +
            "        \"areaId\": \"429005\",\n" +
            "        \"corder\": \"1.1845.1972\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": 1973,\n" +
            "        \"name\": \"天门市\",\n" +
            "        \"parentId\": 1845,\n" +
            "        \"parentName\": \"湖北省\",\n" +
            "        \"isEnterprise\": 0,\n" +
            "        \"seq\": \"1.1845.1973\",\n" +
            "        \"cOrder\": \"1.1845.1973\",\n" +
            "        \"abbr\": \"天门\",\n" +
            "        \"pinyin\": \"tianmenshi\",\n" +
            "        \"firstLetter\": \"T\",\n" +
            "        \"pinyin_abbr\": \"tms\",\n" +
            "        \"areaId\": \"429006\",\n" +
            "        \"corder\": \"1.1845.1973\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }";

    @Override
    public void viewAttach(IFlashContract.IFlashView view) {
        // Only a weak reference is kept; init is an empty hook run after each attach.
        mFlashViewRef = new WeakReference<>(view);
        init();
    }

    @Override
    public void viewDetach() {
        // Requires a prior viewAttach, since the reference is created there; once cleared, late ad
        // callbacks and the timer find no view.
        mFlashViewRef.clear();
    }

    private void init() {
    }

    @Override
    public void initDbModeIfRequired() {
        // Each step checks its own flag or row count, so calling this on every launch rewrites the
        // menu and bus cities only while their preference flags are set, and loads the city list
        // only into an empty table.
        initMenuBusiness();
        initBusCity();
        initCityList();
    }

    @Override
    public void setPermissionGained(boolean gained) {
        // Stored before the first-start branch so the handleAdCallback call below sees the new
        // value.
        mGainedAllPermissions = gained;

        boolean firstStart = getPreferenceHelper().getFirstStart();
        // On first start the ad decision is handed to handleAdCallback at once with no fresh ad;
        // clearing the flag limits this to one launch.
        if (firstStart) {
            handleAdCallback(null);
            getPreferenceHelper().putFirstStart(false);

        }
    }

    @Override
    public void queryAppAdvertisement() {
        // The request carries the saved location city and the session token, or an empty token
        // when no user is stored.
        String city = getPreferenceHelper().getLocationCityName();
        String token = "";
        if (getDBHelper().getUser() != null) {
            token = getDBHelper().getUser().getSessionToken();
        }

        getApi().queryAppAdvertisement(token, city, new QueryAppAdCallback());
        // Started after the request is sent; if no callback has cancelled it within three seconds,
        // the timer calls handleAdCallback(null) on the main thread.
        startTimeoutMonitor();
    }

    private void startTimeoutMonitor() {
        // Emits one item after a 3-second delay on the main thread; the disposable is kept so
        // handleAdCallback can cancel it when the server answers first.
        mTimeoutDisposable=  Observable.just("").delay(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleAdCallback(null);
                    }
        });
    }

    /**
     * Single path for every ad outcome: success, error, failure, timeout and first start. realAd
     * is null for every outcome except a successful response.
     */
    private void handleAdCallback(final AppAdvertisement realAd) {
        // Cancelling here stops the fallback timer from running the decision again once a response
        // has been handled.
        if(mTimeoutDisposable!=null){
            mTimeoutDisposable.dispose();
        }


        if (mGainedAllPermissions){
            LogHelper.d("", "### handleAdCallback realAd=" + realAd);

            final IFlashContract.IFlashView flashView = mFlashViewRef.get();
            if (flashView != null) {
                // The previously shown ad is read back from ACache; Gson returns null for a null
                // string, so a missing entry gives a null cachedAd.
                AppAdvertisement cachedAd = new Gson().fromJson(ACache.get().getAsString(key_AppAd), AppAdvertisement.class);

                // When canShowAd allows it, the ad is cached and an auto-skip is scheduled;
                // otherwise the view skips at once.
                if (AppAdvertisement.canShowAd(cachedAd, realAd)) {
                    LogHelper.d("", "### show realAd =" + realAd);

                    // On subscribe, an io thread saves realAd as the new cached ad and emits; the
                    // emission is then delayed by realAd.getDuration() seconds and skipAd runs on
                    // the main thread. With a duration of 5, the cache write happens immediately
                    // and skipAd fires about 5 seconds later.
                    Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) {
                            ACache.get().put(key_AppAd, new Gson().toJson(realAd));
                            e.onNext("");
                        }
                    }).subscribeOn(Schedulers.io()).delay(realAd.getDuration(), TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    flashView.skipAd();
                                }
                            });

                    // The view receives the ad together with the countdown disposable, so it can
                    // cancel the automatic skip.
                    flashView.setAppAdvertisement(realAd, disposable);
                } else {
                    flashView.skipAd();
                }
            }
        }
    }


    /**
     * Maps each outcome of the ad request onto handleAdCallback, calling the CallbackHandler super
     * method first in every case.
     */
    private class QueryAppAdCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // optString yields an empty string when appAdvertisement is absent; whatever parseMode
            // returns is passed on as is.
            AppAdvertisement realAd = ParseHelper.parseMode(data.optString("appAdvertisement"), AppAdvertisement.class);
            handleAdCallback(realAd);
        }

        @Override
        public void onError(int errorCode, String errorMsg, JSONObject data) {
            // Uses the two-argument super overload, so data is not forwarded; the outcome is
            // treated as no ad.
            super.onError(errorCode, errorMsg);
            handleAdCallback(null);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            handleAdCallback(null);
        }
    }


    /**
     * Runs only while the district city table is empty, so the asset is loaded once; reading and
     * parsing happen on an io thread and the insert on the main thread.
     */
    private void initCityList() {
        if (getDBHelper().getDistChooseCityCount() == 0) {
            Observable.create(new ObservableOnSubscribe<List<DistChooseCity>>() {
                @Override
                public void subscribe(ObservableEmitter<List<DistChooseCity>> e) {
                    List<DistChooseCity> distChooseCities = readAssetsCityData();
                    e.onNext(distChooseCities);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<DistChooseCity>>() {
                        @Override
                        public void accept(List<DistChooseCity> list) throws Exception {
                            getDBHelper().insertDistCityList(list);
                        }
                    });
        }
    }

    /**
     * Reads city_data.json from the app assets; the text must be a top-level JSON array of
     * DistChooseCity objects for the TypeToken parse. Empty text yields an empty list instead of a
     * parse, and initCityList inserts that list.
     */
    private List<DistChooseCity> readAssetsCityData() {
        String cities = FileUtil.getTextFromAssets(CytevexApplication.getInstance(), "city_data.json");
        if (StringUtils.isEmpty(cities)) {
            return Collections.emptyList();
        }

        Gson gson = new Gson();
        return gson.fromJson(cities, new TypeToken<List<DistChooseCity>>() {
        }.getType());
    }

    private void initMenuBusiness() {
        // Runs only while the preference flag is set; the flag is cleared at the end so the
        // embedded menu is written once.
        if (getPreferenceHelper().getInitMenuBusiness()) {
            //GM数据
            List<MainMenu> mainMenuGMList = getParseHelper().parseMainMenu(menuData);

            // Params, car types and menu rows are deleted before the new menus are added, so only
            // the parsed entries remain.
            getDBHelper().deleteParams();
            getDBHelper().deleteAllCarType();
            getDBHelper().deleteMainMenu();
            getDBHelper().addMainMenus(mainMenuGMList);

            // Cleared last, so if a step above throws, the flag stays set and the reseed runs
            // again on the next call.
            getPreferenceHelper().putInitMenuBusiness(false);
        }
    }

    private void initBusCity() {
        // Same once-only pattern as initMenuBusiness: parse the nine embedded cities, clear the
        // table, add them, then clear the flag.
        if (getPreferenceHelper().getInitBusCity()) {
            List<BusCity> busCities = ParseHelper.parseBusCity(cityData);
            getDBHelper().clearBusCity();
            getDBHelper().addBusCity(busCities);

            getPreferenceHelper().putInitBusCity(false);
        }
    }

}
