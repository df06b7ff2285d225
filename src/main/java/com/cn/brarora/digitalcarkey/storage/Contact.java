/*
 * Holds one contact phone entry as four values fixed at construction and exposed only through
 * getters, so nothing can change them afterwards.
 */
package com.cn.brarora.digitalcarkey.storage;

/**
 * A phone number of the phone's contacts, as the contact picker lists it.
 */
public class Contact {
    private final String contactId;
    private final long photoId;
    private final String name;
    private final String number;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public Contact(String contactId, long photoId, String name, String number) {
        this.contactId = contactId;
        this.photoId = photoId;
        this.name = name;
        this.number = number;
    }

    public String getContactId() {
        return contactId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
