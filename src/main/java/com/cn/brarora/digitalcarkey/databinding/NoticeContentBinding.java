/*
 * Gives typed access to the notice-content layout: its LinearLayout container and the MyTextView
 * for the notice text. Static methods either inflate R.layout.notice_content or bind a view tree
 * that already exists. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the ones that take a component. Those make the single
 * ViewDataBinding call that creates the instance, whose two fields are set through the protected
 * constructor.
 */
package com.cn.brarora.digitalcarkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;

public abstract class NoticeContentBinding extends ViewDataBinding {
    /**
     * Both fields are final and assigned once by the constructor.
     */
    @NonNull
    public final LinearLayout layoutNotiContent;
    @NonNull
    public final MyTextView tvNotiContent;
    /**
     * Order is layoutNotiContent then tvNotiContent; the subclass passes the root first.
     */
    protected NoticeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
          LinearLayout layoutNotiContent, MyTextView tvNotiContent) {
        // Receives the observable field count, which the subclass sets to 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNotiContent = layoutNotiContent;
        this.tvNotiContent = tvNotiContent;
    }

    @NonNull
    public static NoticeContentBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component, then defers to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.notice_content, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static NoticeContentBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, when not null, gives layout params; attachToRoot decides whether the tree is added
        // to it.
        return ViewDataBinding.<NoticeContentBinding>inflateInternal(inflater, R.layout.notice_content, root, attachToRoot, component);
    }

    @NonNull
    public static NoticeContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.notice_content, null, false, component)
     */
    @NonNull
    @Deprecated
    public static NoticeContentBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // No parent, so the caller must place the returned root itself.
        return ViewDataBinding.<NoticeContentBinding>inflateInternal(inflater, R.layout.notice_content, null, false, component);
    }

    public static NoticeContentBinding bind(@NonNull View view) {
        // For a view already inflated from notice_content; nothing new is created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static NoticeContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the protected ViewDataBinding.bind with this layout id and narrows the result by
        // cast.
        return (NoticeContentBinding)bind(component, view, R.layout.notice_content);
    }
}
