/*
 * Filters a list of contacts and shows them as selectable rows, while the owning
 * ContactSearchActivity keeps the selection state. setItems and searchContactList rewrite the
 * adapter's own items list, which getItemCount and onBindViewHolder then read. Neither method
 * raises a change notification, so the rows on screen change only when the RecyclerView is told to
 * redraw. A click on a row and a change to its checkbox both report the contact through
 * setChecked, and isChecked asks the activity whether to draw the box ticked. The executors are
 * created with each adapter and released in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ItemContactBinding;
import com.cn.brarora.digitalcarkey.storage.Contact;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.ui.activity.view.MyTextView;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.cn.brarora.digitalcarkey.utils.SoundSearcher;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ContactSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ContactSearchActivity activity;
    /**
     * The adapter's own copy of the rows on screen: setItems copies the given elements, so later
     * edits to the caller's list do not change what is shown.
     */
    private List<Contact> items = new ArrayList<>();
    private List<PhoneKeyInfo> infos = new ArrayList<>();

    /**
     * Pool of three named threads. The listening decorator below wraps this same pool, so shutting
     * down the decorator also stops this pool.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("ContactSearchAdapter-%d").build());
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    public void setItems(List<Contact> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * An empty or null word restores the full list. Otherwise a contact is kept only when
     * SoundSearcher matches the word against its name and number, and both sides are lowercased
     * first so case is ignored.
     */
    void searchContactList(List<Contact> list, String word) {
        this.items.clear();
        if(TextUtils.isEmpty(word)) {
            setItems(list);
            return;
        }
        for(Contact contact : list) {
            // name and number joined by a separator so both are searched at once
            String pattern = contact.getName() + (char)1 + contact.getNumber();
            if(SoundSearcher.matchString(pattern.toLowerCase(), word.toLowerCase())) {
                this.items.add(contact);
            }
        }
    }

    void setInfos(List<PhoneKeyInfo> infos) {
        this.infos.clear();
        this.infos.addAll(infos);
    }

    /**
     * Returns the activity's answer for this contact, or -1 when no activity is attached;
     * onBindViewHolder treats any value of 0 or more as ticked.
     */
    private int isChecked(Contact contact) {
        if(activity != null) {
            return activity.isSelected(contact);
        }
        return -1;
    }

    private void setChecked(Contact contact) {
        if(activity != null) {
            activity.setSelected(contact);
        }
    }

    ContactSearchAdapter(ContactSearchActivity activity, List<Contact> items) {
        this.activity = activity;
        setItems(items);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbContact;
        MyTextView tvContactName;
        MyTextView tvContactNumber;
        MyTextView tvComment;
        ImageView ivProfileImage;
        MyTextView tvShareFamilyName;

        ViewHolder(ItemContactBinding binding) {
            super(binding.getRoot());
            this.cbContact = binding.cbContact;
            this.tvContactName = binding.tvContactName;
            this.tvContactNumber = binding.tvContactNumber;
            this.tvComment = binding.tvComment;
            this.ivProfileImage = binding.ivProfileImage;
            this.tvShareFamilyName = binding.tvShareFamilyName;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemContactBinding itemContactBinding;
        itemContactBinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_contact, parent, false);
        return new ViewHolder(itemContactBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        // Rows are recycled, so every view is reset to its default first. The listener is cleared
        // before setChecked(false) because unchecking would otherwise fire the old row's listener
        // and report a change for the previous contact.
        vh.cbContact.setVisibility(View.VISIBLE);
        vh.cbContact.setOnCheckedChangeListener(null);
        vh.cbContact.setChecked(false);
        vh.cbContact.setEnabled(true);
        vh.tvComment.setVisibility(View.GONE);
        vh.ivProfileImage.setImageDrawable(null);
        vh.tvShareFamilyName.setText("");
        vh.tvShareFamilyName.setVisibility(View.VISIBLE);

        MyUtils.setCheckTextType(this.activity, vh.cbContact);
        if(items != null) {
            final Contact contact = items.get(position);
            vh.itemView.setOnClickListener(view -> setChecked(contact));
            ViewPressEffectHelper.attach(vh.itemView);

            // Adding one turns the -1 result into 0, so the test passes only for results of 0 or
            // above. For example, -1 gives 0 and the box stays unchecked, while 0 gives 1 and the
            // box is checked.
            if ((isChecked(contact)+1) > 0)
                vh.cbContact.setChecked(true);
            // The listener is attached only after the initial tick is set, so drawing an already
            // selected row does not call setChecked.
            vh.cbContact.setOnCheckedChangeListener((buttonView, isChecked) -> setChecked(contact));

            vh.tvContactName.setText(contact.getName());
            vh.tvContactNumber.setText(ShareInfoFragment.formatPhone(activity, contact.getNumber()));

            vh.tvShareFamilyName.setText(ShareInfoFragment.getFamilyName(contact.getName()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shuts down the pool and drops all three executor references, so background work cannot be
     * scheduled from this adapter afterwards.
     */
    public void onDestroy() {
        if(listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
    }

}
