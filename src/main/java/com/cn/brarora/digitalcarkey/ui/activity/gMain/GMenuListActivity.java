/*
 * Shows the slide-in menu screen for the signed-in user: a greeting with the user's name, a
 * family-name badge, the profile picture and a QR code built from the user's email, name and
 * mobile number. It also holds buttons for card key registration, the user guide, settings,
 * service info and a list of other apps. Every button goes through the one click handler,
 * btnClick. Profile picture network work runs on a three-thread pool wrapped as a Guava listening
 * executor, and its callbacks are handed to uiThreadExecutor. initProfileImage fetches the picture
 * with reqProfile when none is stored, and the pick, crop and save chain in onActivityResult ends
 * with reqUpdateProfile uploading the result. onDestroy shuts down the executors and clears them,
 * so no request can be started after that.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.MyApplication;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGMenulistBinding;
import com.cn.brarora.digitalcarkey.databinding.ItemAppBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.network.LoginInfo;
import com.cn.brarora.digitalcarkey.network.UserProfile;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.CardKeyRegisterActivity;
import com.cn.brarora.digitalcarkey.ui.activity.ProtocolViewerActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.ui.activity.main.ProfileViewerActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.BottomButton;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.cn.brarora.digitalcarkey.utils.CropUtils;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.cn.brarora.digitalcarkey.utils.QRCodeWriter;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.teldezo.digitalkeysdk.utils.DeviceUtil;
import com.cn.brarora.digitalcarkey.utils.yutils.yFile;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.OfflineMananger;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 菜单界面
 */
public class GMenuListActivity extends BaseActivity {
    /**
     * Inflated in onCreate; every view access in this class goes through it, so no other method
     * may run before onCreate assigns it.
     */
    ActivityGMenulistBinding binding;

    /**
     * Uri of the image being picked or cropped. The camera choice in btnClick sets it, and each
     * onActivityResult stage rewrites it before passing it to the cropper or reading the cropped
     * file.
     */
    Uri cropUri;

    /**
     * Pool of three worker threads named from the "MenuList-%d" format, so they are MenuList-0 to
     * MenuList-2. reqProfile and reqUpdateProfile run their network calls here.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3,
            new ThreadFactoryBuilder().setNameFormat("MenuList-%d").build());
    /**
     * Decorating the pool makes submit return ListenableFuture, which Futures.addCallback needs in
     * initProfileImage and reqUpdateProfile.
     */
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    /**
     * Executor given to Futures.addCallback for the profile callbacks, which update views.
     */
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When BaseActivity has flagged the app as exiting, setup stops before any layout is set,
        // so binding stays null.
        if (isExitApp) return;

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_menulist, null, false);
        setContentView(binding.getRoot());

        binding.btnTestLinearlayout.setVisibility(View.VISIBLE);
        binding.btnTestLinearlayout.setVisibility(View.GONE);

        // The result is set up front, so the caller receives RESULT_OK however the menu is closed.
        setResult(RESULT_OK);

        //设置按钮事件
        for (View view : new View[]{binding.ivProfileImage, binding.btnMenuCloseImagebutton, binding.btnProfileEdit
                , binding.btnProfileEdit3, binding.llQrCode, binding.btnNfcCardKeyLinearlayout, binding.btnTutorialLinearlayout
                , binding.btnSettingLinearlayout, binding.btnSvcinfoLinearlayout, binding.btnTestLinearlayout}){
            // Each listed view gets the press effect and is routed to btnClick. Apart from the app
            // rows that init wires itself, a view left out of this array never reaches btnClick.
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::btnClick);
        }

        // The greeting and the QR code need the login profile. Without it, a one-button dialog
        // about network instability finishes the task when confirmed, and the rest of setup is
        // skipped.
        LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(GMenuListActivity.this);
        if (loginInfo == null) {
            MyUtils.oneButtonDialog(GMenuListActivity.this, getString(R.string.instability_network), () -> finishAndRemoveTaskCompat());
            return;
        }
        UserProfile profile = loginInfo.getProfile();
        binding.tvUserName.setText(getString(R.string.label_menu_list_desc, profile.getName()));
        binding.tvQrCodeDesc.setText(getString(R.string.button_caption_qr_desc));
        binding.tvShareFamilyName.setVisibility(View.VISIBLE);
        binding.ivProfileImage.setClipToOutline(true);
        // The family-name badge stands in for the picture; setProfilePicture hides it once a
        // stored image loads.
        binding.tvShareFamilyName.setText(ShareInfoFragment.getFamilyName(profile.getName()));
        // Small 60 dp QR code on the menu; tapping llQrCode opens a dialog with a 120 dp one.
        setQRCode(binding.ivQrCode, 60);

        // In offline mode the profile edit button is hidden. initProfileImage also reveals it only
        // when not offline.
        if (OfflineMananger.getInstance().isOfflineMode(this)) {
            binding.btnProfileEdit3.setVisibility(View.INVISIBLE);
        }

        // init builds the app row, then initProfileImage either shows the stored picture or starts
        // a download.
        init();
        initProfileImage();

    }

    @Override
    public void onBackPressed() {
        // Back uses the same slide-out exit as the close button.
        closeMenu();
    }

    private void closeMenu() {
        finish();
        // Must follow finish() so the exit plays the slide-out-right animation instead of the
        // default one.
        overridePendingTransition(R.anim.not_move_activity, R.anim.anim_slide_out_right);
    }

    @Override
    public void onDestroy() {
        // Shuts down the pool, then clears all three executor fields. Any later call to reqProfile
        // or reqUpdateProfile has no executor to submit to.
        if (listeningExecutorService != null)
            listeningExecutorService.shutdown();
        listeningExecutorService = null;

        executorService = null;
        uiThreadExecutor = null;

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilding the app row on return re-checks each app's install state, for example after
        // the user installed one from the store.
        init();
    }

    /**
     * Calls runOnUiThread only when the default-picture flag is off. It loads the stored file into
     * the round image view and hides the badge only if loading succeeds. With the default flag on,
     * the badge is shown. Both reqProfile callbacks end here, so the view reflects whatever
     * reqProfile stored, whether it succeeded or failed.
     */
    final void setProfilePicture() {
        if (!ProfileViewerActivity.loadDefault(this)) {
            runOnUiThread(() -> {
                File file = ProfileViewerActivity.getProfileFile(getApplicationContext());
                if (CropUtils.loadImage(getApplicationContext(), file.getAbsolutePath(), -1, binding.ivProfileImage)) {
                    binding.tvShareFamilyName.setVisibility(View.GONE);
                }
            });
        } else {
            binding.tvShareFamilyName.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds one row per entry of apps, clearing the container first so repeated calls from
     * onRestart do not duplicate rows. In each row, index 0 is a package name, 1 an image resource
     * id and 2 a string resource id.
     */
    private void init() {

        Object apps[][] = new Object[0][];
        binding.llApps.removeAllViews();

        ItemAppBinding lastItemAppBinding = null;
        for (Object rowApps[] : apps) {
            // A row needs at least three elements, because index 2 is read below; null or shorter
            // rows are skipped.
            if (rowApps == null || rowApps.length <= 2)
                continue;

            ItemAppBinding itemAppBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_app, null, false);
            lastItemAppBinding = itemAppBinding;

            itemAppBinding.ivApps.setImageResource((Integer) rowApps[1]);
            itemAppBinding.tvApps.setText((Integer) rowApps[2]);
            itemAppBinding.ivApps.setClipToOutline(true);
            // The package name is stored as the icon's tag and copied to the click area. btnClick
            // recognises that area by the ll_app_run_install id and hands the tag to runApp.
            itemAppBinding.ivApps.setTag(rowApps[0]);

            ViewPressEffectHelper.attach(itemAppBinding.llAppRunInstall);
            itemAppBinding.llAppRunInstall.setOnClickListener(this::btnClick);
            itemAppBinding.llAppRunInstall.setTag(itemAppBinding.ivApps.getTag());

            // An installed app shows at full opacity with no install badge. A missing app is
            // dimmed to 0.6 alpha and shows the install badge.
            runOnUiThread(() -> {
                if (isInstallApp(GMenuListActivity.this, itemAppBinding.ivApps.getTag().toString())) {
                    itemAppBinding.ivAppInstall.setVisibility(View.GONE);
                    itemAppBinding.ivApps.setAlpha(1.f);
                } else {
                    itemAppBinding.ivAppInstall.setVisibility(View.VISIBLE);
                    itemAppBinding.ivApps.setAlpha(0.6f);
                }
            });

            // The container is empty only when the first row is added, so only that row gets the
            // leading gap. The block after the loop gives only the last row the trailing gap. For
            // example, with three rows the gaps sit before row 1 and after row 3.
            if (binding.llApps.getChildCount() == 0)
                itemAppBinding.viewFirstStartGab.setVisibility(View.VISIBLE);

            binding.llApps.addView(itemAppBinding.getRoot());
        }

        if (lastItemAppBinding != null) {
            lastItemAppBinding.viewLastEndGab.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A stored picture is shown directly. Otherwise, when online, the edit button is revealed and
     * reqProfile runs, with setProfilePicture called on either outcome. When offline with no
     * stored picture, nothing changes and the badge from onCreate stays.
     */
    private void initProfileImage() {

        runOnUiThread(() -> {
            // 沙盒脱网的UI处理
            if (ProfileViewerActivity.hasProfileImage(getApplicationContext())) {
                setProfilePicture();
            } else if (!OfflineMananger.getInstance().isOfflineMode(this)) {
                binding.btnProfileEdit3.setVisibility(View.VISIBLE);

                Futures.addCallback(reqProfile(), new FutureCallback<Boolean>() {
                    public void onSuccess(Boolean result) {
                        setProfilePicture();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        setProfilePicture();
                    }
                }, uiThreadExecutor);
            }
        });
    }

    /**
     * The payload is email, name and mobile number joined by CRLF, like "email\r\nname\r\nmobile".
     * It is Base64-encoded with NO_WRAP so there are no line breaks, and drawn with its size
     * converted from dp to pixels. Any exception, such as missing login info, leaves imageView as
     * it was.
     */
    private void setQRCode(ImageView imageView, final int dreancy) {
        runOnUiThread(() -> {
            try {
                int drawableDreancy = (int) DeviceUtil.dip2Pixel(getApplicationContext(), dreancy);
                LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(getApplicationContext());
                UserProfile userProfile = loginInfo.getProfile();

                String data = userProfile.getEmail() + "\r\n" +
                        userProfile.getName() + "\r\n" +
                        userProfile.getMobileNum();

                Bitmap bitmap = QRCodeWriter.bitMatrixToBitmap(
                        new QRCodeWriter().encode(Base64.encodeToString(data.getBytes(), Base64.NO_WRAP), drawableDreancy, 1));
                imageView.setImageBitmap(bitmap);

            } catch (Exception e) {

            }
        });
    }

    /**
     * Single dispatcher for the menu buttons and app rows. Most branches compare the view against
     * binding views; the service-info and app-row branches match by id. blockDoubleClick runs
     * first for every click.
     */
    public void btnClick(View view) {
        if (view == null) return;

        blockDoubleClick(view);

        if (view.equals(binding.btnMenuCloseImagebutton)) {
            closeMenu();
        } else if (view.equals(binding.ivProfileImage)) {
            // The profile viewer opens only when a custom picture is set; with the default
            // picture, tapping it does nothing.
            if (!ProfileViewerActivity.loadDefault(this)) {
                startActivity(new Intent(this, ProfileViewerActivity.class));
            }
        } else if (view.equals(binding.btnProfileEdit3)) {

            // Camera permission is requested before the chooser appears, even for the album
            // option. If it is denied, only a toast is shown.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(android.Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            boolean loadDefault = ProfileViewerActivity.loadDefault(this);
                            List<String> stringList = new ArrayList<>();
                            stringList.add(getString(R.string.label_take_profile));
                            stringList.add(getString(R.string.label_album_profile));
                            // The "default picture" option is added only when a custom picture is
                            // in use, so which == 2 can only be chosen then.
                            if (!loadDefault)
                                stringList.add(getString(R.string.label_default_profile));
                            CropUtils.showPickupDialog(this, getString(R.string.title_profile), stringList.toArray(new String[]{}),
                                    (dialog, which) -> {
                                        // Choice 0 stores the camera target Uri in cropUri for
                                        // onActivityResult, choice 1 opens the gallery, and choice
                                        // 2 resets to the default picture by uploading no file.
                                        if (which == 0)
                                            cropUri = CropUtils.dispatchCamera(this, "jpg");
                                        if (which == 1)
                                            CropUtils.dispatchGallery(this);
                                        if (which == 2) {
                                            // A null path asks the server to drop the picture. A
                                            // non-null result clears the local profile, blanks the
                                            // image and shows the badge again; a null result shows
                                            // the change-failed dialog.
                                            reqUpdateProfile(null, new FutureCallback<JsonObject>() {
                                                public void onSuccess(JsonObject result) {
                                                    if (result != null) {
                                                        ProfileViewerActivity.clearProfile(GMenuListActivity.this);

                                                        binding.ivProfileImage.setImageBitmap(null);
                                                        binding.tvShareFamilyName.setVisibility(View.VISIBLE);
                                                    } else {
                                                        MyUtils.oneButtonDialog(GMenuListActivity.this, getString(R.string.profile_change_fail), null);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Throwable t) {
                                                    t.printStackTrace();
                                                    // Failure goes through onSuccess(null), so it shows
                                                    // the same failure dialog as an empty response.
                                                    onSuccess(null);
                                                }
                                            });
                                        }
                                    });
                        } else {
                            Toast.showToastShort(this, "更换头像需授权拍照权限");
                        }
                    });
        } else if (view.equals(binding.btnNfcCardKeyLinearlayout)) {// 申请Card Key
            // Card key registration is offered only to the main owner of a vehicle; anyone else
            // sees an info dialog whose button does nothing further.
            if (VehicleController.getInstance().hasMainOwnerVehicle(this)) {
                showCardKeyRegDialog(this);
            } else {
                MyUtils.oneButtonDialog(this, getString(R.string.AlertTitle)
                        , getString(R.string.info_main_car_cardkey_owner_only)
                        , () -> {
                        });
            }
        } else if (view.equals(binding.btnTutorialLinearlayout)) {
            startActivity(new Intent(this, GUserGuideActivity.class));
        } else if (view.equals(binding.btnSettingLinearlayout)) {
            startActivity(new Intent(this, GSettingActivity.class));

        } else if (view.getId() == R.id.btn_svcinfo_linearlayout) {
            startActivity(new Intent(this, GServiceActivity.class));
        } else if (view.equals(binding.btnTestLinearlayout)) {
            startActivity(new Intent(this, ProtocolViewerActivity.class));
        }  else if (view.equals(binding.llQrCode)) {
            try {
                // The dialog content is built in the callback: it reuses the one-button layout,
                // hides the message and draws the QR code at 120 dp into the dialog's own image
                // view.
                CustomDialog dialog = new CustomDialog(this, dialog1 -> {
                    dialog1.setContentView(R.layout.dialog_one_button);

                    TextView title = dialog1.findViewById(R.id.dialog_title);
                    LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(GMenuListActivity.this);
                    UserProfile userProfile = loginInfo.getProfile();
                    title.setText(getString(R.string.button_caption_qr_desc));
                    TextView message = dialog1.findViewById(R.id.dialog_message);
                    message.setVisibility(View.GONE);
                    ImageView imageView = dialog1.findViewById(R.id.iv_qr_code);
                    imageView.setVisibility(View.VISIBLE);
                    setQRCode(imageView,  120);

                    BottomButton bottomButton = dialog1.findViewById(R.id.ll_bottom_button);
                    bottomButton.setOkOnClickListener(() -> {
                        dialog1.dismiss();
                    });
                });
                dialog.show();
            } catch (Exception e) {
            }

        } else if (view.getId() == R.id.ll_app_run_install) {
            // App rows built by init carry their package name as the tag.
            runApp(view.getTag().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("devlog", "onActivityResult(" + requestCode + ", " + resultCode + ")");
        try {
            if (resultCode == RESULT_OK) {
                // For 1212, a returned data Uri replaces cropUri; when there is no data, the Uri
                // set earlier in btnClick is kept.
                if (requestCode == 1212 && intent != null) {
                    cropUri = intent.getData();
                }

                if (requestCode == 200) {
                    // For 200, the CropImage helper works out the picked image's Uri from the
                    // intent.
                    cropUri = CropImage.getPickImageResultUri(this, intent);
                }

                if (requestCode == 1212 || requestCode == 200 || requestCode == 2323) {
                    CropImage.activity(cropUri)
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .setAspectRatio(1, 1)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setOutputCompressQuality(90)
                            .start(GMenuListActivity.this);
                }

                if (requestCode == 203) {
                    // The thread immediately posts all its work back with runOnUiThread, so the
                    // decoding, file writing and upload start below run on the main thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            runOnUiThread(() -> {

                                CropImage.ActivityResult activityResult = CropImage.getActivityResult(intent);
                                if (activityResult != null) {
                                    cropUri = activityResult.getUri();
                                    String newPath = cropUri.getPath();

                                    if (newPath != null) {

                                        // On API 24 and above, the "/external_files" segment of
                                        // the cropped Uri's path is replaced by the external
                                        // storage root to make a file path. For example,
                                        // "/external_files/Pictures/a.jpg" becomes the storage
                                        // root followed by "/Pictures/a.jpg".
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            if (!TextUtils.isEmpty(newPath)) {
                                                newPath = newPath.replace("/external_files",
                                                        Environment.getExternalStorageDirectory().getAbsolutePath());
                                            }
                                        }

                                        File pickFile = ProfileViewerActivity.getProfileFile(GMenuListActivity.this);
                                        // The old profile file is deleted before the new image is
                                        // written to the same location.
                                        yFile.removeFile(pickFile);

                                        File profileImg = new File(newPath);
                                        int status = -1;

                                        // The cropped image is decoded and re-encoded as JPEG with
                                        // arguments 1024 * 1024 and quality 100. status becomes 0
                                        // only if the whole write and flush succeed.
                                        Bitmap bitmap = CropUtils.getBitmap(GMenuListActivity.this, newPath);

                                        if (bitmap != null) {
                                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pickFile))) {
                                                bos.write(CropUtils.getByteArray(bitmap, 1024 * 1024 * 1, Bitmap.CompressFormat.JPEG, 100));
                                                bos.flush();
                                                status = 0;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The bitmap is recycled after the write attempt,
                                            // whether or not the write succeeded.
                                            if (!bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }

                                        // 压缩写入失败时改用裁剪后的原文件
                                        if (status != 0) {
                                            yFile.removeFile(pickFile);
                                            // If the rename fails, newPath keeps the cropped
                                            // file's own path, so the upload still has a file to
                                            // send.
                                            if (profileImg.renameTo(pickFile)) {
                                                newPath = pickFile.getAbsolutePath();
                                            }
                                        } else {
                                            newPath = pickFile.getAbsolutePath();
                                        }
                                        Log.d("reqUpdateProfile", "profile file size is " + pickFile.length());

                                        // Effectively final copy, so the callback below can
                                        // capture the path.
                                        String updatePath = newPath;
                                        reqUpdateProfile(updatePath, new FutureCallback<JsonObject>() {
                                            public void onSuccess(JsonObject result) {
                                                if (result != null) {
                                                    // Evicts any cached bitmap for this path. Otherwise
                                                    // loadImage could show the old picture stored at the
                                                    // same file path.
                                                    MyApplication.removeBitmapToMemoryCache(updatePath);

                                                    // The path is saved as the profile and the default
                                                    // flag cleared only when the new image actually
                                                    // loads; otherwise the stored state is left
                                                    // unchanged.
                                                    if (CropUtils.loadImage(GMenuListActivity.this, updatePath, -1, binding.ivProfileImage)) {
                                                        ProfileViewerActivity.saveProfile(GMenuListActivity.this, updatePath);
                                                        ProfileViewerActivity.saveDefault(GMenuListActivity.this, false);
                                                        binding.tvShareFamilyName.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    MyUtils.oneButtonDialog(GMenuListActivity.this, getString(R.string.profile_register_faile), null);
                                                }
                                            }

                                            public void onFailure(Throwable t) {
                                                // Failure goes through onSuccess(null) to show the
                                                // register-failed dialog.
                                                onSuccess(null);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    };
                    thread.start();
                }
            }
        } catch (Exception e) {
        }
        // super is called after the handling above, and also for request codes not handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Empties files/profile/, or creates it, before the download. If that preparation throws, it
     * shows an "ioException" dialog and returns a future already resolved to false. Otherwise the
     * download runs on the pool and writes into profile.jpg.
     */
    private ListenableFuture<Boolean> reqProfile() {
        File filesDir = this.getFilesDir();
        File writeDir = new File(filesDir, "/profile/");
        File writeFile = new File(writeDir, "/profile.jpg");

        try {

            if (writeDir.exists()) {
                File files[] = writeDir.listFiles();
                for (File f : files) yFile.removeFile(f);
            } else {
                yFile.makeDir(writeDir);
            }
            yFile.removeFile(writeFile);

        } catch (Exception e) {
            e.printStackTrace();
            MyUtils.modalOneButtonDialog(this, "ioException", null);
            return MyUtils.returnFalse(listeningExecutorService);
        }

        Callable<Boolean> updateProfileImage = () -> {

            boolean ret = false;
            try {
                ret = DKC.reqProfile(GMenuListActivity.this, writeFile).call();

                if (writeFile.exists()) {
                    // The download is checked by decoding it at 256x256. An undecodable file
                    // resets the stored path to empty, sets the default flag and deletes the file.
                    // A good file is saved as the profile with the default flag cleared.
                    Bitmap profile = CropUtils.getBitmap(writeFile.getAbsolutePath(), 256, 256);
                    Log.d("reqProfile1", profile + "");
                    if (profile == null) {

                        ProfileViewerActivity.saveProfile(getApplicationContext(), "");
                        ProfileViewerActivity.saveDefault(getApplicationContext(), true);
                        yFile.removeFile(writeFile);
                    } else {

                        ProfileViewerActivity.saveProfile(getApplicationContext(), writeFile.getAbsolutePath());
                        ProfileViewerActivity.saveDefault(getApplicationContext(), false);
                    }
                    Log.d("reqProfile", "Download file size is " + writeFile.length());
                }
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (CcspException e) {
                e.printStackTrace();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exceptions are only logged, so callers see false and never a failed future from this
            // callable.
            return ret;
        };

        return listeningExecutorService.submit(updateProfileImage);
    }

    /**
     * Uploads the file at filePath, or no file when filePath is null. The callable turns every
     * exception into a null result, and the callback runs on uiThreadExecutor. Callers treat null
     * as failure.
     */
    final void reqUpdateProfile(String filePath, FutureCallback<JsonObject> futureCallback) {
        Callable<JsonObject> reqUpdateProfile = () -> {
            JsonObject jsonObject = null;
            try {
                jsonObject = DKC.reqUpdateProfile(GMenuListActivity.this, filePath == null ? null : new File(filePath)).call();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (CcspException e) {
                e.printStackTrace();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        };
        ListenableFuture<JsonObject> reqUpdateProfileExecutor = listeningExecutorService.submit(reqUpdateProfile);
        Futures.addCallback(reqUpdateProfileExecutor, futureCallback, uiThreadExecutor);
    }

    public static boolean isInstallApp(Context ctx, String packageName) {
        // An app counts as installed only if it has a launch intent, so an installed package
        // without a launcher entry is reported as not installed.
        return ctx.getPackageManager().getLaunchIntentForPackage(packageName) != null ? true : false;
    }

    private void runApp(String packageName) {
        // An installed app is launched in a new task. Otherwise the market: scheme opens its store
        // page, falling back to the https store page when nothing handles market links.
        if (isInstallApp(this, packageName)) {
            PackageManager pm = getPackageManager();
            Intent mIntent = pm.getLaunchIntentForPackage(packageName);
            if (mIntent != null) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
    /**
     * Card Key 注册认证方式选择
     */
    private void showCardKeyRegDialog(BaseActivity activity) {
        // With a connected BLE session, registration opens directly in BLE mode. Otherwise a
        // chooser lists NFC at index 0 and BLE at index 1, and isNfcMode is which != 1, so index 0
        // gives true and index 1 gives false.
        if (BleController.isSessionConnected(activity)) {
            // BLE会话已连接时直接使用BLE认证
            Intent intent = new Intent(activity, CardKeyRegisterActivity.class);
            intent.putExtra("isNfcMode", false);
            activity.startActivity(intent);
        } else {
            CharSequence distanceItems[] = new CharSequence[]{
                    activity.getString(R.string.label_nfc_auth)
                    , activity.getString(R.string.label_ble_auth)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.card_key_registration_authentication);
            builder.setItems(distanceItems, (dialog, which) -> {

                Intent intent = new Intent(activity, CardKeyRegisterActivity.class);
                intent.putExtra("isNfcMode", which != 1);
                activity.startActivity(intent);

                // The chooser is dismissed after the registration screen has been started.
                dialog.dismiss();
            });

            AlertDialog alertDialog = builder.create();
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
    }
}
