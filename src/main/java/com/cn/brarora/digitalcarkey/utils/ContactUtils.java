package com.cn.brarora.digitalcarkey.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.cn.brarora.digitalcarkey.storage.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts.
 */
public class ContactUtils {

    /**
     * Every phone number of the contacts, by name; empty when they cannot be read.
     */
    public static List<Contact> getContactListAll(Context context) {
        List<Contact> list = new ArrayList<>();
        String[] columns = {Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        // The query may return null, and the loop allows for it. try-with-resources closes the
        // cursor. Each row is one number, so a contact with two numbers appears twice. Rows are
        // sorted by display name.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, columns, null, null, Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                // a contact saved without a number has none (""), not the text "null" the picker's search would find
                list.add(new Contact(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.isNull(3) ? "" : cursor.getString(3)));
            }
        }
        return list;
    }
}
