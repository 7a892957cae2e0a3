/*
 * Reads phone-number rows from the device contacts into Contact objects, each with a one-letter
 * index. getContacts queries the contacts provider and passes the cursor to getAllContacts, which
 * consumes and closes it. When no cursor comes back or the result is empty, a permission notice is
 * shown and null is returned instead of a list.
 */
package cn.cytevex.app.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import cn.cytevex.app.R;
import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.app.models.Contact;
import cn.cytevex.ui.widget.dialog.alert.SweetAlertDialog;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * Walks the cursor from its current position and always closes it, even when a read throws, so
     * the caller must not use it afterwards. Each phone row becomes its own Contact, so a person
     * with two numbers appears twice.
     */
    public static List<Contact> getAllContacts(Cursor phone) {
        List<Contact> mobileList = new ArrayList<>();
        try {
        while (phone.moveToNext()) {
            // 取出手机联系人电话号码
            String phoneNumber = phone
                    .getString(phone
                            .getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
            String phoneName = phone.getString(phone
                    .getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            Contact contact = new Contact();
            contact.setName(phoneName);
            try {
                // The index is the first char of the uppercased short pinyin. For example, a name
                // whose short pinyin is "zs" gets index "Z". A name that is missing, has no short
                // pinyin or throws PinyinException is left out of the list.
                if (phoneName == null) {
                    // Skips this row; the Contact built above is discarded.
                    continue;
                }
                String shortPinyin = PinyinHelper.getShortPinyin(phoneName);
                if (shortPinyin.isEmpty()) {
                    continue;
                }
                String shortPinyinUpper = shortPinyin.toUpperCase();
                // charAt(0) + "" turns the char into a one-character String, the form
                // ComparatorLetter compares.
                contact.setIndex(shortPinyinUpper.charAt(0) + "");
                contact.setPhoneNumber(phoneNumber);
                mobileList.add(contact);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        } finally {
            phone.close();
        }
        return mobileList;
    }

    /**
     * Returns null, not an empty list, when the query gives no cursor or no contacts, so callers
     * must check for null. Every column is requested.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static ArrayList<Contact> getContacts(BaseActivity context) {
        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 取得电话本中开始一项的光标，必须先moveToNext()函数，否则出错
        Cursor mCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                null, null);
        ArrayList<Contact> contactArrayList = null;
        if (mCursor != null) {
            // The cast holds because getAllContacts always builds an ArrayList.
            ArrayList<Contact> contacts = (ArrayList<Contact>) getAllContacts(mCursor);
            //两种情景,假如没有权限，或者是修改了名字后contacts为0
            if (contacts == null || contacts.size() <= 0) {
                // getAllContacts never returns null, so only the empty case applies here.
                showPermissionDialog(context);
            } else {
                contactArrayList = contacts;
            }
        } else {
            showPermissionDialog(context);
        }
        return contactArrayList;
    }

    /**
     * The message is the fail1 text, then the app name, then the fail2 text; the confirm listener
     * only dismisses the dialog with its animation.
     */
    private static void showPermissionDialog(BaseActivity context) {
        context.showDialog(context.getString(R.string.notice),
                context.getString(R.string.text_contacts_permission_fail1) + context.getString(R.string.app_name)
                        + context.getString(R.string.text_contacts_permission_fail2), 0, false,
                context.getString(R.string.confirm), null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, null);
    }
}
