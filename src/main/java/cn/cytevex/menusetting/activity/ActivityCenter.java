/*
 * Lists promotions for the chosen city in a RecyclerView inside a StateLayout, which switches
 * between loading, no-network, content, empty and error views. getData sends a queryActionCenter
 * request, with the session token when a user is stored and null otherwise. The callback fills the
 * favourables list the adapter was built on. Tapping an item with positive status and a URL opens
 * RecommendActivity with that item. The state layout's refresh button runs getData again, and
 * onDestroy cancels the pending call.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.models.Favourable;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.FavourableAdapter;
import cn.cytevex.menusetting.utils.MenuSettingParseUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.statelayout.StateLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

@Route(path = "/MenuSetting/ActivityCenter")
public class ActivityCenter extends ActionBarActivity implements StateLayout.OnViewRefreshListener {
    RecyclerView announceListView;
    StateLayout stateLayout;
    private ArrayList<Favourable> favourables;
    private FavourableAdapter adapter;
    /**
     * Kept so that onDestroy can cancel a request still in flight; each getData call overwrites
     * it.
     */
    private Call queryActionCenterCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_center);
        initView();
        getData();
    }

    private void initView() {
        setDefaultBar("消息");
        announceListView = (RecyclerView) findViewById(R.id.lv_announce);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshListener(this);
        stateLayout.setTipText(1, R.string.text_recommend_error);
        announceListView.setLayoutManager(new LinearLayoutManager(this));
        favourables = new ArrayList<>();
        // The adapter holds this list object, so later updates must change this same list for
        // notifyDataSetChanged to show them.
        adapter = new FavourableAdapter(this, favourables);
        announceListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FavourableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The size check guards against a position past the current list. Items with
                // status 0 or below show the text_no_history toast instead of opening.
                if (pos < favourables.size() && favourables.get(pos).getStatus() > 0) {
                    if (!TextUtils.isEmpty(favourables.get(pos).getUrl())) {
                        showProgressDialog(getString(R.string.text_loading));
                        Intent i = new Intent(ActivityCenter.this, RecommendActivity.class);
                        Bundle bundle = new Bundle();
                        // Passed as a Serializable extra under the key "Favourable", so the cast
                        // needs Favourable to implement Serializable or it throws here.
                        bundle.putSerializable("Favourable", (Serializable) favourables.get(pos));
                        i.putExtras(bundle);
                        launchByBottomToTopAnim(i);
                        removeProgressDialog();
                    } else {
                        ToastUtils.info(getString(R.string.text_recommend_no_detail));
                    }
                } else {
                    ToastUtils.info(getString(R.string.text_no_history));
                }
            }
        });
    }

    private void getData() {
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
        } else {
            stateLayout.showLoadingView();
            if (getDBHelper().getUser() == null) {
                // Anonymous users still get the list; the token argument is simply null.
                queryActionCenterCall = getApi().queryActionCenter(null, getPreferenceHelper().getChooseCityName(), new PromotionCallBack());
            } else {
                queryActionCenterCall = getApi().queryActionCenter(getDBHelper().getUser().getSessionToken(), getPreferenceHelper().getChooseCityName(), new PromotionCallBack());
            }
        }
    }

    /**
     * Cancelling and clearing the reference keeps a second call from cancelling the same request
     * again.
     */
    private void closeApiRequest() {
        if (queryActionCenterCall != null) {
            queryActionCenterCall.cancel();
            queryActionCenterCall = null;
        }
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeApiRequest();
    }

    class PromotionCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            try {
                // The parser receives the existing list and its result is stored back in the
                // field. The adapter only sees the data if this stays the object it was built
                // with. A JSONException from the parser switches to the error view.
                favourables = MenuSettingParseUtils.jsonToFavourable(data, favourables);
                if (favourables.size() != 0) {
                    adapter.notifyDataSetChanged();
                    stateLayout.showContentView();
                    // Saves the start time of the last item in the list as the last message time;
                    // which item comes last depends on the order the parser produces.
                    getPreferenceHelper().setLastMessageTime(favourables.get(favourables.size() - 1).getStartAt());
                } else {
                    stateLayout.showEmptyView("暂无活动~");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                stateLayout.showErrorView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Server-reported errors show their own message, while transport failures below show a
            // fixed error string.
            stateLayout.showErrorView(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }
}
