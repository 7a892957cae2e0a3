/*
 * Fetches the legwork tip text for a city and shows it on the attached view. queryLegworkTip sends
 * the request without a session token. GetRentTipCallback reads the detail string from the reply.
 * Errors and failures reach only the base handler.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.home.view.ILegworkView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LegworkPresenterImpl extends HelperUtil implements ILegworkPresenter {

    ILegworkView legworkView;

    @Override
    public void viewAttach(ILegworkView view) {
        this.legworkView = view;
    }

    @Override
    public void viewDetach() {
        legworkView = null;
    }

    @Override
    public void queryLegworkTip(String cityName) {
        getApi().getLegworkTip(cityName, new GetRentTipCallback());
    }

    /**
     * The only callback used by queryLegworkTip.
     */
    private class GetRentTipCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                // All three conditions must hold: an attached view, a non-null reply and a detail
                // key. Otherwise nothing is shown.
                if (legworkView != null && data != null && data.has("detail")) {
                    String tip = data.getString("detail");
                    legworkView.showLegworkTip(tip);
                }
            } catch (JSONException e) {
                // A detail value that getString cannot read ends up here, and the view is not
                // updated.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
