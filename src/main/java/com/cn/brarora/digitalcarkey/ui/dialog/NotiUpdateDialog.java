/*
 * Announces a new app version in one of two modes chosen by the constructor. The two-argument form
 * is mandatory: red heading, mandatory text and the update button only. The three-argument form is
 * optional: both buttons are shown, and cancel runs no. Update runs yes, opens the store for this
 * app's package through VersionInfoActivity.goMarket and dismisses. The bottom line shows the
 * server version label followed by MyDataStorage.newAppVersion.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiUpdateBinding;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.main.VersionInfoActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.ui.BaseDialog;

import java.util.Locale;

public class NotiUpdateDialog extends BaseDialog {

    private Runnable yes;
    private Runnable no;
    /**
     * Set only by the constructors: true when built with yes alone, false when no is also given.
     */
    private boolean isEssential;

    public NotiUpdateDialog(Context context, Runnable yes) {
        super(context);
        this.context = context;
        this.yes = yes;
        isEssential = true;
    }

    public NotiUpdateDialog(Context context,  Runnable yes, Runnable no){
        super(context);
        this.context = context;
        this.yes = yes;
        this.no = no;
        isEssential = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore from saved state, the dialog dismisses instead of rebuilding.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        DialogNotiUpdateBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_noti_update, null, false);
        setContentView(view.getRoot());

        LinearLayout layout = findViewById(R.id.dialog_root_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = MyUtils.getDialogWidth(context);
        layout.setLayoutParams(params);

        if (isEssential) {
            view.tvEssentialMark.setTextColor(Color.parseColor("#e63312"));
            view.tvEssentialMark.setText(context.getString(R.string.alert_update_subject));
            view.tvUpdateText.setText(R.string.alert_update_mandatory_desc);
            // Only the first flag differs from the optional branch. In this mode no is null, so a
            // cancel click would only dismiss.
            view.llBottomButton.setButtonVisible(false, true);
            view.llBottomButton.setOkBtnText(R.string.button_caption_update);
        } else {
            view.tvEssentialMark.setText(context.getString(R.string.alert_update_subject));
            view.tvUpdateText.setText(R.string.alert_update_option_desc);
            view.llBottomButton.setButtonVisible(true, true);
            view.llBottomButton.setOkBtnText(R.string.button_caption_update);
        }

        // Both texts get a scrolling movement method so long text can scroll inside its view.
        view.tvUpdateText.setMovementMethod(new ScrollingMovementMethod());
        view.tvEssentialMark.setMovementMethod(new ScrollingMovementMethod());

        // 하단에 신버전 숫자 표시
        view.tvAppVersionInfo.setText(String.format(
                Locale.getDefault(),
                "%s%s",
                context.getString(R.string.label_server_version),
                MyDataStorage.getInstance(context).newAppVersion
        ));

        view.llBottomButton.setOkOnClickListener(() -> {
            if(yes != null) yes.run();
            VersionInfoActivity.goMarket(getContext(), getContext().getPackageName());
            dismiss();
        });
        view.llBottomButton.setCancelOnClickListener(() -> {
            if(no != null) no.run();
            dismiss();
        });
        // Not cancelable, so back cannot close the dialog. In mandatory mode, update is the only
        // button.
        setCancelable(false);
    }
}
