/*
 * Shows one InfoType as a swipeable pager of full-screen images, with a "current / total" page
 * counter and two close buttons. Static helpers decide whether to open it. showInfo skips a type
 * whose shown flag or don't-show-again flag is set in the default SharedPreferences. Otherwise it
 * records the type in closeInfos, sets the shown flag, and starts this activity for a result on
 * the UI thread. The keys are "info_mode_" or "info_mode_noview_" followed by the enum name. Only
 * the don't-show-again button writes the second key.
 */
package com.cn.brarora.digitalcarkey.ui.activity.serviceInfo;

import static com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.Constant.INFO_TYPE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityInfoBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.Constant.InfoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InfoActivity extends BaseActivity {

    // 이번 실행에서 보여준 정보 항목
    public static List<InfoType> closeInfos = new ArrayList<>();

    private ActivityInfoBinding binding;
    private InfoType infoType = null;
    private int maxPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then installed as the whole content view; binding gives typed
        // access to the counter and buttons.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_info, null, false);
        setContentView(binding.getRoot());

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The enum is Serializable, so the constant that showInfo put in comes back as the
                // same constant. A wrong-typed extra throws ClassCastException, which the catch
                // turns into null.
                infoType = (InfoType) intent.getSerializableExtra(INFO_TYPE);
            }
        } catch (Exception e) {
            infoType = null;
        }

        // A missing type or an empty list such as BLE_INFO closes the screen. The return stops
        // maxPage, the pager and the listeners from being set up.
        if (infoType == null || infoType.resIds().length == 0) {
            finish();
            return;
        }

        maxPage = infoType.resIds().length;
        // Pages are shown 1-based, while the pager reports 0-based positions. For WHOLE_INFO,
        // position 2 shows "3 / 9".
        setPages(1);

        ViewPager mPager = findViewById(R.id.vpInfo);
        InfoAdapter sliderAdapter = new InfoAdapter(getBaseContext(), infoType.resIds());
        mPager.setAdapter(sliderAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setPages(i + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        binding.btnCloseNoView.setOnClickListener(this::btnClick);
        binding.btnClose.setOnClickListener(this::btnClick);

        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the close button does
        // not move.
        if (infoType == InfoType.WHOLE_INFO)
            binding.btnCloseNoView.setVisibility(View.INVISIBLE);
    }

    private void setPages(int currentPage) {
        binding.tvCurPage.setText(String.format(Locale.getDefault(), "%d", currentPage));
        binding.tvMaxPage.setText(String.format(Locale.getDefault(), " / %d", maxPage));
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the plain close button: the result is OK and no preference is written.
        btnClick(binding.btnClose);
    }

    /**
     * Dispatch is by identity with the bound views. Any other view does nothing and the screen
     * stays open.
     */
    private void btnClick(View v) {
        if (v.equals(binding.btnClose)) {
            setResult(RESULT_OK);
            finish();
        } else if (v.equals(binding.btnCloseNoView)) {
            // infoType is non-null here because onCreate finishes before wiring the buttons when
            // it is null.
            InfoActivity.saveInfoModeNoView(getApplicationContext(), infoType.name(), true);
            setResult(RESULT_OK);
            finish();
        }
    }


    /****************************************************************************************
     * 정적 메소드
     ***************************************************************************************/

    /**
     * 보여준 정보들을 다시 보이지 않도록 설정
     */
    public static void resetInfoMode(Context c) {
        // Sets the shown flag to true for every type recorded in closeInfos.
        for (InfoType info : closeInfos) {
            InfoActivity.saveInfoMode(c, info.name(), true);
        }
    }

    /**
     * 정보 팝업 보여주기
     */
    public static void showInfo(Activity a, InfoType infoType) {

        // A null activity or type, or an empty page list, opens nothing and writes no preference.
        if (a == null || infoType == null || infoType.resIds().length == 0)
            return;

        // 이미 보았거나 다시보지 않기 설정된 정보들은 보여주지 않기
        if (loadInfoMode(a.getApplicationContext(), infoType.name()) || loadInfoModeNoView(a.getApplicationContext(), infoType.name())) {
            return;
        } else {
            // The contains check keeps each type in the list only once across repeated calls.
            if (!closeInfos.contains(infoType))
                closeInfos.add(infoType);
        }

        // Marking the type as shown before launching makes a second call in the same run return
        // early, even before the activity opens. The activity context here and the application
        // context in the loads both reach the same default preferences file.
        InfoActivity.saveInfoMode(a, infoType.name(), true);

        // runOnUiThread lets callers on background threads use this. Request code 5960 comes back
        // to the caller's onActivityResult.
        a.runOnUiThread(() -> {
            Intent intent = new Intent(a, InfoActivity.class);
            intent.putExtra(INFO_TYPE, infoType);
            a.startActivityForResult(intent, 5960);
        });
    }

    /**
     * 환경설정 값 가져오기
     */
    private static boolean loadInfoMode(Context context, String infoType) {
        // Defaults to false, so a type never stored counts as not yet shown.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("info_mode_" + infoType, false);
    }

    /**
     * 환경설정 값 설정
     */
    public static void saveInfoMode(Context context, String infoType, boolean value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("info_mode_" + infoType, value);
        // apply updates the in-memory preferences at once and writes to disk later, so an
        // immediate loadInfoMode already sees true.
        prefs.apply();
    }

    /**
     * 환경설정 값 가져오기 - 보기 완료 후 다시 보지 않기 설정
     */
    private static boolean loadInfoModeNoView(Context context, String infoType) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("info_mode_noview_" + infoType, false);
    }

    /**
     * 환경설정 값 private 설정 - 보기 완료 후 다시 보지 않기 설정
     */
    private static void saveInfoModeNoView(Context context, String infoType, boolean value) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean("info_mode_noview_" + infoType, value);
        prefs.apply();
    }

    /**
     * An inner class that builds one page per drawable ID in the array it is given.
     */
    public class InfoAdapter extends PagerAdapter {
        private Context context;
        private int[] resIds;

        private InfoAdapter(Context context, int[] resIds) {
            this.context = context;
            this.resIds = resIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a black LinearLayout holding one image scaled with FIT_CENTER, which
            // keeps the aspect ratio inside the page.
            View view = new View(context);
            if (this.context != null) {

                LinearLayout linearLayout = new LinearLayout(context);
                view = linearLayout;

                linearLayout.setBackgroundColor(Color.BLACK);

                ImageView imageView = new ImageView(context);

                imageView.setImageResource(resIds[position]);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                linearLayout.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            }
            container.addView(view);
            // The returned view is also the key object, which is why isViewFromObject compares it
            // with equals.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned for this position.
            if (container != null && object != null)
                container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return resIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
