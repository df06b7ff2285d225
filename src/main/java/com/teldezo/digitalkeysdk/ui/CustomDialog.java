/*
 * Builds a dialog whose content comes from a caller-supplied listener, which receives the dialog
 * in onCreate after BaseDialog has added it to the open list.
 */
package com.teldezo.digitalkeysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends BaseDialog {

    private CustomDialogListener listener;

    /**
     * The listener builds the dialog's content in onCreate.
     */
    public CustomDialog(Context context, CustomDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener.onCreate(this);
    }

    public interface CustomDialogListener {
        void onCreate(Dialog dialog);
    }

}
