/*
 * Shows the contacts passed in the launching intent as an alphabetically sorted list and returns
 * the contact the user taps. Tapping an item sends it back under "CONTACT_KEY" with RESULT_OK and
 * closes the screen. Picking a letter on the side bar scrolls to the first contact with that
 * index.
 */
package cn.cytevex.app.biz.wyc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.cytevex.app.R;
import cn.cytevex.app.adapter.ContactsAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.models.Contact;
import cn.cytevex.app.utils.ComparatorLetter;
import cn.cytevex.app.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录页面
 */
public class TelephoneBookActivity extends ActionBarActivity {

    private RecyclerView rvContacts;
    private WaveSideBar sideBar;

    /**
     * Shared by the adapter, the item click handler and the side bar; list positions in all three
     * refer to this list after it has been sorted.
     */
    private ArrayList<Contact> mContacts = new ArrayList<Contact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        List<Contact> contact = intent.getParcelableArrayListExtra("key");
        // initData must run before initView, because initView sorts this list and hands it to the
        // adapter. If the intent has no "key" extra, contact is null and addAll throws a
        // NullPointerException.
        initData(contact);
        initView();
    }

    private void initView() {

        setContentView(R.layout.activity_telephone_book);
        setDefaultBar("通讯录");

        rvContacts = findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        // Sorting in place before the adapter is built keeps adapter positions equal to indexes in
        // mContacts, which the click handler and the side bar both rely on.
        Collections.sort(mContacts, new ComparatorLetter());

        ContactsAdapter contactsAdapter = new ContactsAdapter(mContacts, R.layout.item_contacts);
        contactsAdapter.setItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // putExtra has no Contact overload, so the cast selects the Parcelable one; items
                // read with getParcelableArrayListExtra are Parcelable.
                intent.putExtra("CONTACT_KEY", (Parcelable) mContacts.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rvContacts.setAdapter(contactsAdapter);

        sideBar = findViewById(R.id.side_bar);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // A linear scan stops at the first contact whose index equals the chosen letter
                // and places it at the top with zero offset. Because the list is sorted, that is
                // the head of the letter's group; with no match, nothing scrolls.
                for (int i = 0; i < mContacts.size(); i++) {
                    if (mContacts.get(i).getIndex().equals(index)) {

                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);

                        break;
                    }
                }

            }
        });
    }

    private void initData(List<Contact> contact) {
        mContacts.addAll(contact);
    }


}
