/*
 * A view where the user drags an image along 17 checkpoints, in order from index 0 to index 16,
 * over a centred background picture. onDraw lays out the checkpoint positions relative to the
 * view's centre once per reset and places the image on checkpoint 0. onTouchEvent moves the image
 * with the finger and calls checkPass, which advances mPassedIdx by at most one checkpoint per
 * move event and reports the first step and completion to the listener. A Handler on the main
 * looper reports a cancel and resets the view unless the path was finished; it fires 50 ms after a
 * release or 4000 ms after the first checkpoint is passed.
 */
package com.cn.brarora.digitalcarkey.ui.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.cn.brarora.digitalcarkey.R;

public class GLetterView extends View {
    /**
     * mBmOff and mBmOn are loaded only for their size here; onDraw paints only the background and
     * mBmParking, the dragged image.
     */
    private Bitmap mBackground, mBmParking, mBmOff, mBmOn;
    /**
     * These sizes are read once in init, so the layout maths never touches the bitmaps again.
     */
    private int mBackgroundHeight, mBackgroundWidth, mImgWidth, mImgHeight, mCircleHeight, mCircleWidth;
    /**
     * MOVE_CANCEL and OVER_TIME_OUT are the Message.what codes that cancelHander handles.
     */
    public static final int MOVE_CANCEL = 10;
    public static final int OVER_TIME_OUT = 20;

    /**
     * These hold the top-left corner of each checkpoint; index 0 is the start and index 16 the
     * end.
     */
    private float[] mCircleXPos, mCircleYPos;
    /**
     * This is the top-left corner of the dragged image, not the touch point.
     */
    private float mCurrXPos, mCurrYPos;
    private boolean[] mIsPasssed;
    /**
     * mPassedIdx is the index of the last checkpoint passed, so mIsPasssed[0..mPassedIdx] are
     * true.
     */
    private int mPassedIdx;
    /**
     * mIsMoved means the checkpoint layout is done for this round, and mIsDragging means the
     * current touch began on the image.
     */
    private boolean mIsDragging, mIsMoved;
    private OnGLetterCompleted mListener;
    /**
     * isEnd turns true when checkpoint 16 is reached and then blocks new drags and the handler's
     * cancel.
     */
    private boolean isEnd;

    public GLetterView(Context context) {
        super(context);
        init();
    }

    public GLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GLetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The int cast truncates toward zero: (1080 - 400) / 2 gives 340, and -5 / 2 gives -2.
     */
    private int getHalfVal(float val) {
        return (int) (val / 2);
    }

    private void init() {
        isEnd = false;
        mCircleXPos = new float[17];
        mCircleYPos = new float[17];
        mIsPasssed = new boolean[17];

        // reset() uses cancelHander, which is already set because field initializers run before
        // the constructor body.
        reset();
        mIsPasssed[0] = true;
        mPassedIdx = 0;

        mBackground = BitmapFactory.decodeResource(getResources(), R.drawable.g_rspa_text_g);
        mBmParking = BitmapFactory.decodeResource(getResources(), R.drawable.img_car_wheel_alert);
        mBmOff = BitmapFactory.decodeResource(getResources(), R.drawable.img_pin_num_01);
        mBmOn = BitmapFactory.decodeResource(getResources(), R.drawable.img_pin_num_02);


        // Sizes are cached from the bitmaps: the image's size comes from mBmParking and a
        // checkpoint's size from mBmOn.
        mBackgroundHeight = mBackground.getHeight();
        mBackgroundWidth = mBackground.getWidth();

        mImgHeight = mBmParking.getHeight();
        mImgWidth = mBmParking.getWidth();

        mCircleHeight =  mBmOn.getHeight();
        mCircleWidth = mBmOn.getWidth();

        mIsMoved = false;
        mIsDragging = false;
    }

    /**
     * This recycles all four bitmaps and nulls the fields, so onDraw and init's size reads depend
     * on the bitmaps being present.
     */
    public void clear() {
        if (mBmOff != null && !mBmOff.isRecycled()) {
            mBmOff.recycle();
        }
        if (mBmOn != null && !mBmOn.isRecycled()) {
            mBmOn.recycle();
        }
        if (mBmParking != null && !mBmParking.isRecycled()) {
            mBmParking.recycle();
        }
        if (mBackground != null && !mBackground.isRecycled()) {
            mBackground.recycle();
        }
        mBmOff = null;
        mBmOn=null;
        mBmParking=null;
        mBackground=null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The measured size is used, so the layout follows whatever size the parent gave the view.
        int canvasWidth = getMeasuredWidth();
        int canvasHeight = getMeasuredHeight();

        // The background is centred, with (canvas - bitmap) / 2 on each axis.
        canvas.drawBitmap(mBackground,
                getHalfVal(canvasWidth - mBackgroundWidth),
                getHalfVal(canvasHeight - mBackgroundHeight),
                null);
        // This runs only on the first draw after init or reset, so later redraws during a drag
        // keep the moved image position.
        if (!mIsMoved) {
            // Lay out the checkpoints along the letter path, from the start (0) to the end (16)
            mCircleXPos[16] = getHalfVal(canvasWidth - mCircleWidth) + mCircleWidth * 1.5f;
            mCircleYPos[16] = getHalfVal(canvasHeight - mCircleHeight) + mCircleHeight * 0.4f;

            mCircleXPos[15] = mCircleXPos[16] + (mCircleWidth * 1.3f);
            mCircleYPos[15] = mCircleYPos[16];
            mCircleXPos[14] = mCircleXPos[15] + (mCircleWidth * 1.3f);
            mCircleYPos[14] = mCircleYPos[15];
            mCircleXPos[13] = mCircleXPos[14];
            mCircleYPos[13] = mCircleYPos[14] + (mCircleHeight * 2);
            mCircleXPos[12] = mCircleXPos[13];
            mCircleYPos[12] = mCircleYPos[13] + (mCircleHeight * 1.7f);
            mCircleXPos[11] = mCircleXPos[12] - (mCircleWidth * 1.6f);
            mCircleYPos[11] = mCircleYPos[12] + (mCircleHeight * 1.0f);
            mCircleXPos[10] = mCircleXPos[11] - (mCircleWidth * 2.4f);
            mCircleYPos[10] = mCircleYPos[11] + (mCircleHeight * 0.2f);
            mCircleXPos[9] = mCircleXPos[10] - (mCircleWidth * 2.3f);
            mCircleYPos[9] = mCircleYPos[10] - (mCircleHeight * 0.7f);
            mCircleXPos[8] = mCircleXPos[9] - (mCircleWidth * 1.4f);
            mCircleYPos[8] = mCircleYPos[9] - (mCircleHeight * 1.6f);
            mCircleXPos[7] = mCircleXPos[8] - (mCircleWidth * 0.6f);
            mCircleYPos[7] = mCircleYPos[8] - (mCircleHeight * 1.8f);
            mCircleXPos[6] = mCircleXPos[7] - (mCircleWidth * 0.1f);
            mCircleYPos[6] = mCircleYPos[7] - (mCircleHeight * 1.7f);
            mCircleXPos[5] = mCircleXPos[6] +(mCircleWidth * 0.2f );
            mCircleYPos[5] = mCircleYPos[6] - (mCircleHeight * 1.7f);
            mCircleXPos[4] = mCircleXPos[5] + (mCircleWidth * 1.2f);
            mCircleYPos[4] = mCircleYPos[5] - (mCircleHeight * 1.7f);
            mCircleXPos[3] = mCircleXPos[4] + (mCircleWidth * 2.0f);
            mCircleYPos[3] = mCircleYPos[4] - (mCircleHeight * 1.3f);
            mCircleXPos[2] = mCircleXPos[3] +(mCircleWidth * 2.0f);
            mCircleYPos[2] = mCircleYPos[3] - (mCircleHeight * 0.2f);
            mCircleXPos[1] = mCircleXPos[2] + (mCircleWidth * 2.0f);
            mCircleYPos[1] = mCircleYPos[2] + (mCircleHeight * 0.8f);
            mCircleXPos[0] = mCircleXPos[1] + (mCircleWidth * 1.5f);
            mCircleYPos[0] = mCircleYPos[1] + (mCircleHeight * 1.8f);

            // This centres the image on checkpoint 0; with a checkpoint width of 40 and an image
            // width of 60, x is x0 + 20 - 30 = x0 - 10.
            mCurrXPos = mCircleXPos[0] +getHalfVal(mCircleWidth)- getHalfVal(mImgWidth);
            mCurrYPos = mCircleYPos[0] +getHalfVal(mCircleHeight)- getHalfVal(mImgHeight);

            mIsMoved = true;
        }
        canvas.drawBitmap(mBmParking, mCurrXPos, mCurrYPos, null);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so multi-touch variants of an action are compared
        // by their base action.
        int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only if the touch lands inside the image's current bounds and the
                // path is not finished.
                if (!isEnd && checkObj(event.getX(),event.getY())) {
                    mIsDragging = true;
                }
                // Removing a pending MOVE_CANCEL here lets a new touch within 50 ms of a release
                // keep the progress.
                cancelHander.removeMessages(MOVE_CANCEL);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isEnd && mIsDragging) {
                    // The image's top-left corner is set so that the image is centred under the
                    // finger.
                    mCurrXPos = event.getX() - getHalfVal(mImgWidth);
                    mCurrYPos = event.getY() - getHalfVal(mImgHeight);
                    checkPass(mCurrXPos, mCurrYPos);
                    invalidate();
                }
                cancelHander.removeMessages(MOVE_CANCEL);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Every release that arrives before the end queues MOVE_CANCEL, even if no drag
                // had started; unless a new touch removes it within 50 ms, the handler calls
                // onCancel and resets.
                mIsDragging = false;
                cancelHander.removeMessages(MOVE_CANCEL);
                cancelHander.sendEmptyMessageDelayed(MOVE_CANCEL, 50);
                performClick();
                break;

            default:
                // Other actions, such as a second pointer going down, are not consumed.
                return false;
        }
        return true;
    }

    private boolean checkObj(float x,float y) {
        // The bounds test uses strict inequalities, so a touch exactly on the image's edge does
        // not start a drag.
        if (x > mCurrXPos && x < mCurrXPos + mImgWidth && y > mCurrYPos && y < mCurrYPos + mImgHeight) {
            return true;
        }
        return false;
    }

    private void checkPass(float x,float y) {
        // Only the next checkpoint in order can be passed
        int idx = mPassedIdx + 1;
        // This guard keeps idx inside the 17-element arrays; once mPassedIdx is 16, nothing more
        // is checked.
        if (idx < 17) {
            // Passed when the dragged image overlaps the checkpoint
            if ((mCircleXPos[idx] + mCircleWidth) > x && (x + mImgWidth) > mCircleXPos[idx] &&
                    (mCircleYPos[idx] + mCircleHeight) > y && (y + mImgHeight) > mCircleYPos[idx]) {
                // The overlap test compares the image rectangle with the next checkpoint's
                // rectangle only, so skipping a checkpoint means the image must go back to it.
                mIsPasssed[idx] = true;
                mPassedIdx++;

                // On completion the timeout is cancelled, the listener is told, and the image
                // snaps to the centre of checkpoint 16.
                if (mPassedIdx == 16) {
                    cancelHander.removeMessages(OVER_TIME_OUT);
                    if (mListener != null) mListener.onCompleted();
                    isEnd = true;
                    // Keeping mIsMoved true stops onDraw from laying out again and moving the
                    // image back to checkpoint 0.
                    mIsMoved = true;
                    mIsDragging = false;
                    mCurrXPos = mCircleXPos[16] +getHalfVal(mCircleWidth)- getHalfVal(mImgWidth);
                    mCurrYPos = mCircleYPos[16] +getHalfVal(mCircleHeight)- getHalfVal(mImgHeight);
                    invalidate();
                }
                else if(mPassedIdx == 1){
                    // Passing checkpoint 1 starts the 4000 ms (2000*2) timeout for finishing the
                    // whole path.
                    if(mListener != null) mListener.onFirstStep();
                    isEnd = false;
                    cancelHander.sendEmptyMessageDelayed(OVER_TIME_OUT,2000*2);
                }
            }
        }
    }

    /**
     * Clearing mIsMoved makes the next onDraw recompute the positions and put the image back on
     * checkpoint 0; both pending messages are dropped so an old timer cannot reset a new attempt.
     */
    public void reset() {
        for (int i = 0; i < 17; i++) mIsPasssed[i] = false;
        mIsPasssed[0] = true;
        mPassedIdx = 0;
        mIsMoved = false;
        mIsDragging = false;
        isEnd = false;
        cancelHander.removeMessages(MOVE_CANCEL);
        cancelHander.removeMessages(OVER_TIME_OUT);
        invalidate();
    }

    /**
     * A null listener is allowed, because every callback is null-checked.
     */
    public void setListener(OnGLetterCompleted listener) {
        mListener = listener;
    }

    /**
     * Both message codes get the same treatment, onCancel then reset, and the isEnd check means a
     * finished path is never cancelled.
     */
    private Handler cancelHander = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MOVE_CANCEL) {
                if (!isEnd) {
                    if (mListener != null) mListener.onCancel();
                    reset();
                }
            } else if (msg.what == OVER_TIME_OUT){
                if(!isEnd){
                    if(mListener != null) mListener.onCancel();
                    reset();
                }
            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });

    /**
     * onFirstStep and onCompleted come from touch handling inside checkPass, and onCancel comes
     * from cancelHander on the main looper.
     */
    public interface OnGLetterCompleted {
        // Called when the drag is released or times out before finishing
        void onCancel();
        // Called when the last checkpoint is reached
        void onCompleted();
        // Called when the first checkpoint is passed
        void onFirstStep();
    }
}
