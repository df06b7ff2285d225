/*
 * Asks whether to leave a screen, in one of two layouts picked by isRspaControl. In control mode,
 * a close icon and a button pair are shown: cancel runs finish and OK runs remoteStop. Otherwise,
 * a page-finish pair is shown where cancel only dismisses and OK runs finish. setRspaControl can
 * switch modes while the dialog is up. show, dismiss and isShowing are overridden to track
 * visibility in the class's own flag.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.teldezo.digitalkeysdk.ui.BaseDialog;

public class RspaControlExitDialog extends BaseDialog {

    private Runnable finish;
    private Runnable remoteStop;
    /**
     * True from a show() call until dismiss(); isShowing returns this flag instead of the base
     * Dialog state.
     */
    private boolean isShowing = false;
    private boolean isRspaControl = false;
    /**
     * Becomes true only after setContentView. Before that, setRspaControl just stores the mode,
     * because updateUi's findViewById calls would have no views to find.
     */
    private boolean isViewCreated = false;

    public RspaControlExitDialog(Context context, Runnable finish, Runnable remoteStop, boolean isRspaControl) {
        super(context);
        this.context = context;
        this.finish = finish;
        this.remoteStop = remoteStop;
        this.isRspaControl = isRspaControl;
    }
    public boolean isRspaControl() {
        return isRspaControl;
    }

    public void setRspaControl(boolean isRspaControl) {
        // The UI is redrawn only on a real change once the views exist; this.isRspaControl is set
        // afterwards, so updateUi gets the new value as a parameter.
        if (isViewCreated && this.isRspaControl != isRspaControl) {
            updateUi(isRspaControl);
        }
        this.isRspaControl = isRspaControl;
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore from saved state, the dialog dismisses without building views, so
        // isViewCreated stays false.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_rspa_control_exit);
        isViewCreated = true;
        RelativeLayout layout = findViewById(R.id.dialog_root_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = MyUtils.getDialogWidth(context);
        layout.setLayoutParams(params);

        // The first draw uses the mode from the constructor or from an earlier setRspaControl.
        updateUi(isRspaControl);

        setCancelable(false);
    }

    private void updateUi(boolean isRspaControl){
        // Each call shows one button group, hides the other and sets the listeners again on the
        // shown group.
        if(isRspaControl){
            findViewById(R.id.btn_pop_cancel_imgview).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_control_finish_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_page_finish_buttons).setVisibility(View.GONE);
            findViewById(R.id.btn_pop_cancel_imgview).setOnClickListener(v -> dismiss());
            ViewPressEffectHelper.attach(findViewById(R.id.btn_pop_cancel_imgview));

            final BottomButton buttonLayout = findViewById(R.id.layout_control_finish_buttons);
            buttonLayout.setCancelOnClickListener(() -> {
                if (finish != null) finish.run();
                dismiss();
            });
            buttonLayout.setOkOnClickListener(() -> {
                if (remoteStop != null) remoteStop.run();
                dismiss();
            });
            // clearGap is applied to whichever group is shown, in both branches.
            buttonLayout.clearGap();

        }
        else {
            findViewById(R.id.btn_pop_cancel_imgview).setVisibility(View.GONE);
            findViewById(R.id.layout_control_finish_buttons).setVisibility(View.GONE);
            findViewById(R.id.layout_page_finish_buttons).setVisibility(View.VISIBLE);

            final BottomButton buttonLayout = findViewById(R.id.layout_page_finish_buttons);
            // In page mode, cancel only closes the dialog and runs no callback.
            buttonLayout.setCancelOnClickListener(this::dismiss);
            buttonLayout.setOkOnClickListener(() -> {
                if (finish != null) finish.run();
                dismiss();
            });
            buttonLayout.clearGap();
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }
}
