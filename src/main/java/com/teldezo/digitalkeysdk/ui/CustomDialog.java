package com.teldezo.digitalkeysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends BaseDialog {

    static {
        System.loadLibrary("sdklib2");
    }

    private CustomDialogListener listener;

    /**
     * Native onCreate is declared here as well; the listener is kept for it and is never called
     * from Java code.
     */
    public CustomDialog(Context context, CustomDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    public interface CustomDialogListener {
        void onCreate(Dialog dialog);
    }

}
