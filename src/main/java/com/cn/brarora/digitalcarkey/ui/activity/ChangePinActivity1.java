package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.cn.brarora.digitalcarkey.R;

/**
 * First step of the PIN change: the current PIN on the PIN pad (with its reset button), handed to
 * ChangePinActivity2 as the extra currentPin; the account server checks it with the new one.
 */
public class ChangePinActivity1 extends PinAuthActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and MAX_PIN_SIZE are inherited from PinAuthActivity.
        binding.titleTextView.setText(R.string.label_input_current_pin_number);
        binding.pinHiddenEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the hidden field reaches the full PIN length; shorter input just
                // waits.
                if (s.length() == MAX_PIN_SIZE) {
                    pinVerify(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void pinVerify(String pin) {
        Intent intent = new Intent(this, ChangePinActivity2.class);
        intent.putExtra("currentPin", pin);
        startActivity(intent);
        finish();
    }
}
