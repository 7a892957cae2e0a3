/*
 * Asks the server whether a share prompt should pop up and passes the yes/no answer to an attached
 * view. Errors and transport failures go only to the base handler, so the view is told nothing on
 * those paths.
 */
package cn.cytevex.app.home.presenter;

import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.service.UserLocation;
import cn.cytevex.app.home.view.IWhetherPopUpShareView;
import cn.cytevex.app.utils.HelperUtil;

import org.json.JSONObject;

public class WhetherPopUpSharePresenter extends HelperUtil implements IWhetherPopUpSharePresenter {


    IWhetherPopUpShareView whetherPopUpShareView;

    @Override
    public void viewAttach(IWhetherPopUpShareView whetherPopUpShareView) {
        this.whetherPopUpShareView = whetherPopUpShareView;
    }

    @Override
    public void viewDetach() {
        this.whetherPopUpShareView = null;
    }

    @Override
    public void getWhetherPopUpShare(String sessionToken, String phone, String city) {
        // The request takes the token and phone from the stored user and the city from
        // UserLocation; getUser() must not return null here.
        getApi().whetherPopUpShare(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(), UserLocation.getInstance().getCityName(), new TripShareConfigCallBack());

    }


    private class TripShareConfigCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            try {

                // optBoolean gives false when the key is missing, so no prompt is shown in that
                // case.
                boolean whetherPopUpShare = json.optBoolean("whetherPopUpShare");
                if (whetherPopUpShareView != null) {
                    whetherPopUpShareView.whetherPopUpShare(whetherPopUpShare);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }
}
