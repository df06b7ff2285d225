/*
 * Shows the current vehicle's shared phone keys in three fixed slots and, when a slot is free, an
 * "add share" tile in the first free one. init triggers resPhoneKeyInfoList on the UI thread. That
 * method first renders an empty list, then fetches the real list and renders it again. Deleting
 * goes through three steps: a confirmation dialog, then PIN auth (request code 1, with the key
 * parked in the static deletePhoneKey), then reqDeletePhoneKey on a background executor, whose
 * result reaches listener on the UI thread. A successful delete, or an OK result from the detail
 * (30) or add (40) screens, leads to a refetch 100 ms later.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainShareBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleAddShareBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleShareBinding;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.DkDetailInfoActivity;
import com.cn.brarora.digitalcarkey.ui.activity.KeyShareActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class ShareFragment extends SuperFragment {
    /**
     * Only feeds the " / N" counter text; the number of slots actually rendered comes from the
     * length of btnSharedList.
     */
    private static final int SIZE_SHARED_KEY_LIST = 3; //공유 가능 폰키 개수
    private FragmentMainShareBinding shareBinding;
    /**
     * Static so that the static reqDeletePhoneKey_Auth can set it. It carries the chosen key from
     * the PIN request to onActivityResult, and the most recent call overwrites any earlier value.
     */
    private static PhoneKeyInfo deletePhoneKey;

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        // Passes the share page's layout and caption resources to the base setMenuInfo, together
        // with the pager and vehicle.
        super.setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_share, R.string.button_caption_share);
    }

    @Override
    public void init() {
        // binding must already hold this fragment's binding (set up from the layout passed in
        // setMenuInfo) before init runs, or this cast fails.
        shareBinding = (FragmentMainShareBinding) binding;
        if (getActivity() == null) return;
        // resPhoneKeyInfoList touches views, so it is routed through runOnUiThread;
        // Activity.runOnUiThread runs it at once when already on the UI thread.
        getActivity().runOnUiThread(this::resPhoneKeyInfoList);

    }

    /**
     * Rebuilds every slot from the list each time it is called. Without a view, activity or
     * context nothing changes, and a null list leaves the slots and counter exactly as they were.
     */
    private void setSharedKeyInfo(List<PhoneKeyInfo> phoneKeyInfoList) {
        if (getView() == null) return;
        if (getActivity() == null) return;
        if (getContext() == null) return;
        if (phoneKeyInfoList == null) return; //리스트가 없으면 리턴

        // Slot order is display order: list item i goes into slot i.
        LinearLayout[] btnSharedList = {
                shareBinding.btnGoShare01,
                shareBinding.btnGoShare02,
                shareBinding.btnGoShare03
        };
        // Only two gap views exist; gap i is shown once slot i holds a key.
        View[] viewSharedBodyGapList = {
                shareBinding.viewSharedBodyGab01,
                shareBinding.viewSharedBodyGab02
        };

        //Set InVisible
        for(LinearLayout sharedBtn : btnSharedList){
            // Listeners are cleared as well as hidden. Otherwise a slot that held the add tile
            // would keep its KeyShareActivity listener on the container after it starts showing a
            // key.
            sharedBtn.setVisibility(View.INVISIBLE);
            //Btn Disable
            sharedBtn.setOnClickListener(null);
        }
        for(View viewSharedBodyGap : viewSharedBodyGapList) viewSharedBodyGap.setVisibility(View.INVISIBLE);

        //Share Counter Set
        setShareCounts(phoneKeyInfoList.size());

        //매개변수 리스트 전체 조회
        int listIdx = -1;
        // Stops at three even when the list is longer; after the loop listIdx holds the last
        // filled slot, or -1 for an empty list.
        for(int i = 0; i < phoneKeyInfoList.size() && i < btnSharedList.length; i++) {
            PhoneKeyInfo phoneKeyInfo = phoneKeyInfoList.get(i);

            //Init View Binding
            ItemGVehicleShareBinding sharedItemBinding =
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_g_vehicle_share, null, false);

            // The cancel button is always shown; the status switch further down decides whether it
            // is active.
            sharedItemBinding.btnShareCancel.setVisibility(View.VISIBLE); //삭제 버튼 보여줌
            ViewPressEffectHelper.attach(sharedItemBinding.btnShareCancel);

            //리스트 아이템 클릭 리스너
            sharedItemBinding.getRoot().setOnClickListener((View view) -> {
                BaseActivity.blockDoubleClick(view);
                Intent intent = new Intent(getActivity(), DkDetailInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("vehicleUid", getVehicleInfo().getUid());
                intent.putExtra("phoneKeyInfo", phoneKeyInfo);
                // Request code 30 is handled in onActivityResult, where an OK result refreshes the
                // list.
                startActivityForResult(intent, 30);
            });

            //뷰 클릭 효과
            ViewPressEffectHelper.attach(sharedItemBinding.getRoot());

            //프로필 이미지 및 이름 세팅
            ShareInfoFragment.setProfileName(getActivity(), listeningExecutorService, uiThreadExecutor,
                    phoneKeyInfo.getNomineeName(), phoneKeyInfo.getNomineeHP(), phoneKeyInfo.getNomineeUserID(), sharedItemBinding.ivProfileImage, sharedItemBinding.tvShareFamilyName);

            // The nominee name is inserted into the name-tail template; the phone below goes
            // through the masking formatter.
            sharedItemBinding.tvShareName.setText(String.format(Locale.getDefault(), getString(R.string.label_share_name_tail), phoneKeyInfo.getNomineeName()));
            sharedItemBinding.tvSharePhone.setText(ShareInfoFragment.formatMaskPhone(getContext(), phoneKeyInfo.getNomineeHP()));
            PhoneKeyStatus phoneKeyStatus = phoneKeyInfo.getStatus();

            Date permitFromDate = phoneKeyInfo.getPermitFromDateFormatDate();
            Date permitToDate = phoneKeyInfo.getPermitToDateFormatDate();

            // Statuses not listed in the switch leave both strings null, which clears the two text
            // views.
            String statusInfo = null;
            String sharedInfo = null;
            // EXPIRED and RESERVE show the start date only, USE shows a from/to period with an
            // empty status, DELETING and DELETE show the delete notice, and SHARING depends on the
            // first character of the nominee user ID.
            switch (phoneKeyStatus) {
                case EXPIRED:
                    statusInfo = getString(R.string.label_share_expire);
                    sharedInfo = String.format(Locale.getDefault(), getString(R.string.label_share_date),
                            ShareInfoFragment.getDateTimeFormate(permitFromDate, getString(R.string.datetime_dot_am_full_format)));
                    break;
                case RESERVE:
                    statusInfo = getString(R.string.label_share_reserved);
                    sharedInfo = String.format(Locale.getDefault(), getString(R.string.label_share_date),
                            ShareInfoFragment.getDateTimeFormate(permitFromDate, getString(R.string.datetime_dot_am_full_format)));
                    break;
                case USE:
                    statusInfo = "";
                    sharedInfo = String.format(Locale.getDefault(), getString(R.string.label_share_period),
                            ShareInfoFragment.getDateTimeFormate(permitFromDate, getString(R.string.datetime_dot_am_full_format)),
                            ShareInfoFragment.getDateTimeFormate(permitToDate, getString(R.string.datetime_dot_am_full_format)));
                    break;
                case SHARING:
                    String userIDStartValue = phoneKeyInfo.getNomineeUserID();
                    char startValue = userIDStartValue.charAt(0); //공유 표시 변경을 위한 type value 확인

                    if(startValue == 'V'){
                        //멤버 정보 없음 : V로 시작하는 경우
                        long diffTime = new Date().getTime() - permitFromDate.getTime();
                        // Integer division truncates to whole days elapsed since the permit start.
                        // For example, 3 days 10 hours gives 295,200,000 / 86,400,000 = 3.
                        long dayCount = diffTime / (24 * 60 * 60 * 1000);

                        // The status shows 7 minus the elapsed whole days, so the example above
                        // displays 4.
                        statusInfo = String.format(Locale.getDefault(), getString(R.string.label_share_delete_d_day), 7L - dayCount);
                        sharedInfo = getString(R.string.label_share_no_member_info);
                    }else{
                        statusInfo = getString(R.string.label_sharing);
                        sharedInfo = getString(R.string.label_share_before_login_info);
                    }
                    break;
                case DELETING:
                case DELETE:
                    statusInfo = getString(R.string.label_share_delete_notify);
                    sharedInfo = getString(R.string.label_share_delete_info);
                    break;
                default:
                    break;
            }

            sharedItemBinding.tvShareStatusInfo.setText(statusInfo);
            sharedItemBinding.tvShareExpiredDate.setText(sharedInfo);

            // Only SHARING, USE and RESERVE keys can be deleted; the selected state of the cancel
            // icon marks that.
            switch (phoneKeyStatus) {
                case SHARING:
                case USE:
                case RESERVE:
                    //삭제 가능한 상태
                    sharedItemBinding.ivShareCancel.setSelected(true);

                    //삭제 버튼 리스너
                    sharedItemBinding.btnShareCancel.setOnClickListener((View view) -> {
                        BaseActivity.blockDoubleClick(view);
                        // The second lambda is an empty cancel action, so dismissing the dialog
                        // does nothing.
                        MyUtils.twoButtonDialog(getActivity(), R.string.title_delete_key,  R.string.confirm_delete_keys, () -> {
                            // Passing this fragment means the PIN result arrives in this
                            // fragment's onActivityResult (case 1).
                            reqDeletePhoneKey_Auth(getActivity(), ShareFragment.this, phoneKeyInfo);
                        }, () -> {

                        });
                    });

                    break;
                default:
                    //삭제 불가능 상태
                    sharedItemBinding.ivShareCancel.setSelected(false);

                    //리스너 삭제
                    sharedItemBinding.btnShareCancel.setOnClickListener(null);

                    break;
            }
            // removeAllViews keeps repeated renders from stacking item views in the same slot.
            btnSharedList[i].removeAllViews();
            // -1, -1 is MATCH_PARENT for both width and height, so the item fills the slot.
            btnSharedList[i].addView(sharedItemBinding.getRoot(), -1, -1);
            btnSharedList[i].setVisibility(View.VISIBLE);

            if(i < viewSharedBodyGapList.length) viewSharedBodyGapList[i].setVisibility(View.VISIBLE);

            listIdx = i;
        }

        // Moves to the first empty slot. Two keys give 1 → 2, so the add tile goes in the third
        // slot; an empty list gives 0; three keys give 3, so no add tile appears.
        listIdx++;
        if(listIdx < btnSharedList.length){
            //공유 추가
            ItemGVehicleAddShareBinding addShareBinding =
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_g_vehicle_add_share, null, false);

            btnSharedList[listIdx].removeAllViews();
            btnSharedList[listIdx].addView(addShareBinding.getRoot(), -1, -1);

            //뷰 클릭 효과
            ViewPressEffectHelper.attach(btnSharedList[listIdx]);

            // Unlike key items, the add tile's click listener sits on the slot container itself,
            // which is why the reset loop clears container listeners.
            btnSharedList[listIdx].setVisibility(View.VISIBLE);

            //리스너 등록
            btnSharedList[listIdx].setOnClickListener((View view) -> {
                BaseActivity.blockDoubleClick(view);

                Intent intent = new Intent(getActivity(), KeyShareActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("vehicleUid", getVehicleInfo().getUid());
                // Request code 40 triggers a refresh on an OK result, like the detail screen's 30.
                startActivityForResult(intent, 40);
            });
        }
    }

    //공유 개수
    private void setShareCounts(int size) {
        // For example, two keys display "2" here and " / 3" in the next view.
        String sizeStr = "" + size;
        shareBinding.tvSharedStatus02.setText(sizeStr);

        String sharedSizeTemplate = " / %d"; //1/3 로 표시하기 위한 폰키 갯수
        shareBinding.tvSharedStatus03.setText(String.format(Locale.getDefault(), sharedSizeTemplate, SIZE_SHARED_KEY_LIST));
    }

    /**
     * Fetches the share list for the vehicle's uid; nothing happens when the vehicle, activity or
     * uid is missing.
     */
    private void resPhoneKeyInfoList() {
        if (getVehicleInfo() == null) return;
        if (getActivity() == null) return;

        String userId = getVehicleInfo().getUid();
        if (userId == null) return;

        // Renders an empty list first, which hides old items and puts the add tile in the first
        // slot while the request is pending.
        setSharedKeyInfo(new ArrayList<>());

        // The thread this callback runs on is not fixed here, so onSuccess posts the render to the
        // UI thread.
        DigitalKeyController.getInstance().getShareKeyList(getActivity(), userId, new DigitalKeyController.shareableKeyListCallback() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> phoneKeyInfo) {
                // getActivity() is checked again here, so a callback arriving after detach is
                // ignored.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSharedKeyInfo(phoneKeyInfo);
                    }
                });
            }

            // Not-found and not-enough-shareable-key results keep the empty state drawn before the
            // request.
            @Override
            public void onNotFound() {
            }
            @Override
            public void onNotEnoughShareableKey() {
            }

            @Override
            public void onFail() {
                Toast.showToastShort(getActivity(), R.string.instability_network);
            }
        });
    }

    /**
     * The request runs on executor, and every exception is caught inside the task. A failed
     * request therefore completes the future with false rather than failing it; an HTTP error also
     * shows a network toast. The result is true exactly when a response object came back, and its
     * content is not inspected.
     */
    public static void reqDeletePhoneKey(Activity activity, String controlToken, String userId, PhoneKeyInfo phoneKeyInfo,
                                         ListeningExecutorService executor, UiThreadExecutor uiThreadExecutor, CommonListener listener) {
        ListenableFuture<Boolean> reqFuture = executor.submit(() -> {
            JsonObject response = null;
            try {
                response = (JsonObject) DKC.reqGrantDeletePhoneKey(activity, controlToken, userId, phoneKeyInfo).call();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
                Toast.showToastShort(activity, R.string.instability_network);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return response != null;
        });
        // The callbacks run on uiThreadExecutor. On success the listener receives the boolean
        // before the progress dialog is hidden. onFailure only hides the dialog and never calls
        // the listener.
        Futures.addCallback(reqFuture, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (listener != null)  listener.goNext(success);
                if (activity instanceof BaseActivity) ((BaseActivity)activity).showProgressDialog(false, false);
            }

            @Override
            public void onFailure(@Nullable Throwable t) {
                if (activity instanceof BaseActivity) ((BaseActivity)activity).showProgressDialog(false, false);
            }
        }, uiThreadExecutor);
    }

    /**
     * Handed to reqDeletePhoneKey from onActivityResult. Success shows a dialog whose confirmation
     * refetches the list; failure only shows a toast.
     */
    private CommonListener listener = new CommonListener() {
        @Override
        public void goNext(boolean success) {
            if (getActivity() == null) return;

            if (success) {
                //삭제 완료 팝업 및 리스트 갱신
                MyUtils.oneButtonDialog(getActivity(), R.string.share_key_delete_success_title, R.string.share_key_delete_success_message, () -> {
                    delayResPhoneKeyInfoList();
                });
            } else {
                Toast.showToastShort(getActivity(), R.string.instability_network);
            }
        }
    };

    /**
     * Stores the key in the shared static and then opens PIN auth with request code 1. A non-null
     * fragment receives the result itself; otherwise it goes to the activity.
     */
    public static void reqDeletePhoneKey_Auth(Activity activity, Fragment fragment, PhoneKeyInfo phoneKeyInfo) {
        deletePhoneKey = phoneKeyInfo;
        if(fragment != null) fragment.startActivityForResult(new Intent(activity, PinAuthActivity.class), 1);
        else activity.startActivityForResult(new Intent(activity, PinAuthActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // Uses the control token returned by PIN auth together with the key parked in
                    // deletePhoneKey before the auth started.
                    String controlToken = data.getStringExtra("controlToken");
                    reqDeletePhoneKey(getActivity(), controlToken,
                            getVehicleInfo().getUid(), deletePhoneKey, listeningExecutorService, uiThreadExecutor, listener);
                }
            } break;

            case 30 :
            case 40 :
                if(resultCode == Activity.RESULT_OK) delayResPhoneKeyInfoList();
                break;

            default:
                // Request codes this fragment does not own are passed to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void delayResPhoneKeyInfoList() {
        // new Handler() binds to the calling thread's looper; here that is the UI thread, since
        // the callers are a dialog action and onActivityResult.
        new Handler().postDelayed(this::resPhoneKeyInfoList, 100L);
    }
}
