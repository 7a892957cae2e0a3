/*
 * Fetches the app's menu businesses for a city and district and rebuilds the local menu tables
 * from the result. The constructor fixes the city and district, and run() sends the query. The
 * callback parses the "list" array into MainMenu rows, deletes stored params, car types and menus,
 * adds the new menus, and posts a sticky EventBusinessRefreshed naming the city.
 */
package cn.cytevex.app.service.task.appdata;

import cn.cytevex.app.commlib.db.MainMenu;
import cn.cytevex.app.commlib.event.EventBusinessRefreshed;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.LogHelper;
import cn.cytevex.app.utils.HelperUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class MenuBusinessTask extends HelperUtil implements Runnable {

    private static String TAG = "BMKP--" + MenuBusinessTask.class.getSimpleName();
    /**
     * Used both as a query parameter and in the refresh event posted on success.
     */
    private String cityName;
    private String district;

    public MenuBusinessTask(String city, String district) {
        this.cityName = city;
        this.district = district;
    }

    @Override
    public void run() {
        getApi().queryAppMenuBusiness(cityName, district, new BusinessCallback());
        LogHelper.info(TAG, "query App Menu Business");
    }

    private class BusinessCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject res) {
            super.onSuccess(res);

            try {
                LogHelper.info(TAG, "addMainMenus");
                // Parsing runs before any delete, so if it throws, the catch below is reached with
                // the existing tables untouched.
                List<MainMenu> mainMenuGMList = ParseHelper.parseModeList(res, "list", MainMenu.class);

                getDBHelper().deleteParams();
                getDBHelper().deleteAllCarType();
                getDBHelper().deleteMainMenu();
                getDBHelper().addMainMenus(mainMenuGMList);
                // Posted sticky so screens that subscribe later still learn which city was
                // refreshed.
                EventBus.getDefault().postSticky(new EventBusinessRefreshed(cityName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
        }
    }

}
