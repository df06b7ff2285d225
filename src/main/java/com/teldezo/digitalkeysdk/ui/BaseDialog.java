/*
 * Tracks open dialogs in a static list, each tagged with the simple class name of the context that
 * built it, so one call can dismiss every dialog opened from that class, including dialogs from
 * other instances of the class. onCreate and onStart add a dialog, and dismiss removes it.
 */
package com.teldezo.digitalkeysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog extends Dialog {

    private static List<BaseDialog> openDlg = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        opener = context.getClass().getSimpleName();
    }


    @Override
    public void dismiss() {
        openDlg.remove(this);
        super.dismiss();
    }

    /**
     * Dismisses the open dialogs that this context's class opened.
     */
    public static void closeDialog(Context context) {
        closeDialog(context.getClass().getSimpleName());
    }

    private static void closeDialog(String context) {
        // Loops over a copy, since dismiss removes entries from openDlg while the loop runs.
        for (BaseDialog dialog : new ArrayList<>(openDlg)) {
            if (context.equals(dialog.opener)) {
                dialog.dismiss();
            }
        }
    }

    protected Context context;

    public String opener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openDlg.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-adds a dialog that is shown again after a dismiss, when onCreate does not run again;
        // the check avoids a second entry.
        if (!openDlg.contains(this)) {
            openDlg.add(this);
        }
    }

}
