/*
 * Fills the share-info page with the vehicle driver's profile image or initial, masked phone,
 * permit period and grouped permission labels. It also supplies static helpers that ShareFragment
 * reuses for profile loading, phone masking and date formatting. init casts the binding and fills
 * the page once. setProfileName first tries to load an image by key, and if that fails it shows
 * the name's first letter and may request the profile bytes on a background executor.
 * setPermission turns the permission set into up to two labelled groups, which fill the given
 * layouts from index 0.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainShareInfoBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemGSharedCommandBinding;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.cn.brarora.digitalcarkey.utils.CropUtils;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class ShareInfoFragment extends SuperFragment {
    private FragmentMainShareInfoBinding shareInfoBinding;

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        super.setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_share_info, R.string.button_caption_share_info);
    }

    @Override
    public void init() {
        // binding must already hold this page's binding, built from the layout passed in
        // setMenuInfo, or the cast fails.
        shareInfoBinding = (FragmentMainShareInfoBinding) binding;
        setSharedKeyInfo();
    }

    /**
     * Does nothing unless the context, vehicle, view and activity are all present.
     */
    private void setSharedKeyInfo() {
        if(getContext() == null) return;
        if(getVehicleInfo() == null) return;
        if(getView() == null) return;
        if(getActivity() == null) return;

        String userName = getVehicleInfo().getDriverName();
        String userPhone = getVehicleInfo().getDriverMdn();
        String custNo = getVehicleInfo().getDriverCustNo();

        EnumSet<DigitalKeyPermission> permissionSet = getVehicleInfo().getPermissions();

        setProfileName(getActivity(), listeningExecutorService, uiThreadExecutor, userName, userPhone, custNo, shareInfoBinding.ivProfileImage, shareInfoBinding.tvShareFamilyName);

        shareInfoBinding.tvSharedName.setText(String.format(Locale.getDefault(), getString(R.string.label_share_name_tail), userName));
        shareInfoBinding.tvSharedPhone.setText(ShareInfoFragment.formatMaskPhone(getContext(), userPhone));

        // 유효기간은 차량 정보의 permitFromDate, permitToDate 값
        shareInfoBinding.tvSharedStartDate.setText(getDateTimeFormate(getVehicleInfo().getPermitFromDate_(), getString(R.string.datetime_full_format)));
        // These dates use datetime_full_format, while ShareFragment's list uses
        // datetime_dot_am_full_format.
        shareInfoBinding.tvSharedEndDate.setText(getDateTimeFormate(getVehicleInfo().getPermitToDate_(), getString(R.string.datetime_full_format)));

        //권한별 명령 분리
        LinearLayout[] btnSharedList = new LinearLayout[]{
                shareInfoBinding.layoutSharedCommand10,
                shareInfoBinding.layoutSharedCommand20,
                shareInfoBinding.layoutSharedCommand30,
                shareInfoBinding.layoutSharedCommand40
        };

        // Four layouts are passed, but setPermission only has two groups, so at most the first two
        // are touched.
        setPermission(getActivity(), permissionSet, btnSharedList, getVehicleInfo());
    }

    /**
     * True for an empty number or one that contains any non-digit character, because trimAlpha
     * drops non-digits. "01012345678" gives false; "+8210..." gives true because of the '+'.
     */
    public static boolean maskedPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return true;

        return !phone.equals(trimAlpha(phone));
    }

    public static void setProfileName(Activity activity, ListeningExecutorService executor, UiThreadExecutor uiThreadExecutor,
                                      String userName, String userPhone, String custNo, ImageView imageView, TextView familyNameView) {
        // The cache key is custNo when the phone is empty or contains non-digits, and otherwise
        // name followed by phone.
        String key = maskedPhoneNumber(userPhone) ? custNo : (userName + userPhone);

        ImageView ivProfileImage = imageView;
        TextView tvShareFamilyName = familyNameView;

        ivProfileImage.setClipToOutline(true);
        // The first attempt passes no image bytes; only when it reports not loaded is the initial
        // letter shown and a fetch considered.
        boolean isLoaded = CropUtils.loadImage(activity, key, (byte[]) null, -1, ivProfileImage);
        if (!isLoaded) {
            tvShareFamilyName.setVisibility(View.VISIBLE);
            // A custNo starting with "V" skips the profile request, so the initial letter stays
            // visible.
            if (!TextUtils.isEmpty(custNo) && custNo.startsWith("V")) {
                //V로 시작하는 custNo 는 프로필 가져오기 호출하지 않아 예외 처리
            } else {
                // The profile request runs on executor, and both callbacks run on
                // uiThreadExecutor, so the views are touched on the UI thread.
                ListenableFuture<byte[]> assignFuture = executor.submit(() ->
                        (byte[]) DKC.reqProfile(activity, userName, userPhone, custNo).call());
                Futures.addCallback(assignFuture, new FutureCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        boolean isLoaded = CropUtils.loadImage(activity,key, response, -1, ivProfileImage);
                        if (isLoaded) {
                            //receive and set
                            tvShareFamilyName.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failed request is treated as a successful one with null bytes: one
                        // more load attempt, and the initial stays unless it succeeds.
                        onSuccess(null);
                    }
                }, uiThreadExecutor);
            }
        } else {
            tvShareFamilyName.setVisibility(View.GONE);
        }

        //프로필 이미지가 디폴트인 경우 이름은 사용자 성으로 디폴트 설정
        tvShareFamilyName.setText(getFamilyName(userName));
    }

    /**
     * @param context       Activity
     * @param permissionSet EnumSet<DigitalKeyPermission> 고객 권한 정보
     * @param shareList     권한들 보여줄 layout 배열
     * @param vehicle       차량 종류 (suv, sedan)
     * @return  사용할 View의 layout index (권한 개수)
     */
    public static int setPermission(Activity context, EnumSet<DigitalKeyPermission> permissionSet,
                                     LinearLayout[] shareList, VehicleInfo vehicle) {
        List<String> listBLE = new ArrayList<>();
        List<String> listRSPA = new ArrayList<>();
        List<String> listNFC = new ArrayList<>();
        List<String> listOptions = new ArrayList<>();
        boolean isNfcStart = false;
        boolean isRemoteStart = false;
        boolean isNfcDoor = false;
        boolean isRkeDoor = false;
        boolean isRkeTrunk = false;
        // Only the six permissions listed set flags or add labels; any other value is ignored.
        for(DigitalKeyPermission digitalKeyPermission : permissionSet) {
            switch (digitalKeyPermission) {
                case NFC_START:
                    //시동 권한 이용
                    isNfcStart = true;
                    break;
                case NFC_DOOR:
                    //도어 권한 이용
                    isNfcDoor = true;
                    break;
                case REMOTE_START: //실질적으로 ble 시동 권한 체크용
                    isRemoteStart = true;
                    break;
                case RKE_DOOR: //실질적으로 ble 도어 권한 체크용
                    isRkeDoor = true;
                    break;
                case RKE_TRUNK:
                    isRkeTrunk = true;
                    break;
                case RSPA:
                    listRSPA.add(context.getString(R.string.label_remote_rspa));
                    break;
            }
        }

        //시동 권한 설정
        if (isNfcStart && isRemoteStart) {
            //동작
            //NFC 이용
            //원격 이용
            String stringResource = context.getString(R.string.label_permission_start)
                    + " " + context.getString(R.string.label_permission_nfc_remote_hint);
            // Start is a single entry whose hint depends on which of NFC and remote are granted,
            // with the combined hint when both are.
            listBLE.add(stringResource);
        } else if (isNfcStart) {
            //동작
            //NFC 이용
            String stringResource = context.getString(R.string.label_permission_start)
                    + " " + context.getString(R.string.label_permission_nfc_hint);
            listBLE.add(stringResource);
        } else if (isRemoteStart) {
            //동작
            //원격 이용
            String stringResource = context.getString(R.string.label_permission_start)
                    + " " + context.getString(R.string.label_permission_remote_hint);
            listBLE.add(stringResource);
        }

        // door permission info
        if (isNfcDoor && isRkeDoor) {
            //동작
            //NFC 이용
            //원격 이용
            String stringResource = context.getString(R.string.label_permission_door)
                    + " " + context.getString(R.string.label_permission_nfc_remote_hint);
            // Door uses the same rule: the combined hint when both NFC and RKE door are granted,
            // otherwise whichever one is granted.
            listBLE.add(stringResource);
        } else if (isNfcDoor) {
            //동작
            //NFC 이용
            String stringResource = context.getString(R.string.label_permission_door)
                    + " " + context.getString(R.string.label_permission_nfc_hint);
            listBLE.add(stringResource);
        } else if (isRkeDoor) {
            //동작
            //원격 이용
            String stringResource = context.getString(R.string.label_permission_door)
                    + " " + context.getString(R.string.label_permission_remote_hint);
            listBLE.add(stringResource);
        }

        //트렁크, 테일게이트
        if(isRkeTrunk) {
            //rke trunk
            if(vehicle != null && vehicle.isSuv()){
                //suv 키라면
                listBLE.add(context.getString(R.string.label_remote_tailgate));
            }else{
                // A null vehicle or a non-SUV gets the trunk label; only an SUV gets the tailgate
                // label.
                listBLE.add(context.getString(R.string.label_remote_trunk));
            }
        }

        // Each row pairs a title resource with its label list; row order (RSPA, then BLE) sets
        // which layout each group fills.
        Object[][] list = {
                {
                    R.string.label_permission_rspa, listRSPA
                },
                {
                    R.string.label_permission_ble, listBLE
                },
        };

        // idx counts the layouts actually filled, and empty groups do not use one up. With only
        // RKE_DOOR granted, RSPA hides layout 0 and BLE then fills layout 0, so the method returns
        // 1.
        int idx = 0;
        for(Object[] obj : list) {
            shareList[idx].setVisibility(View.GONE);
            if(!((List) obj[1]).isEmpty()) {
                ItemGSharedCommandBinding itemGSharedCommandBinding =
                        DataBindingUtil.inflate(context.getLayoutInflater(), R.layout.item_g_shared_command, null, false);
                itemGSharedCommandBinding.textPermissionTitle.setText(context.getString((int) obj[0]));

                StringBuilder labels = new StringBuilder();
                // Each label gets a ", " prefix and the first two characters are cut off
                // afterwards; ["A", "B"] becomes ", A, B" and then "A, B".
                for(String str : (List<String>) obj[1]) labels.append(", ").append(str);
                String labelStr = labels.toString();
                if(!TextUtils.isEmpty(labelStr)) itemGSharedCommandBinding.tvCommandName.setText(labelStr.substring(2));
                shareList[idx].removeAllViews();
                shareList[idx].addView(itemGSharedCommandBinding.getRoot());
                shareList[idx].setVisibility(View.VISIBLE);
                idx++;
            }
        }

        // This count is 0, 1 or 2; layouts at that index and beyond may keep earlier contents.
        return idx; //사용할 View의 layout index
    }

    public static String getFamilyName(String name) {
        // An empty or null name gives ""; otherwise the first character, so "Abc" gives "A".
        if(TextUtils.isEmpty(name)) return "";
        return name.substring(0, 1);
    }

    public static String formatMaskPhone(Context context, String phone_number) {
        if(TextUtils.isEmpty(phone_number)) return "";
        // Spaces are removed before the prefix checks, so "+82 10 1234" becomes "+82101234" and
        // then "0101234".
        String tmpPhone = phone_number.replaceAll(" ", "");
        if(TextUtils.isEmpty(tmpPhone)) return "";

        if(tmpPhone.startsWith("+82")) {
            tmpPhone = tmpPhone.replace("+82", "0");
        }else if(tmpPhone.startsWith("+86")) {
            tmpPhone = tmpPhone.replace("+86", "");
        }

        // A number that still contains non-digits goes through the masking regex from resources; a
        // digits-only number goes to formatPhone.
        if(!tmpPhone.equals(trimAlpha(tmpPhone))) { //if contains alphabet (customer phone number)
            return tmpPhone.replaceAll(context.getString(R.string.make_phonenumber_check_regexp)
                    , context.getString(R.string.phonenumber_digitexp) );
        }

        return formatPhone(context, tmpPhone);
    }

    /**
     * Uses the same space and country-prefix handling as formatMaskPhone, then keeps digits only
     * before applying the display regex from resources.
     */
    public static String formatPhone(Context context, String phone_number) {
        if(TextUtils.isEmpty(phone_number)) return "";
        String tmpPhone = phone_number.replaceAll(" ", "");
        if(TextUtils.isEmpty(tmpPhone)) return "";

        if(tmpPhone.startsWith("+82")) {
            tmpPhone = tmpPhone.replace("+82", "0");
        }else if(tmpPhone.startsWith("+86")) {
            tmpPhone = tmpPhone.replace("+86", "");
        }

        // 숫자만 남긴 뒤 포맷 적용
        tmpPhone = trimAlpha(tmpPhone);

        return tmpPhone.replaceAll(context.getString(R.string.phonenumber_check_regexp)
                                    , context.getString(R.string.phonenumber_digitexp) );
    }

    //001A, 001F
    public static String trimAlpha(String str) {
        // Keeps only ASCII digits, so "001A" becomes "001". str must be non-null, since length()
        // is called on it.
        StringBuilder onlyNumber = new StringBuilder();
        for(int i = 0; i < str.length(); i++) {
            switch (str.charAt(i)) {
                case '0': case '1': case '2': case '3':
                case '4': case '5': case '6': case '7':
                case '8': case '9':
                    onlyNumber.append(str.charAt(i));
                    break;
            }
        }
        return onlyNumber.toString();
    }

    //유효기간 날짜 표시
    public static String getDateTimeFormate(Date date, String formatting) {
        // A null date returns null. A new formatter is built on each call, with Locale.CHINESE for
        // locale-dependent text.
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(formatting, Locale.CHINESE);

        return format.format(date);
    }

    public static String getPermitTo(Context context, Date date){
        String dateFormat = context.getString(R.string.date_full_format);

        // A date that falls today is shown in the time format; any other date uses the date
        // format.
        if (date != null && isToday(context, date)){
            dateFormat = context.getString(R.string.time_dot_full_format);
        }

        String permitToTime = ShareInfoFragment.getDateTimeFormate(date, dateFormat);
        String strSolid = "~";

        // This check runs after formatting; formatting a null date just returns null, so the ""
        // result is unaffected.
        if (date == null) return "";

        return strSolid + permitToTime;
    }

    private static boolean isToday(Context context, Date date) {
        // Both dates are formatted with date_short_format and compared as integers. Any parse
        // failure is caught and counts as not today.
        SimpleDateFormat yyyyMMddhhmmss = new SimpleDateFormat(context.getString(R.string.date_short_format), Locale.getDefault());
        try {
            Date dateNow = new Date();
            String strDate = yyyyMMddhhmmss.format(date);
            String strNow = yyyyMMddhhmmss.format(dateNow);
            int iDate = Integer.parseInt(strDate);
            int iNow = Integer.parseInt(strNow);
            if (iDate == iNow) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
