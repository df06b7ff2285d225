package com.teldezo.digitalkeysdk.ui;

/**
 * A short message over the screen (BleProcess keeps a field of this type).
 */
public class ToastPopup {
}
