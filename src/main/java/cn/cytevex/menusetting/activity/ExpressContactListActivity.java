/*
 * Shows the signed-in user's saved delivery contacts inside a state layout. The state layout
 * switches between loading, content, empty, error and login views. The list reloads on every
 * resume, so contacts added through the add button, which opens the add screen with "from" 3,
 * appear on return. A tap returns the contact as an ExpressContactEvent tagged with this screen's
 * "from" value and closes the screen. A long press asks for confirmation, then deletes the contact
 * on the server and drops it from the local list without refetching. Pull-to-refresh is wired on
 * both the normal list and the empty view, and both refresh spinners are ended when a list request
 * finishes.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.event.ExpressContactEvent;
import cn.cytevex.app.commlib.models.ExpressContact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.app.commlib.utils.EventUtil;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.ExpressContactAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/MenuSetting/ExpressContactListActivity")
public class ExpressContactListActivity extends ActionBarActivity {
    Button btAdd;
    StateLayout stateLayout;
    RefreshLayout refreshLayout;
    RecyclerView lvContacts;
    ExpressContactAdapter contactAdapter;
    List<ExpressContact> contactList = new ArrayList<>();
    /**
     * Taken from the launch bundle and echoed unchanged in the event sent when a contact is
     * picked.
     */
    int mFrom;
    private RefreshLayout emptyRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_contact_list);
        Bundle bundle = null;
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }
        mFrom = bundle.getInt("from");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here with the loading overlay keeps the list current after returning from the
        // add screen.
        getData(true);
    }

    private void initView() {
        setDefaultBar("常用联系人");
        btAdd = (Button) findViewById(R.id.btn_add);
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Mode 3 makes the add screen hide its own contact list and show only the form.
                bundle.putInt("from", 3);
                ARouterUtil.router(ExpressContactListActivity.this,
                        "/MenuSetting/ExpressContactAddActivity", bundle);
            }
        });

        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        lvContacts = (RecyclerView) findViewById(R.id.lv_contacts);
        lvContacts.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new ExpressContactAdapter(this, contactList);
        contactAdapter.setOnItemClickListener(new ExpressContactAdapter.OnItemClickListener() {
            @Override
            public void onLongClick(final ExpressContact contact) {
                // 删除
                showDialog("","您确定删除该联系人吗？", SweetAlertDialog.WARNING_TYPE, true, getString(R.string.confirm),
                        getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The dialog is dismissed before the request starts, so the
                                // progress dialog from delContact is the only one left showing.
                                delContact(contact);
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
            }

            // Like the add screen, the pick is delivered on the event bus carrying mFrom, and then
            // this screen closes.
            @Override
            public void onItemClick(ExpressContact contact) {
                //选择
                EventUtil.sendEvent(new ExpressContactEvent(contact, mFrom));
                finish();
            }
        });
        lvContacts.setAdapter(contactAdapter);

        // A separate refresh layout is handed to the state layout so the empty view can be pulled
        // to refresh as well.
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout base) {
                // 当下拉刷新时，更新界面显示的数据
                getData(false);
            }
        });
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        // The retry button reloads with the loading overlay, while the login button opens a
        // non-cancellable login dialog.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                getData(true);
            }

            @Override
            public void loginClick() {
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                // Allowing state loss lets the dialog be added even if the activity state has
                // already been saved.
                ft.commitAllowingStateLoss();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout base) {
                // 当下拉刷新时，更新界面显示的数据
                getData(false);
            }
        });
        //加载更多需要开启，true为结束加载
        refreshLayout.setLoadMoreFinished(true);
    }

    /**
     * load is true for first loads and retries, which show the loading overlay; pull-to-refresh
     * passes false so the current list stays visible.
     */
    private void getData(boolean load) {
        if (load) {
            stateLayout.showLoadingView();
        }
        User user = getDBHelper().getUser();
        if (user == null) {
            // No request is made for a missing user; the login view replaces the loading view.
            stateLayout.showLoginView();
        } else {
            getApi().queryExpressContactsList(user.getSessionToken(), user.getId(),
                    new ContactsListCallBack());
        }
    }

    private void delContact(ExpressContact contact) {
        User user = getDBHelper().getUser();
        showProgressDialog("删除中");
        // The clicked contact is kept by the callback so that exactly that object can be removed
        // on success.
        getApi().delContact(user.getSessionToken(), contact.getId(), new DeleteCallBack(contact));
    }

    private class ContactsListCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Content is shown first and then swapped for the empty view if the reply held no
            // contacts.
            stateLayout.showContentView();
            ArrayList<ExpressContact> list = ParseHelper
                    .parseModeList(data, "contacts", ExpressContact.class);
            contactList.clear();
            contactList.addAll(list);
            contactAdapter.notifyDataSetChanged();
            // Both spinners are ended because the refresh could have started from either the list
            // or the empty view.
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            if (contactList.size() == 0 && stateLayout != null) {
                stateLayout.showEmptyView(R.string.text_empty_contacts, R.drawable.pic_empty_contacts);
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // For these two codes, the login view is shown only when no user is stored locally;
            // otherwise the state layout keeps whatever view it had.
            if (code == 40101 || code == 40109)
            {
                if (getDBHelper().getUser() == null)//服务端返回状态码40101&登录状态已失效
                    stateLayout.showLoginView();
            } else {
                stateLayout.showErrorView(msg);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // A transport failure shows the generic load error instead of a server message.
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }

    private class DeleteCallBack extends CallbackHandler {
        ExpressContact mContact;

        public DeleteCallBack(ExpressContact contact) {
            mContact = contact;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // Removes the same object the long press delivered; the list is not fetched again, so
            // the server's new order is not reflected.
            contactList.remove(mContact);
            contactAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            removeProgressDialog();
            ToastUtils.error(R.string.error_get_data);
        }
    }

}
