/*
 * Fetches the activities to pop up for a city and hands the parsed Favourable list to the attached
 * view. The request works both signed in and signed out. Parsing happens in QueryActionCallback,
 * and only while a view is attached. Errors and failures go only to the base handler, so the view
 * is never told about them.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.ILatestActivityView;
import cn.cytevex.app.utils.HelperUtil;

import java.util.List;

import org.json.JSONObject;

public class LatestActivityPresenterImpl extends HelperUtil implements ILatestActivityPresenter {
    ILatestActivityView latestActivityView;

    @Override
    public void getLatestActivity(String cityName) {
        // With no stored user the token is null, so signed-out users can still get city
        // activities.
        if (getDBHelper().getUser() != null) {
            getApi().queryActionForPop(getDBHelper().getUser().getSessionToken(), cityName, new QueryActionCallback());
        } else {
            getApi().queryActionForPop(null, cityName, new QueryActionCallback());
        }
    }

    @Override
    public void viewAttach(ILatestActivityView view) {
        this.latestActivityView = view;
    }

    @Override
    public void viewDetach() {
        latestActivityView = null;
    }

    class QueryActionCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The try block covers both parsing and the view call. Any exception is printed, and
            // the view stays unchanged.
            try {
                // The view is checked first, so no parsing is done for a detached view.
                if (latestActivityView != null) {
                    List<Favourable> favourables = getParseHelper().parseNewActivity(data);
                    latestActivityView.showLatestActivity(favourables);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }
    }
}
