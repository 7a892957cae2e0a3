/*
 * Lists the user's saved contacts and lets them add one or delete one. The list loads in getData,
 * which runs on every onResume and on pull to refresh, and ContactsListCallBack fills the shared
 * contactList. A StateLayout switches among loading, content, empty, error and login views. A long
 * press asks for confirmation, then delContact sends the delete, and DeleteCallBack removes the
 * item from the list on success.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.dialog.LoginDialog;
import cn.cytevex.app.commlib.models.Contact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;
import cn.cytevex.app.commlib.utils.ZebraLoadingUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.ContactAdapter;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.cytevex.refreshlayout.RefreshLayout;
import com.cytevex.refreshlayout.api.BaseRefreshLayout;
import com.cytevex.refreshlayout.listener.OnRefreshListener;
import com.cytevex.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactListActivity extends ActionBarActivity {

    Button btAdd;
    RecyclerView lvContacts;
    StateLayout stateLayout;
    RefreshLayout refreshLayout;
    private RefreshLayout emptyRefreshLayout;
    ContactAdapter contactAdapter;
    /**
     * One list object is shared with the adapter. Callbacks change it in place with clear, addAll
     * and remove and then notify the adapter, so the list is never replaced.
     */
    List<Contact> contactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads, with the loading view, each time the screen comes back to the front, including
        // on return from ContactAddActivity.
        getData(true);
    }

    private void initView() {
        setDefaultBar("常用联系人");

        btAdd = (Button) findViewById(R.id.btn_add);
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactListActivity.this, ContactAddActivity.class));
            }
        });

        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);

        lvContacts = (RecyclerView) findViewById(R.id.lv_contacts);

        lvContacts.setLayoutManager(new LinearLayoutManager(this));

        contactAdapter = new ContactAdapter(this, contactList);
        contactAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {

            // A tap does nothing. Only a long press acts on a contact.
            @Override
            public void onItemClick(Contact contact) {

            }

            @Override
            public void onLongClick(final Contact contact) {
                // Confirm closes the dialog and starts the delete. Cancel only closes it.
                showDialog("", "您确定删除该联系人吗？", SweetAlertDialog.WARNING_TYPE, true,
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                ContactListActivity.this.delContact(contact);
                            }
                        },
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
            }
        });
        lvContacts.setAdapter(contactAdapter);


        // Both refresh layouts call getData(false), so a pull keeps the current view and shows no
        // loading view. Every list callback ends refreshing on both.
        emptyRefreshLayout = new RefreshLayout(this);//用于空列表防止不能下拉
        // 设置刷新监听器
        emptyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
                getData(false);
            }
        });


        // 设置页面加载动画
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        // Handed to the state layout, which uses it for the views that replace the list, such as
        // the empty view.
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                getData(true);
            }

            @Override
            public void loginClick() {
                // The login dialog cannot be cancelled. commitAllowingStateLoss lets the
                // transaction run even after the activity's state is saved.
                LoginDialog loginDialog = new LoginDialog();
                loginDialog.setCancelable(false);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(loginDialog, null);
                ft.commitAllowingStateLoss();
            }
        });


        // 设置刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // Load-more is marked finished, since the contacts come in one request with no paging.
        refreshLayout.setLoadMoreFinished(true);

    }

    /**
     * The loading flag only controls whether the loading view is shown first. With no stored user
     * the login view is shown and no request is sent.
     */
    private void getData(boolean loading) {
        if (loading) {
            stateLayout.showLoadingView();
        }
        User user = getDBHelper().getUser();
        if (user == null) {
            stateLayout.showLoginView();
        } else {
            getApi().queryContactsList(user.getSessionToken(), user.getId(), new ContactsListCallBack());
        }
    }


    private void delContact(Contact contact) {
        // The user is read again here rather than kept from getData.
        User user = getDBHelper().getUser();
        showProgressDialog("删除中");
        getApi().delContact(user.getSessionToken(), contact.getId(), new DeleteCallBack(contact));
    }

    private class DeleteCallBack extends CallbackHandler {

        /**
         * Holds the exact object from contactList, so remove on success takes out that entry.
         */
        Contact mContact;

        public DeleteCallBack(Contact contact) {
            this.mContact = contact;
        }

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            removeProgressDialog();
            // The entry is removed locally, with no new request, so the list stays as it was apart
            // from this contact.
            contactList.remove(mContact);
            contactAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int error, String msg) {
            super.onError(error, msg);
            removeProgressDialog();
            ToastUtils.error(msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            removeProgressDialog();
            ToastUtils.error(R.string.error_get_data);
        }
    }

    private class ContactsListCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            stateLayout.showContentView();
            // Reads the array under the "contacts" key of the response.
            List<Contact> tmpList = ParseHelper.parseModeList(data, "contacts", Contact.class);
            contactList.clear();
            contactList.addAll(tmpList);
            contactAdapter.notifyDataSetChanged();
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();

            // The content view is shown first and then swapped for the empty view when the server
            // returned zero contacts.
            if (contactList.size() == 0) {
                if (stateLayout != null) {
                    stateLayout.showEmptyView(R.string.text_empty_contacts, R.drawable.pic_empty_contacts);
                }
            }
        }

        @Override
        public void onError(int error, String msg) {
            super.onError(error, msg);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            // session token codes
            if (error == 40101
                    || error == 40109) {
                // For these two codes the login view appears only when no user is stored.
                // Otherwise the state layout keeps its current view.
                if (getDBHelper().getUser() == null) {
                    stateLayout.showLoginView();
                }
            } else {
                // Any other code shows the server's message in the error view.
                stateLayout.showErrorView(msg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            refreshLayout.endRefreshing();
            emptyRefreshLayout.endRefreshing();
            stateLayout.showErrorView(R.string.error_get_data);
        }
    }


}
