/*
 * Shows an exit confirmation dialog with one of two button groups, chosen by isRspaControl; one
 * button runs the finish Runnable and the others dismiss the dialog. The dialog tracks its own
 * showing state in a field set by show and dismiss, and it registers in BaseDialog's open list, so
 * closeDialog can close it too.
 */
package com.teldezo.digitalkeysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;

/**
 * 원격제어 종료 버튼을 클릭하였을 때 노출되는 종료 다이얼로그
 * isRspaControl에 따라 다이얼로그 UI 변경되도록 설정
 */
public class RspaControlExitDialog extends BaseDialog {

    /**
     * isShowing = 현재 Dialog가 보여지고 있는 상태 값
     */
    private boolean isShowing = false;
    /**
     * Read only by onCreate; calling setRspaControl after the dialog is created does not change
     * the buttons on screen.
     */
    private boolean isRspaControl = false;  // default

    private Runnable finish;
    private Runnable remoteStop;

    public RspaControlExitDialog(Context context, Runnable finish, Runnable remoteStop, boolean isRspaControl) {
        super(context);
        this.context = context;
        this.finish = finish;
        this.remoteStop = remoteStop;
        this.isRspaControl = isRspaControl; // true: RSPA Control | false: 일반 종료
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt from saved state is closed at once, before any content is set.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_rspa_control_exit);
        RelativeLayout dialogRootLayout = findViewById(R.id.dialog_root_layout);
        // Cast to FrameLayout.LayoutParams, so the root's parent must be a FrameLayout; the width
        // comes from SDKUtils.getDialogWidth.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialogRootLayout.getLayoutParams();
        lp.width = SDKUtils.getDialogWidth(context);
        dialogRootLayout.setLayoutParams(lp);
        updateUi(isRspaControl);                // 화면 갱신

        // The back key and outside touches do not close it; only its buttons do.
        setCancelable(false);
    }

    /**
     * dialog의 화면상태를 변경하기 위한 함수
     */
    private void updateUi(boolean isShowing) {
        if(isShowing) { // RSPA Control
            findViewById(R.id.btn_pop_cancel_imgview).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_control_finish_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_page_finish_buttons).setVisibility(View.GONE);

            findViewById(R.id.btn_pop_cancel_imgview).setOnClickListener(v -> {  // 팝업 닫기 (this.dismiss())
                        this.dismiss();
                    }
            );
            ViewPressEffectHelper.attach(findViewById(R.id.btn_pop_cancel_imgview));

            SDKBottomButton controlFinishButtonLayer = findViewById(R.id.layout_control_finish_buttons);
            controlFinishButtonLayer.setCancelOnClickListener(() -> {
                finish.run();
            });
            controlFinishButtonLayer.setOkOnClickListener(() -> {
                this.dismiss();
            });
            controlFinishButtonLayer.clearGap();
        } else {   // RKE (normal page)
            findViewById(R.id.btn_pop_cancel_imgview).setVisibility(View.GONE);
            findViewById(R.id.layout_control_finish_buttons).setVisibility(View.GONE);
            findViewById(R.id.layout_page_finish_buttons).setVisibility(View.VISIBLE);
            SDKBottomButton pageFinishButtonLayer = findViewById(R.id.layout_page_finish_buttons);
            pageFinishButtonLayer.setCancelOnClickListener(this::dismiss);
            pageFinishButtonLayer.setOkOnClickListener(() -> {
                finish.run();
            });
            pageFinishButtonLayer.clearGap();
        }
    }

    @Override
    public void dismiss() {
        // Clears the field first so that isShowing reports false, then BaseDialog removes the
        // dialog from the open list.
        isShowing = false;
        super.dismiss();
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void show() {
        isShowing = true;
        super.show();
    }

    public void setRspaControl(boolean rspaControl) {
        isRspaControl = rspaControl;
    }

    public boolean isRspaControl() {
        return isRspaControl;
    }
}
