/*
 * Full-screen dialog without a title. It loads the user's contacts from the server, pre-checks
 * those whose id matches a contact the caller already chose, and lets the adapter toggle checks.
 * mContacts is the one list shared with the adapter: the server callback refills it in place and
 * notifies the adapter, and confirm reads the checked flags from that same list before passing the
 * checked contacts to the listener and dismissing. No request is made when no user is stored.
 */
package cn.cytevex.app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.AddContactAdapter;
import cn.cytevex.app.commlib.base.BaseDialogFragment;
import cn.cytevex.app.commlib.db.User;
import cn.cytevex.app.commlib.models.Contact;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the user's saved passengers with a check each; those already chosen start checked, and
 * confirm hands back the checked ones.
 */
public class AddPassengerDialog extends BaseDialogFragment {

    /**
     * Contacts the caller already picked; only their ids are read.
     */
    private List<Contact> mChosen;
    /**
     * The same instance is given to the adapter, so it must be cleared and refilled, never
     * replaced.
     */
    private List<Contact> mContacts = new ArrayList<>();
    private AddContactAdapter mAdapter;
    private OnContactPickListener mContactPickListener;

    /**
     * The arguments are stored in fields rather than in a Bundle.
     */
    public static AddPassengerDialog newInstance(List<Contact> chosen, OnContactPickListener listener) {
        AddPassengerDialog dialog = new AddPassengerDialog();
        dialog.mChosen = chosen;
        dialog.mContactPickListener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own gray area fill the screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_passenger, container);
        RecyclerView rvPassenger = (RecyclerView) view.findViewById(R.id.rv_passenger);
        rvPassenger.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AddContactAdapter(getContext(), mContacts);
        // The adapter records a row's check on its contact only while a listener is set.
        mAdapter.setOnItemClickListener(new AddContactAdapter.OnItemClickListener() {
            @Override
            public void onContactChange(Contact contact, boolean checked) {
            }

            @Override
            public void onItemClick(Contact contact) {
            }
        });
        rvPassenger.setAdapter(mAdapter);
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Tapping the gray area or cancel dismisses without calling the listener.
        view.findViewById(R.id.fl_gray).setOnClickListener(cancel);
        view.findViewById(R.id.btn_cancel).setOnClickListener(cancel);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked flags decide the result, so a previously chosen contact the
                // user unticked drops out.
                List<Contact> checked = new ArrayList<>();
                for (Contact contact : mContacts) {
                    if (contact.isChecked()) {
                        checked.add(contact);
                    }
                }
                if (mContactPickListener != null) {
                    // An empty list is still delivered when nothing is checked.
                    mContactPickListener.onOrderTimePick(checked);
                }
                dismiss();
            }
        });
        // With no stored user nothing is requested, and the list stays empty.
        User user = getDBHelper().getUser();
        if (user != null) {
            getApi().queryContactsList(user.getSessionToken(), user.getId(), new ContactsCallBack());
        }
        return view;
    }

    private class ContactsCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            // Cleared first so that a repeated answer does not duplicate rows.
            mContacts.clear();
            for (Contact contact : ParseHelper.parseModeList(data, "contacts", Contact.class)) {
                // Every row starts unchecked and is checked again only when some chosen contact
                // has the same id.
                contact.setChecked(false);
                if (mChosen != null) {
                    for (Contact chosen : mChosen) {
                        if (chosen.getId() == contact.getId()) {
                            contact.setChecked(true);
                        }
                    }
                }
                mContacts.add(contact);
            }
            // The adapter shows the refilled list only after this notify.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Errors are only shown as a toast; the list keeps whatever it held before.
            ToastUtils.error(msg);
        }
    }

    public interface OnContactPickListener {
        void onOrderTimePick(List<Contact> contacts);
    }
}
