/*
 * Contact picker that loads the device contacts, filters them as the user types and returns at
 * most one chosen contact to the caller. onCreate builds the search box and list, starts
 * setContactList on a two-thread pool and, when a "vehicleUid" extra names a known vehicle, gives
 * the adapter key info through getPhoneKeyList. The public isSelected and setSelected expose
 * checkedList, which setSelected keeps to zero or one entry and which also enables or disables the
 * OK button. OK puts the checked contact's id, photo id, name and number into the result intent.
 * onDestroy releases the adapter and shuts the executor down.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGContactListBinding;
import com.cn.brarora.digitalcarkey.storage.Contact;
import com.cn.brarora.digitalcarkey.utils.ContactUtils;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ContactSearchActivity extends BaseActivity {

    private ActivityGContactListBinding binding;
    /**
     * Full loaded contact list; it is replaced on the UI thread in setContactList and passed to
     * the adapter as the source for every search.
     */
    public List<Contact> items = new ArrayList<>();
    private ContactSearchAdapter gContactListAdapter;


    /**
     * Two named worker threads; the line below wraps them so that submit returns
     * ListenableFutures, and onDestroy shuts them down.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat("ContactSearchActivity-%d").build());
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    /**
     * Holds zero or one contact, because setSelected clears it before adding a new entry.
     */
    private List<Contact> checkedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the inherited isExitApp flag is set, setup stops before binding is created, so none
        // of the listeners or loads below are set up.
        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_contact_list, null, false);
        setContentView(binding.getRoot());

        binding.itemSearchBox.llSearchboxTop.setVisibility(View.VISIBLE);
        binding.itemSearchBox.llSearchboxLeft.setVisibility(View.GONE);
        binding.itemSearchBox.llBtnBack.setVisibility(View.VISIBLE);
        binding.itemSearchBox.etVehicleSearch.setHint(R.string.label_contact_hint);

        binding.itemSearchBox.llBtnBack.setOnClickListener(v -> onCancel(v));
        binding.rvContactList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        gContactListAdapter = new ContactSearchAdapter(this, items);
        binding.rvContactList.setAdapter(gContactListAdapter);
        binding.rvContactList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Hides the keyboard when a finger lifts anywhere over the list; returning false
                // leaves scrolling and item clicks to the list itself.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    actionKeyboard(binding.itemSearchBox.etVehicleSearch, false);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        setEditText();

        // Contacts load asynchronously, while the vehicle branch below may call the adapter before
        // or after that load completes.
        setContactList();
        Intent intent = getIntent();
        if (intent != null) {
            String vehicleUid = intent.getStringExtra("vehicleUid");
            if (!TextUtils.isEmpty(vehicleUid)) {
                VehicleInfo vehicleInfo = VehicleController.getInstance().getVehicleInfo(vehicleUid);
                if (vehicleInfo != null) {
                    getPhoneKeyList(vehicleInfo);
                }
            }
        }

        binding.llBottomButton.setOkOnClickListener(() -> {
            Intent _intent = new Intent();
            // With nothing checked, OK still returns RESULT_OK, but without any contact extras.
            if (getSelectedList().size() > 0) {
                Contact contact = getSelectedList().get(0);
                _intent.putExtra("contact_id", contact.getContactId());
                _intent.putExtra("contact_photo_id", contact.getPhotoId());
                _intent.putExtra("contact_name", contact.getName());
                _intent.putExtra("contact_number", contact.getNumber());
            }

            setResult(RESULT_OK, _intent);
            finish();
        });
        binding.llBottomButton.setCancelOnClickListener(() -> {
            onCancel();
        });
        // Starts disabled; setSelected enables it once a contact is checked.
        binding.llBottomButton.setOkBtnEnable(false);
    }


    // 해당 화면에서 호출하는 edittext 검색결과가 아래 화면에 나와야 할것.
    private void setEditText() {
        binding.llSearchResultCount.setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Light.otf");
        binding.itemSearchBox.etVehicleSearch.setTypeface(tf);
        MyUtils.setCheckTextType(getApplicationContext(), binding.itemSearchBox.etVehicleSearch);
        binding.itemSearchBox.etVehicleSearch.setOnClickListener(v ->{
            blockDoubleClick(v);
            // Reopens the keyboard only when the field already has focus; a first tap that gives
            // focus is left to the system.
            if (binding.itemSearchBox.etVehicleSearch.hasFocus()) {
                actionKeyboard(binding.itemSearchBox.etVehicleSearch, true);
            }
        });
        binding.itemSearchBox.etVehicleSearch.setOnEditorActionListener((v, actionId, event) -> {
            // These IME actions and a hardware Enter only hide the keyboard and consume the event,
            // because filtering already happens on every text change.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_GO) {
                actionKeyboard(binding.itemSearchBox.etVehicleSearch, false);
                return true;
            }

            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                actionKeyboard(binding.itemSearchBox.etVehicleSearch, false);
                return true;
            }

            return false;
        });
        binding.itemSearchBox.etVehicleSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit refilters the full items list.
                searchContactList();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void searchContactList() {
        if (gContactListAdapter == null) {
            return;
        }
        String text = binding.itemSearchBox.etVehicleSearch.getText().toString();
        // The adapter filters items by the text, and the displayed count is then read back from
        // the adapter.
        gContactListAdapter.searchContactList(items, text);
        gContactListAdapter.notifyDataSetChanged();

        // 검색결과 개수 표시
        showSearchResultCount(text);

    }

    private void showSearchResultCount(String text) {
        // Both views are hidden first so that state from the previous query never remains visible.
        binding.llSearchResultCount.setVisibility(View.GONE);
        binding.tvNoData.setVisibility(View.GONE);
        if (gContactListAdapter == null) {
            return;
        }

        int count = gContactListAdapter.getItemCount();
        // The count text is set even for an empty query, for example "(12)", but it stays hidden
        // in that case.
        binding.tvSearchResultCount.setText(String.format(Locale.getDefault(), "(%d)", count));
        if (TextUtils.isEmpty(text)) {
            // 검색텍스트 공백문자 -> 검색결과 안내하는 텍스트뷰는 보이지 않아야 함.
            return;
        }
        // A query with 3 matches shows "(3)" with no-data hidden, while a query with 0 matches
        // shows "(0)" and the no-data view.
        binding.llSearchResultCount.setVisibility(View.VISIBLE);
        //검색결과가 0 이면 아래에 no data 표시할것.
        if (count == 0) {
            binding.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void onCancel() {
        actionKeyboard(binding.itemSearchBox.etVehicleSearch, false);
        finish();
    }

    /**
     * Click variant that applies the double-click block before cancelling.
     */
    private void onCancel(View v) {
        blockDoubleClick(v);
        onCancel();
    }

    public void setContactList() {
        // Contacts load on a worker thread. items is cleared and refilled, and the adapter is
        // told about it, only in the UI-thread listener.
        final List<Contact> loaded = new ArrayList<>();
        ListenableFuture<Boolean> future = listeningExecutorService.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                loaded.addAll(ContactUtils.getContactListAll(ContactSearchActivity.this));
                return true;
            }
        });

        future.addListener(() -> {
          try {
            boolean result = future.get();
            // call always returns true; an exception from getContactListAll arrives here as
            // ExecutionException and leaves items unchanged.
            if (result) {
              items.clear();
              items.addAll(loaded);
              if (gContactListAdapter != null) {
                gContactListAdapter.setItems(items);
                gContactListAdapter.notifyDataSetChanged();
              }
            }
          } catch (ExecutionException e) {
            e.printStackTrace();
          } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
          }
        }, uiThreadExecutor);

    }

    private void getPhoneKeyList(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            return;
        }

        // For a non-owner, the adapter gets a single PhoneKeyInfo built from the vehicle's
        // registered driver, with a fixed relation string, the permit dates and the permissions.
        if (!vehicleInfo.isOwnerDriver()) {
            // 차주가 아닌 경우 피커목록에 등록차주만 표시
            PhoneKeyInfo phoneKeyInfo = new PhoneKeyInfo();
            phoneKeyInfo.setNomineeName(vehicleInfo.getDriverName());
            phoneKeyInfo.setNomineeRelation("GENESIS");         //임의의 관계 Genesis
            phoneKeyInfo.setNomineeHP(vehicleInfo.getDriverMdn());
            phoneKeyInfo.setPermitFromDate(vehicleInfo.getPermitFromDate());
            phoneKeyInfo.setPermitToDate(vehicleInfo.getPermitToDate());
            phoneKeyInfo.addAllPermission(vehicleInfo.getPermissions());
            ArrayList<PhoneKeyInfo> alltems = new ArrayList<>();
            alltems.add(phoneKeyInfo);

            if (gContactListAdapter != null) {
                gContactListAdapter.setInfos(alltems);
                gContactListAdapter.notifyDataSetChanged();
            }
        } else {
            // 차주인 경우 -> 공유키 리스트를 가져온다.
            String vehicleUid = vehicleInfo.getUid();
            // For an owner, the share-key list arrives asynchronously; only onSuccess with a
            // non-null list updates the adapter, and the other three outcomes leave it untouched.
            DigitalKeyController.getInstance().getShareKeyList(this, vehicleUid, new  DigitalKeyController.  shareableKeyListCallback() {
                @Override
                public void onSuccess(List<PhoneKeyInfo> phoneKeyList) {
                    if (phoneKeyList != null) {
                        if(gContactListAdapter != null) {
                            gContactListAdapter.setInfos(phoneKeyList);
                            gContactListAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onNotEnoughShareableKey() {
                }

                @Override
                public void onNotFound() {
                }
            });
        }
    }

    /**
     * Returns the live checkedList itself, so the OK handler reads the current selection.
     */
    private List<Contact> getSelectedList() {
        return checkedList;

    }

    /**
     * Matches on contact id and returns the index in checkedList, or -1 for a null contact, an
     * empty id or no match; since the list holds at most one entry, the result is 0 or -1.
     */
    public int isSelected(Contact contact) {
        if (contact == null  || TextUtils.isEmpty(contact.getContactId())) {
            return -1;
        }

        for (int i = 0; i < checkedList.size(); i++) {
            Contact info = checkedList.get(i);
            if (contact.getContactId().equals(info.getContactId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Toggles the selection: with A checked, tapping B leaves [B]; tapping B again leaves [] and
     * disables OK.
     */
    public void setSelected(Contact phoneKeyInfo) {
        boolean find = false;
        Log.e(TAG, phoneKeyInfo.getContactId() + "," + phoneKeyInfo.getName() + "," + phoneKeyInfo.getNumber());
        for (Contact info : checkedList) {
            if (phoneKeyInfo.getContactId().equals(info.getContactId())) {
                // The break right after the remove ends the for-each loop, so its iterator is
                // never advanced after the list changes.
                checkedList.remove(info);
                find = true;
                break;
            }
        }

        if (!find) {
            checkedList.clear();
            checkedList.add(phoneKeyInfo);
        }

        binding.llBottomButton.setOkBtnEnable(!checkedList.isEmpty());

        // A full refresh redraws every row against the new selection.
        if (gContactListAdapter != null) {
            gContactListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (gContactListAdapter != null) {
            gContactListAdapter.onDestroy();
        }

        if (listeningExecutorService != null) {
            // shutdown refuses new tasks but lets a contact load already submitted finish.
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
    }

}
