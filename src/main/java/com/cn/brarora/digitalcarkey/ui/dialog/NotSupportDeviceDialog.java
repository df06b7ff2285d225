/*
 * Informs the user that the phone is not supported. It offers OK and a button that opens the
 * dialer with the customer centre number. Both paths run the optional yes callback and then
 * dismiss. The dialog is not cancelable, so these are the only ways to close it.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.teldezo.digitalkeysdk.ui.BaseDialog;

public class NotSupportDeviceDialog extends BaseDialog {

    /**
     * Optional; it stays null with the one-argument constructor, and both handlers skip it then.
     */
    private Runnable yes;

    public NotSupportDeviceDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NotSupportDeviceDialog(Context context, Runnable yes){
        this(context);
        this.yes = yes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored from saved state, the dialog dismisses instead of rebuilding its views.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_service_info_not_support_phone);

        LinearLayout layout = findViewById(R.id.dialog_root_layout);
        // The cast requires the root layout's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.width = MyUtils.getDialogWidth(context);
        layout.setLayoutParams(params);

        BottomButton buttonLayout = findViewById(R.id.ll_bottom_button);
        buttonLayout.setOkOnClickListener(() -> {
            if (yes != null) yes.run();
            dismiss();
        });
        // 고객센터 전화 연결
        View dialBtn = findViewById(R.id.btn_dial_textview);
        dialBtn.setOnClickListener(v -> {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in. If starting it
                // fails, the error is printed and yes still runs before dismissing.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(context.getString(R.string.customer_center_tel)));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (yes != null) yes.run();
            dismiss();
        });
        ViewPressEffectHelper.attach(dialBtn);
        setCancelable(false);
    }

}
