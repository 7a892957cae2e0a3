/*
 * Shows the signed-in user's saved common routes in a pull-to-refresh list and lets the user add,
 * edit, delete or pick one. user_type, read from the launching intent, is sent with every server
 * call and decides what tapping a row does. A passenger's pick is posted as an event and the
 * screen closes, while a driver's tap opens a detail screen. Every load and reload goes through
 * loadPageData, whose CommonLineAll callback refills the shared sfLineList, toggles the add view
 * and stops both refresh spinners. Edit and delete requests arrive as main-thread bus events, and
 * a finished delete posts a refresh event that this same screen consumes.
 */
package cn.cytevex.app.biz.sfc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.SfLineAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.SfcCustomerLine;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ViewGuard;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.app.event.EventDeleteSFLine;
import cn.cytevex.app.event.EventEditSFLine;
import cn.cytevex.app.event.EventRefreshDriverSFLine;
import cn.cytevex.app.event.EventRefreshSFLine;
import cn.cytevex.app.event.SFLineEvent;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Function: 常用线管理 <BR>
 */
public class SfCommonLineActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    @Bind(R.id.lv_sf_line)
    RecyclerView lvSfLine;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.state_layout)
    StateLayout stateLayout;
    @Bind(R.id.tv_add_line)
    TextView tvAddLine;

    /**
     * Pull-to-refresh wrapper handed to stateLayout so that the empty and error views can also be
     * pulled to reload; every CommonLineAll outcome stops it along with refreshLayout.
     */
    private RefreshLayout emptyRefreshLayout;

    /**
     * Backing list shared with sfLineAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<SfcCustomerLine> sfLineList = new ArrayList<>();
    private SfLineAdapter sfLineAdapter;
    private int user_type; //1 司机 2 乘客

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_line);
        ButterKnife.bind(this);
        // initView must run before loadPageData because it sets user_type, which the request
        // sends.
        initView();
        loadPageData();
    }

    private void initView() {
        // Defaults to 0 when the extra is absent; with 0, the row click below matches neither
        // branch and does nothing.
        user_type = getIntent().getIntExtra("user_type", 0);
        setDefaultBar(getString(R.string.sfc_common_line));
        ViewGuard.guard(tvAddLine);

        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is off, which is why onBeginLoadingMore is empty; only pull-to-refresh
        // reloads.
        refreshLayout.setLoadingMoreEnabled(false);

        lvSfLine.setLayoutManager(new LinearLayoutManager(this));
        sfLineAdapter = new SfLineAdapter(this, sfLineList);
        lvSfLine.setAdapter(sfLineAdapter);
        sfLineAdapter.setOnItemClickListener(new SfLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                //发布乘客--选择常用路线
                if (user_type == 2) {
                    // The chosen line goes to whichever screen listens for SFLineEvent, and
                    // finishing right away closes this picker.
                    EventUtil.sendEvent(new SFLineEvent(sfLineList.get(pos)));
                    finish();
                    //司机接单--查看常用路线
                } else if (user_type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SfcCustomerLine", sfLineList.get(pos));
                    Intent intent = new Intent(SfCommonLineActivity.this, SfDriverSlActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadPageData() {
        // Fetches the common lines for the current session and user_type; the first load and every
        // refresh path share the CommonLineAll callback.
        getApi().commonLineAll(getDBHelper().getUser().getSessionToken(), user_type, new CommonLineAll());
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout baseRefreshLayout) {
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout baseRefreshLayout) {
        loadPageData();
    }

    @OnClick(R.id.tv_add_line)
    public void addLine(View v) {
        startActivity(new Intent(this, AddSfLineActivity.class).putExtra("user_type", user_type));
    }

    /**
     * The event is removed from the bus as soon as the dialog is shown, not when the user answers,
     * so cancelling leaves nothing pending.
     */
    public void onEventMainThread(EventDeleteSFLine event) {
        showDialog(null, getString(R.string.sfc_delete_line_remainder),
                3, true, getString(R.string.confirm),
                getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // The row disappears before the server answers, and DeleteCallBack reloads
                        // from the server on error or failure to bring it back. remove matches by
                        // the line object's equals, so if nothing matches the list stays as it
                        // was.
                        sfLineList.remove(event.sfcLine);
                        sfLineAdapter.notifyDataSetChanged();
                        getApi().commonLineDelete(getDBHelper().getUser().getSessionToken(), user_type, event.sfcLine.getId(), new DeleteCallBack());
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        EventUtil.removeEvent(event);
    }

    public void onEventMainThread(EventEditSFLine event) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sfcLine", event.sfcLine);
        Intent intent = new Intent(SfCommonLineActivity.this, AddSfLineActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("user_type", user_type);
        startActivity(intent);
    }

    /**
     * DeleteCallBack posts this after a successful delete so the screen re-syncs with the server;
     * unlike EventRefreshSFLine, the event is not removed first.
     */
    public void onEventMainThread(EventRefreshDriverSFLine event) {
        loadPageData();

    }

    public void onEventMainThread(EventRefreshSFLine event) {
        EventUtil.removeEvent(event);
        loadPageData();
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        indexPage = 0;
        loadPageData();
    }

    @Override
    public void loginClick() {

    }

    class DeleteCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            ToastUtils.success(getString(R.string.text_delete_success));
            EventUtil.sendEvent(new EventRefreshDriverSFLine());
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            ToastUtils.error(msg);
            loadPageData();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            ToastUtils.error(getString(R.string.text_fail_and_retry));
            loadPageData();
        }
    }

    private class CommonLineAll extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            List<SfcCustomerLine> list = ParseHelper.parseModeList(data, "list", SfcCustomerLine.class);
            if (list.size() > 0) {
                // Exactly six lines hides the add view, and any other non-zero count shows it, so
                // a list of six cannot be added to from here.
                if (list.size() == 6) {
                    tvAddLine.setVisibility(View.GONE);
                } else {
                    tvAddLine.setVisibility(View.VISIBLE);
                }
                sfLineList.clear();
                sfLineList.addAll(list);
                sfLineAdapter.notifyDataSetChanged();
            } else {
                stateLayout.showEmptyView(getString(R.string.sfc_no_common_line_remainder), R.drawable.pic_line);
            }
            // Both spinners are stopped because the request may have been started from either the
            // list or the empty-view layout.
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            stateLayout.showErrorView(msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            stateLayout.showErrorView(R.string.error_get_data);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
        }
    }
}
