/*
 * Refreshes which airplane, high-speed train and charter tabs a city offers, plus the pick-up
 * mode, and writes the results into the shared IHomeMap.commonOrderParams. run() first applies the
 * flags cached for the city so the tabs update at once, then queries the business list. Whatever
 * that call returns, its callback then queries the flight way, and only a successful flight-way
 * reply posts the sticky refresh event. The per-city preference flags are the state carried
 * between runs.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.event.EventWycBusinessRefresh;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.retrofit.Res;
import cn.cytevex.app.commlib.utils.ListUtils;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.home.IHomeMap;
import cn.cytevex.app.models.WycBusinessMenu;
import cn.cytevex.app.utils.HelperUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WycBusinessTask extends HelperUtil implements Runnable {
    private static String TAG = "CYTEVEX--" + WycBusinessTask.class.getSimpleName();

    private String cityName;

    public WycBusinessTask(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public void run() {
        //直接从缓存中读取
        updateWycTab();

        getApi().queryWycBusiness(cityName, new BusinessCallback());
    }

    /**
     * 刷新WYC菜单图标状态
     */
    private void updateWycTab() {
        // Copies the three cached existence flags for cityName into the shared params, with no
        // network involved.
        IHomeMap.commonOrderParams.setAirplaneOrder(getPreferenceHelper().getAirplaneExist(cityName));
        IHomeMap.commonOrderParams.setHighTrain(getPreferenceHelper().getHighTrainExist(cityName));
        IHomeMap.commonOrderParams.setCharter(getPreferenceHelper().getCharterExist(cityName));
    }

    private void updateWycTabName(String airplaneName, String hightrainName, String charterName) {
        IHomeMap.commonOrderParams.setAirplaneTabName(airplaneName);
        IHomeMap.commonOrderParams.setHightrainTabName(hightrainName);
        IHomeMap.commonOrderParams.setCharterTabName(charterName);
    }

    private class BusinessCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Every flag starts false and every name empty, so a type absent from the list is
            // stored as false with an empty name.
            boolean hasAirplane = false;
            boolean hasHightrain = false;
            boolean hasCharter = false;
            String airplaneName = "";
            String hightrainName = "";
            String charterName = "";

            try {
                // A missing or empty list resets the order type to 0 and still falls through,
                // storing all three flags as false for this city.
                if (data.has("list")) {
                    List<WycBusinessMenu> menus = ParseHelper.parseModeList(data, "list", WycBusinessMenu.class);
                    if (ListUtils.isNotNull(menus)) {
                        for (WycBusinessMenu menu : menus) {
                            // Types 1, 2 and 3 set airplane, high-speed train and charter; other
                            // types are ignored, and if a type repeats, the last menu's name wins.
                            // For example, menus of types 1 and 3 store true, false, true.
                            if (menu.getType() == 1) {
                                hasAirplane = true;
                                airplaneName = menu.getName();
                            } else if (menu.getType() == 2) {
                                hasHightrain = true;
                                hightrainName = menu.getName();
                            } else if (menu.getType() == 3) {
                                hasCharter = true;
                                charterName = menu.getName();
                            }
                        }
                    }else{
                        IHomeMap.commonOrderParams.setOrderType(0);
                    }
                }else{
                    IHomeMap.commonOrderParams.setOrderType(0);
                }

                // Caching per city lets the next run's first updateWycTab show these values before
                // the server answers.
                getPreferenceHelper().setAirplaneExist(cityName, hasAirplane);
                getPreferenceHelper().setHighTrainExist(cityName, hasHightrain);
                getPreferenceHelper().setCharterExist(cityName,hasCharter);

                updateWycTab();
                updateWycTabName(airplaneName,hightrainName,charterName);
            } catch (Exception e) {
                // An exception before the stores leaves the previously cached flags and tab names
                // in place.
                LogHelper.e(TAG, e.getMessage());
            }finally {
                // In finally, so the flight-way query runs after success and after any exception
                // alike.
                getApi().queryFlightWay(cityName, new FlightWayCallback());
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // On error or failure the cached flags are reapplied and the chain continues to the
            // flight-way query, as on success.
            updateWycTab();
            getApi().queryFlightWay(cityName, new FlightWayCallback());
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            updateWycTab();
            getApi().queryFlightWay(cityName, new FlightWayCallback());
        }
    }

    private class FlightWayCallback extends CallbackHandler{


        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);

            try {
                // Null data or no "way" key leaves the pick mode unchanged; a value that can't be
                // read as an int throws JSONException, which is logged.
                if (null != data) {
                    if (data.has("way")) {
                        int way = data.getInt("way");
                        IHomeMap.commonOrderParams.setPickMode(way);
                    }
                }
            } catch (JSONException e) {
                LogHelper.e(TAG,e.getMessage());
            }finally {
                // Posted sticky so a subscriber that registers later still receives it. It is
                // posted after any successful reply, even when "way" was missing or unreadable.
                EventBus.getDefault().postSticky(new EventWycBusinessRefresh());
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Call<Res> call, Throwable t) {
            super.onFailure(call, t);
        }
    }
}
