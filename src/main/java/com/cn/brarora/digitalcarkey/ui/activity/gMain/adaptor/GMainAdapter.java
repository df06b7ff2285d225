/*
 * Supplies a view pager with a fixed array of SuperFragment pages, which are copied into a list at
 * construction. An out-of-range position yields a fresh SuperFragment instead of failing. Item ids
 * come from each fragment's hashCode, and titles come from each fragment's title resource,
 * resolved through the stored context. clearItems detaches every page from the fragment manager in
 * one transaction, lets each fragment clear itself, and then empties the list.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.SuperFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GMainAdapter extends FragmentPagerAdapter {
    private List<SuperFragment> items = new ArrayList<>();

    private GMainAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        items.clear();
    }

    public GMainAdapter(Context context, FragmentManager fm, SuperFragment[] items) {
        this(context, fm);
        this.items.addAll(Arrays.asList(items));

    }

    public void clearItems() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (SuperFragment item : items) {
            transaction.remove(item);
            item.clear();
        }
        // Commits synchronously and tolerates an already saved state, so the removal is finished
        // before the list is emptied.
        transaction.commitNowAllowingStateLoss();
        items.clear();
    }

    @Override
    @NonNull
    public SuperFragment getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return new SuperFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title resource id of 0, or a null context, gives an empty title.
        return (context != null && getItem(position).getTitleResId() != 0) ? context.getString(getItem(position).getTitleResId()) : "";
    }

    private FragmentManager fragmentManager;
    private Context context;
}
