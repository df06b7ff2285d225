/*
 * Shows an icon and a title as one button and, on press, turns its rkeAction number into an RkeCmd
 * that is posted on SDKEventBus as RKE_COMMAND, unless the app's RkeButtonCallback returns false.
 * After enablePTRAction, a press also starts a hold loop on a main-looper Handler that posts
 * RKE_HOLD_CMD every 500 ms, with a 3000 ms no-feedback message and a 9000 ms timeout, and release
 * or cancel ends the loop through finishHoldTask. While attached to a window the view listens on
 * the bus, and RKE_HOLD_RSPS replies go to responseRkeHold. The touch listeners, the handler and
 * the bus replies share the hold flags and the current sub-function byte.
 */
package com.teldezo.digitalkeysdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConstants;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * RKE 버튼 뷰. 버튼을 누르면 rkeAction에 해당하는 RKE 커맨드를 전송한다.
 */
public class RkeButtonView extends LinearLayout {
    private static final String TAG = RkeButtonView.class.getSimpleName();
    /**
     * Interval in ms between repeated RKE_HOLD_CMD posts while a hold is running.
     */
    public static final int RQST_SUB_FUNCTION_CMD_MS = 500;
    /**
     * Asset paths chosen by the rke_font attribute index; an index past the end falls back to the
     * first entry.
     */
    private static final String[] fonts = {"fonts/GenesisSansHeadCN-Light.otf",
            "fonts/GenesisSansHeadCN-Regular.otf",
            "fonts/GenesisSansTextCN-Bold.otf",
            "fonts/GenesisSansTextCN-Regular.otf",
    };
    /**
     * Static cache keyed by font index and shared by all buttons, so repeated inflations reuse an
     * already loaded Typeface.
     */
    private static final HashMap<Integer, Typeface> typefaceList = new HashMap<>();

    /**
     * One of the RKE_* constants below, read from the rke_category attribute; it selects the
     * command that setRkeAction sends.
     */
    int rkeAction;


    /**
     * Optional; when it is null, every command is posted without asking the app.
     */
    private RkeButtonCallback rkeButtonCallback;

    public void setRkeButtonCallback(RkeButtonCallback callback) {
        rkeButtonCallback = callback;
    }


    public interface RkeButtonCallback {
        /**
         * @return false when the app does not send the command
         */
        boolean onClickRkeButton(RkeCmd rkeCmd, Drawable icon, String string);
    }

    public RkeButtonView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public RkeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public RkeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Context given to the constructor; it is used for strings and drawables and as the sender of
     * bus messages.
     */
    Context context;

    /**
     * Checks the cache with the requested index before clamping it. An index past the end, such as
     * 5 with four fonts, therefore misses the cache every time, loads fonts[0] again and
     * overwrites the entry stored under key 0.
     */
    private Typeface getTypeface(Context context, int index) {

        if (typefaceList.containsKey(index)) {
            return typefaceList.get(index);
        }

        if (fonts.length <= index) {
            index = 0;
        }

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fonts[index]);
        typefaceList.put(index, typeface);
        return typefaceList.get(index);
    }

    /**
     * Resource ids kept so that setRkeAction can pass the icon and title to the callback; 0 means
     * none.
     */
    int imageViewResource = 0;
    int textResource = 0;

    /**
     * Inflates the layout without attaching it, adds it as a child, and then applies the
     * attributes. Without attrs, font 0 and door lock are used; with attrs, the font defaults to
     * index 3.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View givenFeatureView = inflater.inflate(R.layout.rke_button_view, this, false);
        addView(givenFeatureView);

        ImageView imageView = givenFeatureView.findViewById(R.id.icon);
        TextView textView = givenFeatureView.findViewById(R.id.title);

        int fontType = 0;

        int color = 0;
        int textSize = 0;
        if (attrs != null) {
            TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.RkeButtonView);
            fontType = params.getInt(R.styleable.RkeButtonView_rke_font, 3);
            rkeAction = params.getInt(R.styleable.RkeButtonView_rke_category, RKE_DOOR_LOCK);
            textResource = params.getResourceId(R.styleable.RkeButtonView_rke_button_text, 0);
            color = params.getColor(R.styleable.RkeButtonView_rke_Color, 0);
            textSize = params.getDimensionPixelSize(R.styleable.RkeButtonView_rke_text_size, 0);
            imageViewResource = params.getResourceId(R.styleable.RkeButtonView_rke_image, 0);
        }
        textView.setTypeface(getTypeface(context, fontType));
        textView.setIncludeFontPadding(false);

        // Applied only when a size attribute is set; otherwise the layout's text size is kept.
        if (textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textResource != 0) {
            textView.setText(textResource);
        }

        // A color of 0, which is fully transparent, counts as unset and keeps the layout's color.
        if (color != 0) {
            textView.setTextColor(color);
        }

        if (imageViewResource != 0) {
            imageView.setImageResource(imageViewResource);
        }

        // Installs the press-feedback touch listener; its onTouch returns false, so normal click
        // handling still runs on release.
        setRkeButtonAction();

        // The overridden performClick below does not call super, so a tap sends the command from
        // performClick rather than through this listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() == false) {
                    return;
                }
                setRkeAction(rkeAction);
            }
        });

    }

    /**
     * A press dims the button to half alpha and records the press state. Release or cancel
     * restores the button through finishHoldTask; otherwise the delayed timeout message restores
     * it 3000 ms after the press.
     */
    private void setRkeButtonAction() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                if (action == MotionEvent.ACTION_DOWN) {
                    if (v instanceof RkeButtonView) {
                        // On press, WHAT_RKE_HOLD_TIMEOUT is posted after the 3000 ms no-feedback
                        // delay rather than the 9000 ms hold timeout; it restores the button.
                        getBleHandler().sendEmptyMessageDelayed(WHAT_RKE_HOLD_TIMEOUT, RKE_HOLD_NO_FEEDBACK_TIMEOUT);

                        Log.d(TAG, "onMessageEvent() request RkeHold() for Sub Function-- 1");
                        // Clears the finish flag so that a later cancel still ends the hold.
                        reqFinishRkeHold = false;
                        isButtonPress = true;
                        // subFunctionCmd is 0 unless enablePTRAction has set it.
                        currSubFuncCmd = ((RkeButtonView) v).subFunctionCmd;
                        startBleCtrlView = v;
                        setAlpha(0.5F);
                    }
                } else if (action == MotionEvent.ACTION_UP) {   // 버튼 눌림 해제
                    Log.d(TAG, "onMessageEvent() request RkeHold() for Sub Function-- 2");
                    isButtonPress = false;
                    // When this is false, the button stays dimmed until the timeout message or a
                    // hold reply ends the hold.
                    if (isCheckFeedback || !isActiveHoldButton) {   // 버튼눌림 해제시 즉시 hold 커맨드 종료 요청
                        checkRkeHoldFeedback(false);
                        finishHoldTask();
                    }

                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    // Skips a second finish when one was already requested after the press.
                    if (reqFinishRkeHold == false) {
                        finishHoldTask();
                    }
                }
                // Not consuming the event lets View's own handling run, so performClick still
                // fires on a tap.
                return false;
            }
        });
    }

    private void test1() {
        SDKEventBus.getDefault().register(this);
    }

    /**
     * Unregisters, so a detached view no longer receives hold replies.
     */
    private void test2() {
        SDKEventBus.getDefault().unregister(this);
    }

    /**
     * On the bus while shown, for the hold responses (RKE_HOLD_RSPS).
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        test1();
    }

    @Override
    protected void onDetachedFromWindow() {
        test2();
        super.onDetachedFromWindow();
    }

    /**
     * PTR 동작을 처리할 callback interface
     */
    public interface PtrHoldCallback {
        void onComplete();

        void onFail();

        void onStart();

        void onShortPush();

        void onTimeOut();

        /*
         * 피드백 확인 후 약 3초간 응답이 없을 경우 호출됨
         */
        void onNoFeedBack();
    }

    /**
     * Set only by enablePTRAction; it is null on an ordinary button.
     */
    private PtrHoldCallback ptrHoldCallback;

    /**
     * PTR 동작을 처리할 touch listener 를 설정하고 callback 을 전달한다.
     */
    public void enablePTRAction(PtrHoldCallback ptrHoldCallback) {
        // Drops the click listener so that presses go only through the touch listener below, which
        // replaces the one set by setRkeButtonAction.
        setOnClickListener(null);
        this.ptrHoldCallback = ptrHoldCallback;
        // the held trunk's sub-function command: open execute, the trunk's RKE byte (0x03)
        subFunctionCmd = RkeCmd.TRUNK_OPEN.getCmd();
        final RkeButtonView v = this;
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getActionMasked();

                if (action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_UP) {

                    Log.d(TAG, "onTouch: ttttt ACTION_CANCEL");
                    // A release or cancel reports onTimeOut and then, from finishHoldTask,
                    // onComplete, in that order.
                    ptrHoldCallback.onTimeOut();
                    finishHoldTask();   // the hold command ends with the press

                } else if (action == MotionEvent.ACTION_DOWN) {

                    Log.d(TAG, "onTouch: ttttt ACTION_DOWN");

                    // The press first sends the button's own RKE_COMMAND through setRkeAction,
                    // which does nothing when the view is disabled; the hold loop below starts
                    // either way.
                    setRkeAction(rkeAction);

                    if (v instanceof RkeButtonView) {
                        currSubFuncCmd = subFunctionCmd;
                        // Example: hold commands go out at 0, 500, 1000 ms and so on while the
                        // button is held. A press held for 4 s gets onNoFeedBack at 3000 ms. A
                        // press held past 9000 ms gets onTimeOut after at most 18 commands (0
                        // through 8500 ms), and then finishHoldTask stops the loop.
                        getBleHandler().sendEmptyMessage(WHAT_RKE_HOLD_COMMAND);
                        getBleHandler().sendEmptyMessageDelayed(WHAT_RKE_HOLD_TIMEOUT, RKE_HOLD_TIMEOUT);
                        getBleHandler().sendEmptyMessageDelayed(WHAT_RKE_HOLD_NO_FEEDBACK, RKE_HOLD_NO_FEEDBACK_TIMEOUT);
                        ptrHoldCallback.onStart();
                    }
                }
                // Consuming every event keeps performClick and click handling from running in this
                // mode.
                return true;
            }
        };

        setOnTouchListener(touchListener);

    }


    /**
     * Values of the rke_category attribute; setRkeAction maps each one to an RkeCmd, and any other
     * value sends nothing.
     */
    final int RKE_DOOR_LOCK = 0;
    final int RKE_DOOR_UNLOCK = 1;
    final int RKE_PANIC_START = 2;
    final int RKE_PANIC_STOP = 3;
    final int RKE_REMOTE_START = 4;
    final int RKE_REMOTE_STOP = 5;
    final int RKE_TRUNK = 6;
    final int RKE_EV_CHARGE_DOOR = 7;


    /**
     * 현재 title 을 설정
     */
    public void setRkeText(int res) {
        // Stored so that the callback receives this title as its string.
        textResource = res;
        TextView textView = findViewById(R.id.title);
        textView.setText(res);
    }

    /**
     * Changes only the text on screen; textResource keeps its earlier value, so the callback still
     * receives the old resource string, or null.
     */
    public void setRkeText(String text) {
        TextView textView = findViewById(R.id.title);
        textView.setText(text);
    }

    /**
     * Message codes for bleHandler; WHAT_ENABLE_RKE_HOLD_BUTTON is handled as a no-op and is
     * cleared by enableRkeHoldButton.
     */
    public final int WHAT_RKE_HOLD_COMMAND = 1232;
    public final int WHAT_RKE_HOLD_NO_FEEDBACK = 1233;
    public final int WHAT_RKE_HOLD_TIMEOUT = 1234;
    public final int WHAT_ENABLE_RKE_HOLD_BUTTON = 1235;

    /**
     * 트렁크 버튼의 hold 상태를 정리하기 위한 함수
     */
    public void initTrunkBtn() {
        Log.v("onMessageEvent()", String.format("currSubFuncCmd:%d,reqFinishRkeHold:%s,isCheckFeedback:%s,isButtonPress:%s,isActiveHoldButton:%s,isNoFeedback:%s",
                currSubFuncCmd, reqFinishRkeHold, isCheckFeedback, isButtonPress, isActiveHoldButton, isNoFeedback));
        // Ends the hold only when the current sub-function byte is 11 or the button is inactive;
        // otherwise a running hold is left alone.
        if (currSubFuncCmd == 11 || !isActiveHoldButton) {
            checkRkeHoldFeedback(false);
            finishHoldTask();
        }
    }

    @Subscribe
    public void onMessageEvent(BleMessage message) {
        // Handles only RKE_HOLD_RSPS; other events pass through the switch with no effect.
        switch (message.getWhat()) {
            case RKE_HOLD_RSPS:
                // The first data item is the result: byte 0x01 means success, and any other value
                // means failure.
                boolean isSuccess = (byte) message.getDataAt(0) == (byte) 0x01 ? true : false;
                // A second item is cast to byte[] and counts as a vehicle status unless it equals
                // BleConstants.getFailCaseVehicleStatus(). For example, data {0x01, status} with a
                // different status leads to responseRkeHold(true, true).
                if (message.getData().length > 1 && !Arrays.equals(BleConstants.getFailCaseVehicleStatus(), (byte[]) message.getDataAt(1))) {
                    responseRkeHold(isSuccess, true);
                } else {
                    responseRkeHold(isSuccess);
                }
        }
    }

    private void responseRkeHold(boolean success) {
        responseRkeHold(success, false);
    }

    /**
     * First disarms the no-feedback message. A status reply for sub-function 11, or any reply
     * after finishHoldTask has set reqFinishRkeHold, re-enables the button and returns. Otherwise
     * a failed reply finishes the hold and calls onFail, and a successful reply leaves the loop
     * running.
     */
    private void responseRkeHold(boolean success, boolean hasStatus) {
        Log.d(TAG, "onMessageEvent() responseRkeHold( " + success + ", " + hasStatus + " ) -- 2");
        Log.d(TAG, "onMessageEvent()    currSubFuncCmd : " + currSubFuncCmd);
        checkRkeHoldFeedback(false);

        // 서브 기능명령일 경우 finish 요청 기다지 않고 active 상태로 변경
        if (currSubFuncCmd == 11) {
            // A sub-function 11 reply without a status skips the finish check and goes straight to
            // the failure check.
            if (hasStatus) {
                enableRkeHoldButton();
                reqFinishRkeHold = false;
                return;
            }
        } else if (reqFinishRkeHold) {
            enableRkeHoldButton();
            reqFinishRkeHold = false;
            return;
        }

        // ptrHoldCallback is set only by enablePTRAction; a button without it only finishes.
        if (!success) {   // hold start 실패시
            finishHoldTask();
            if (ptrHoldCallback != null) ptrHoldCallback.onFail();
        }
    }

    /**
     * Delay in ms before WHAT_RKE_HOLD_TIMEOUT ends a PTR hold.
     */
    private final int RKE_HOLD_TIMEOUT = 9000;
    private final int RKE_HOLD_NO_FEEDBACK_TIMEOUT = 3000;    // no feedback TIMEOUT 3초

    /**
     * Created lazily on the main looper by getBleHandler; go through that method rather than
     * reading this field.
     */
    protected Handler bleHandler;
    /**
     * Set by finishHoldTask and cleared by a press or a reply, so a reply that arrives after
     * release only re-enables the button.
     */
    private boolean reqFinishRkeHold = false;
    private boolean isCheckFeedback = false;
    /**
     * The configured hold byte, set by enablePTRAction; currSubFuncCmd is its copy for the running
     * press and is reset to 0 by enableRkeHoldButton.
     */
    private byte subFunctionCmd;
    private byte currSubFuncCmd;
    private boolean isButtonPress = false;      // 버튼 누름 상태
    private boolean isActiveHoldButton = true;  // 버튼 활성화 상태
    private boolean isNoFeedback = false;
    /**
     * The view pressed last; it is cleared when the button is re-enabled.
     */
    private View startBleCtrlView = null;

    /**
     * Creating the Handler on the main looper makes every timer and repeated command run on the UI
     * thread, where the touch listeners change the same flags.
     */
    private Handler getBleHandler() {
        if (bleHandler == null) {
            bleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_ENABLE_RKE_HOLD_BUTTON:
                            break;
                        case WHAT_RKE_HOLD_COMMAND:         // while held, the hold command every RQST_SUB_FUNCTION_CMD_MS
                            // Reposts itself, so the loop runs until finishHoldTask removes
                            // WHAT_RKE_HOLD_COMMAND; it sends the byte copied at press time.
                            SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RKE_HOLD_CMD, Byte.valueOf(currSubFuncCmd)));
                            getBleHandler().sendEmptyMessageDelayed(WHAT_RKE_HOLD_COMMAND, RQST_SUB_FUNCTION_CMD_MS);
                            break;
                        case WHAT_RKE_HOLD_NO_FEEDBACK:     // 3초간 실제 주행 피드백이 없다면
                            Log.d(TAG, "onMessageEvent() Check No Feedback for Sub Function --2");
                            isNoFeedback = true;
                            ptrHoldCallback.onNoFeedBack();
                            break;
                        case WHAT_RKE_HOLD_TIMEOUT:         // 9초간 동작 상태가 없다면
                            // Ends the hold the same way a release does, after notifying a PTR
                            // callback if one is set.
                            if (ptrHoldCallback != null) ptrHoldCallback.onTimeOut();
                            finishHoldTask();
                            break;
                    }
                    return false;
                }
            });
        }
        return bleHandler;
    }

    /**
     * Resets the per-press state and restores full alpha; a disabled view keeps its current alpha,
     * such as the 0.5 set on press.
     */
    private void enableRkeHoldButton() {
        Log.d(TAG, "onMessageEvent() request enableRkeHoldButton() -- 3");
        isActiveHoldButton = true;
        startBleCtrlView = null;
        currSubFuncCmd = 0;
        getBleHandler().removeMessages(WHAT_ENABLE_RKE_HOLD_BUTTON);

        if (getAlpha() == 1.0f) {
            return;
        }
        if (isEnabled()) {
            setAlpha(1.0f);
        }
    }

    /**
     * Re-enables the button, marks the finish as requested and reports onComplete to a PTR
     * callback. It then removes the repeating command, the timeout and the no-feedback messages,
     * so no further hold command is posted after it returns.
     */
    private void finishHoldTask() {
        Log.d(TAG, "onMessageEvent() request finishHoldTask( " + isCheckFeedback + " ) -- 2");
        if (isCheckFeedback == false) {
            enableRkeHoldButton();
        }
        reqFinishRkeHold = true;
        isNoFeedback = false;
        checkRkeHoldFeedback(false);
        if (ptrHoldCallback != null) ptrHoldCallback.onComplete();   // the hold has ended

        getBleHandler().removeMessages(WHAT_RKE_HOLD_COMMAND);

        getBleHandler().removeMessages(WHAT_RKE_HOLD_TIMEOUT);
    }

    /**
     * With true, arms the 3000 ms no-feedback message once, with isCheckFeedback guarding against
     * duplicates; with false, clears the flag and removes any pending message.
     */
    private void checkRkeHoldFeedback(boolean isSet) {
        if (isSet) {
            if (isCheckFeedback == false) {
                isCheckFeedback = true;
                getBleHandler().sendEmptyMessageDelayed(WHAT_RKE_HOLD_NO_FEEDBACK, RKE_HOLD_NO_FEEDBACK_TIMEOUT);
            }
        } else {
            isCheckFeedback = false;
            getBleHandler().removeMessages(WHAT_RKE_HOLD_NO_FEEDBACK);
        }
    }

    /**
     * 버튼이미지 설정
     */
    public void setRkeIconImage(int image) {
        // Stored so that the callback receives this icon.
        imageViewResource = image;
        ImageView imageView = findViewById(R.id.icon);
        imageView.setImageResource(image);
    }


    @Override
    public boolean performClick() {
        Log.d(RkeButtonView.class.getSimpleName(), "performClick : isEnable = " + isEnabled());
        if (isEnabled() == false) {
            return true;
        }
        setRkeAction(rkeAction);
        return true;
    }

    /**
     * Maps rkeAction to an RkeCmd and posts it; a disabled view or an unknown rkeAction sends
     * nothing. For example, rkeAction 6 gives TRUNK_OPEN.
     */
    private void setRkeAction(int rkeAction) {

        if (isEnabled() == false) {
            return;
        }

        RkeCmd command = null;
        switch (rkeAction) {
            case RKE_DOOR_LOCK: {
                command = RkeCmd.DOOR_LOCK;

                break;

            }
            case RKE_DOOR_UNLOCK: {
                command = RkeCmd.DOOR_UNLOCK;

                break;
            }
            case RKE_PANIC_START:
                command = RkeCmd.PANIC;
                break;

            case RKE_PANIC_STOP:
                command = RkeCmd.PANIC_STOP;
                break;
            case RKE_REMOTE_START: {
                command = RkeCmd.REMOTE_START;
                break;
            }
            case RKE_REMOTE_STOP: {
                command = RkeCmd.REMOTE_STOP;
                break;
            }
            case RKE_TRUNK: {
                command = RkeCmd.TRUNK_OPEN;
                break;
            }
            case RKE_EV_CHARGE_DOOR: {
                command = RkeCmd.EV_CHARGE_DOOR;
                break;
            }
        }

        if (command != null) {
            // When no image or text resource was set, null is passed in its place.
            if (rkeButtonCallback != null && !rkeButtonCallback.onClickRkeButton(command,
                    imageViewResource != 0 ? context.getDrawable(imageViewResource) : null,
                    textResource != 0 ? context.getString(textResource) : null)) {
                return;
            }
            // Posted unless the app's callback refused the command.
            SDKEventBus.getDefault().post(new BleMessage(this.context, BleMessage.Event.RKE_COMMAND, command));
        }
    }

}
