/*
 * Shows the user's home and company addresses and lets them be set or cleared on the server, while
 * a local copy is kept in the database. On open, getData fetches the saved addresses and fills the
 * two rows. Tapping a row opens the place chooser; its result is shown straight away and sent to
 * the server, then added or updated locally on success, or the previous text is put back on
 * failure. Long-pressing a row that has a local entry offers deletion, which saves an empty
 * address to the server and removes the local entry once that succeeds.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.UserTripPoint;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.cytevex.statelayout.StateLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAddressActivity extends ActionBarActivity implements View.OnClickListener,
        StateLayout.OnViewRefreshListener {

    TextView tvHomeAddress;
    RelativeLayout llHomeAddress;
    TextView tvCompanyAddress;
    RelativeLayout llCompanyAddress;
    LinearLayout llContent;
    StateLayout stateLayout;
    /**
     * Request codes for the place chooser; they are also sent to the server as the address type in
     * save and delete calls.
     */
    public static final int CHOOSE_HOME_PLACE = 1;
    public static final int CHOOSE_COMPANY_PLACE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        setDefaultBar(R.string.text_usertrip_title);
        tvHomeAddress = (TextView) findViewById(R.id.tv_home_address);
        llHomeAddress = (RelativeLayout) findViewById(R.id.ll_home_address);
        tvCompanyAddress = (TextView) findViewById(R.id.tv_company_address);
        llCompanyAddress = (RelativeLayout) findViewById(R.id.ll_company_address);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        llHomeAddress.setOnClickListener(this);
        llCompanyAddress.setOnClickListener(this);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
        // Deletion is offered only when a local entry exists, and returning true consumes the long
        // press so no click follows.
        llHomeAddress.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                UserTripPoint homeDb = getDBHelper().getHomeTripPoints();
                if (homeDb != null) {
                    showDeleteAdderssDialog(homeDb, tvHomeAddress, CHOOSE_HOME_PLACE);
                }
                return true;
            }
        });
        llCompanyAddress.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                UserTripPoint companyDb = getDBHelper().getCompanyTripPoints();
                if (companyDb != null) {
                    showDeleteAdderssDialog(companyDb, tvCompanyAddress, CHOOSE_COMPANY_PLACE);
                }

                return true;
            }
        });
    }

    /**
     * Requires a stored user, since its session token and phone are read directly. The state
     * layout stays on its loading view until the callback swaps it.
     */
    public void getData() {
        stateLayout.showLoadingView();
        getApi().querycommonAddress(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(),
                new CommonAddressCallBack());
    }

    class CommonAddressCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            try {
                List<UserTripPoint> list = ParseHelper.parseCommonAddress(data);
                // An empty list leaves both rows as they are but still shows the content view; a
                // JSONException from parsing shows the error view instead.
                if (list.size() > 0) {
                    setCommonAddressData(list);
                }
                stateLayout.showContentView();
            } catch (JSONException e) {
                e.printStackTrace();
                stateLayout.showErrorView(R.string.error_get_data);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView(R.string.error_get_data);
        }

    }

    /**
     * Entries are matched by nickname against the app's home string, and any entry whose nickname
     * differs fills the company row. A later entry of the same kind overwrites an earlier one.
     */
    private void setCommonAddressData(List<UserTripPoint> list) {
        for (UserTripPoint u : list) {
            if (u.getTripPointNickName().equals(getString(R.string.text_home))) {
                tvHomeAddress.setText(u.getTripPointName());
            } else {
                tvCompanyAddress.setText(u.getTripPointName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_home_address) {
            chooseAddress(getString(R.string.text_point_info_input_home_name), CHOOSE_HOME_PLACE);
        } else if (v.getId() == R.id.ll_company_address) {
            chooseAddress(getString(R.string.text_point_info_input_company_name), CHOOSE_COMPANY_PLACE);
        }

    }

    /**
     * Started for a result with CHOOSE_HOME_PLACE or CHOOSE_COMPANY_PLACE as the request code, so
     * onActivityResult knows which row to update.
     */
    private void chooseAddress(String title, int intentCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        ARouterUtil.router(this, "/BizCommon/ChoosePlaceActivity", bundle, intentCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled choices and results without data are ignored, leaving the row and the server
        // untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            case CHOOSE_HOME_PLACE:
                handleChooseResult(data, tvHomeAddress, CHOOSE_HOME_PLACE);
                break;
            case CHOOSE_COMPANY_PLACE:
                handleChooseResult(data, tvCompanyAddress, CHOOSE_COMPANY_PLACE);
                break;
            default:
                break;
            }

        }

    }

    /**
     * Builds the point from the chooser's extras, with missing coordinates becoming 0. Home gets
     * point type -2 and the home nickname; company gets -1 and the company nickname. The row text
     * changes before the server answers, and oldText is kept so the callbacks can undo it.
     */
    private void handleChooseResult(Intent data, final TextView tv, final int type) {
        final UserTripPoint point = new UserTripPoint();
        point.setTripPointName(data.getStringExtra("place_name"));
        point.setTripPointAddress(data.getStringExtra("address"));
        point.setPointAddressLat(data.getDoubleExtra("latitude", 0));
        point.setPointAddressLon(data.getDoubleExtra("longitude", 0));
        point.setCity(data.getStringExtra("city"));
        if (type == CHOOSE_HOME_PLACE) {
            point.setType(-2);
            point.setTripPointNickName(getString(R.string.text_home));
        } else {
            point.setType(-1);
            point.setTripPointNickName(getString(R.string.text_company));
        }
        final CharSequence oldText = tv.getText();
        tv.setText(data.getStringExtra("place_name"));
        Log.e("-------lw", point.toString());
        // The server receives the request code (1 or 2) as the type, not the -2/-1 point type set
        // above.
        getApi().savecommonAddress(getDBHelper().getUser().getSessionToken(), getDBHelper().getUser().getPhone(),
                point.getTripPointName(), point.getTripPointAddress(), point.getPointAddressLat(),
                point.getPointAddressLon(), point.getCity(), type, new SaveAddressCallBack(point, type, tv, oldText));
    }

    /**
     * Carries the point and row from the save request to its reply; with the two-argument
     * constructor tv stays null and restoreText does nothing.
     */
    class SaveAddressCallBack extends CallbackHandler {
        private UserTripPoint point;
        private int type;

        private TextView tv;
        private CharSequence oldText;

        public SaveAddressCallBack(UserTripPoint point, int type) {
            this.point = point;
            this.type = type;
        }

        public SaveAddressCallBack(UserTripPoint point, int type, TextView tv, CharSequence oldText) {
            this(point, type);
            this.tv = tv;
            this.oldText = oldText;
        }

        private void restoreText() {
            if (tv != null) {
                tv.setText(oldText);
            }
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Upserts into the local database. With no existing home or company entry the point is
            // added; otherwise it takes the existing id, so updateTripPoint replaces that row
            // instead of adding a duplicate.
            if (type == CHOOSE_HOME_PLACE) {
                UserTripPoint home = getDBHelper().getHomeTripPoints();
                if (home == null) {
                    getDBHelper().addTripPoint(point);
                } else {
                    point.setId(home.getId());
                    getDBHelper().updateTripPoint(point);
                }
            } else {
                UserTripPoint company = getDBHelper().getCompanyTripPoints();
                if (company == null) {
                    getDBHelper().addTripPoint(point);
                } else {
                    point.setId(company.getId());
                    getDBHelper().updateTripPoint(point);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            // A server error only restores the old row text and shows no toast of its own here.
            super.onError(code, msg);
            restoreText();
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            restoreText();
            ToastUtils.error(R.string.text_fail_and_retry);
        }

    }

    /**
     * Clearing is sent as a save with empty name, address and city and zero coordinates. The row
     * is blanked first, and DeleteAddressCallBack puts the old name back if the request fails.
     */
    private void showDeleteAdderssDialog(final UserTripPoint point, final TextView tv, final int type) {

        showDialog(null, getString(R.string.text_confirm_delete_address), SweetAlertDialog.WARNING_TYPE, true, getString(R.string.text_delet),
                getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        tv.setText("");
                        getApi().savecommonAddress(getDBHelper().getUser().getSessionToken(),
                                getDBHelper().getUser().getPhone(), "", "", (double) 0, (double) 0, "", type,
                                new DeleteAddressCallBack(point, tv));
                        sweetAlertDialog.dismissWithAnimation();

                    }
                }, new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();

                    }
                });
    }

    class DeleteAddressCallBack extends CallbackHandler {
        private UserTripPoint point;
        private TextView tv;

        public DeleteAddressCallBack(UserTripPoint point, TextView tv) {
            this.point = point;
            this.tv = tv;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // The local entry is dropped only after the server accepts the empty address, so the
            // database follows the server's state.
            getDBHelper().deleteTripPoint(point);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            tv.setText(point.getTripPointName());
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            tv.setText(point.getTripPointName());
            ToastUtils.error(R.string.text_fail_and_retry);
        }

    }

    @Override
    public void refreshClick() {
        getData();

    }

    @Override
    public void loginClick() {

    }

}
