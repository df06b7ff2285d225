package com.teldezo.digitalkeysdk.controller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.room.VehicleDatabase;
import com.teldezo.digitalkeysdk.storage.room.dao.VehicleInfoDao;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controller for the vehicle list and the main vehicle.
 */
public class VehicleController {
    private final static String TAG = VehicleController.class.getSimpleName();

    private static VehicleController singletonInstance;
    /**
     * Value is 10 * 1000 = 10000: the message of the status check timeout, sent after as many
     * milliseconds.
     */
    private final static int WHAT_CHECK_VEHICLE_STATUS_TIME_OUT = 10 * 1000;

    protected Handler handler;

    public interface checkVehicleStatusCallback {
        void updateVehicleInfo();
        void failed();
    }

    checkVehicleStatusCallback checkVehicleStatusCallback;

    public static VehicleController getInstance() {
        synchronized (VehicleController.class) {
            if (singletonInstance == null)
                singletonInstance = new VehicleController();
            return singletonInstance;
        }
    }

    /**
     * Ends a pending status check once the car's status has been stored (RKE_COMMAND_END, or
     * UPDATE_VEHICLE_INFO).
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleMessage event) {
        if (event.getWhat() != BleMessage.Event.RKE_COMMAND_END
                && event.getWhat() != BleMessage.Event.UPDATE_VEHICLE_INFO) {
            return;
        }

        checkVehicleStatusCallback callback = checkVehicleStatusCallback;
        if (callback != null) {
            Log.d(TAG, "vehicle status updated");
            checkVehicleStatusCallback = null;
            if (handler != null) handler.removeMessages(WHAT_CHECK_VEHICLE_STATUS_TIME_OUT);
            callback.updateVehicleInfo();
        }
    }


    /************************************************************************************
     * Vehicle Database
     ************************************************************************************/
    private VehicleDatabase getVehicleDatabase() {
        return SDKDatabaseHolder.getInstance().getDatabase();
    }

    /* ********************************************************************
     * Vehicle List Function
     **********************************************************************/
    /**
     * Saves the vehicle; a stored vehicle with the same VIN is replaced.
     */
    public void addVehicle(VehicleInfo info) {
        getVehicleDatabase().vehicleInfoDao().add(info);
    }

    public void removeVehicle(VehicleInfo vehicleInfo) {
        getVehicleDatabase().vehicleInfoDao().remove(vehicleInfo);
    }

    /**
     * Finds a stored vehicle by its uid or by its VIN: most callers pass a uid, the app's
     * BleInfoProcessor a VIN. Null when neither matches.
     */
    public VehicleInfo getVehicleInfo(String vin) {
        for (VehicleInfo info : getVehicleDatabase().vehicleInfoDao().getAll()) {
            if ((info.getUid() != null && info.getUid().equals(vin)) || info.getVin().equals(vin)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Every stored vehicle in sortOder order, as the app numbers it (0 for a vehicle new to the
     * list); equal orders keep the database order.
     */
    public List<VehicleInfo> getVehicleList() {
        List<VehicleInfo> list = getVehicleDatabase().vehicleInfoDao().getAll();
        Collections.sort(list, (o1, o2) -> Integer.compare(o1.sortOder, o2.sortOder));
        return list;
    }

    /**
     * Upserts every remote vehicle by VIN, then reconciles the local rows against the VIN set. A
     * null array leaves the set empty, so every local vehicle is treated as removed from the
     * remote list.
     */
    public void syncVehicleList(Context context, JsonArray vehicleArray) {
        VehicleInfoDao dao = getVehicleDatabase().vehicleInfoDao();

        HashMap<String, VehicleInfo> mapRemote = new HashMap<>();
        if(vehicleArray != null) {
            for (JsonElement ele : vehicleArray) {
                JsonObject object = ele.getAsJsonObject();

                VehicleInfo info = new VehicleInfo(object);

                // Duplicate VINs in the array overwrite the map entry, and each is saved again in
                // turn, so the last one wins.
                mapRemote.put(info.getVin(), info);
                VehicleInfo local = dao.getVehicleInfo(info.vin);
                if (local != null) {
                    int _sortOder = local.sortOder;
                    long _createAt = local.createAt;

                    Log.d(TAG, "info : " + info);
                    Log.d(TAG, "info.getDataState() : " + info.getDataState() + " / local.getDataState()" + local.getDataState());
                    // A vehicle that comes back active after being expired or deleted restarts
                    // with sort order 0 and a new creation time. Otherwise the local sort order
                    // and creation time are carried over.
                    if((info.getDataState() == VehicleDataState.NORMAL ||
                            info.getDataState() == VehicleDataState.RESERVE) &&
                            (local.getDataState() == VehicleDataState.EXPIRED ||
                            local.getDataState() == VehicleDataState.DELETED)) {
                        // 삭제 되었다가 다시로딩이 된 경우 sortOder 0, createAt 현재 시간으로 초기화
                        _sortOder = 0;
                        _createAt = System.currentTimeMillis();
                    }

                    Log.d(TAG, "_sortOder : " + _sortOder);

                    info.sortOder = _sortOder;
                    info.createAt = _createAt;
                    info.updatedAt = System.currentTimeMillis();
                } else {
                    info.sortOder = 0;
                    info.createAt = System.currentTimeMillis();
                    info.updatedAt = System.currentTimeMillis();
                }

                // The row is saved here only with the remote state. The RESERVE or NORMAL state is
                // settled later in localVehicleListSync.
                dao.add(info);
            }
        }

        localVehicleListSync(context, mapRemote, dao);
    }

    /**
     * Runs over every stored row. Vehicles still present remotely get RESERVE or NORMAL. Vehicles
     * absent remotely may trigger a BLE disconnect, then are removed or marked, depending on
     * ownership and state.
     */
    private void localVehicleListSync(Context context, HashMap<String, VehicleInfo> mapRemote, VehicleInfoDao dao) {
        List<VehicleInfo> vehicleList = dao.getAll();

        for(VehicleInfo info : vehicleList) {
            //remote info가 존재하는 경우
            boolean _reserve = false;
            if(mapRemote.containsKey(info.getVin())) {
                Log.d(TAG, "permitFromDate : " + info.getPermitFromDate_());

                if(info.getPermitFromDate_() != null) {
                    // reserve Vehicle 결정
                    long permitDate = info.getPermitFromDate_().getTime();

                    Log.d(TAG, "permitDate : " + permitDate);
                    // A permit start of 0 or earlier is ignored, so the vehicle counts as NORMAL.
                    if(permitDate > 0) {
                        long currentTime = System.currentTimeMillis();
                        Log.d(TAG, "currentTime : " + currentTime);
                        if(permitDate > currentTime) {
                            _reserve = true;
                            if(info.dataState != VehicleDataState.RESERVE) {
                                info.dataState = VehicleDataState.RESERVE;
                                info.dataStateChangedTime = System.currentTimeMillis();
                                // The change to RESERVE is written back here; the change to
                                // NORMAL below is saved by dao.add the same way.
                                dao.add(info);
                            }
                        }
                    }
                }

                if(!_reserve && info.dataState != VehicleDataState.NORMAL) {
                    info.dataState = VehicleDataState.NORMAL;
                    info.dataStateChangedTime = System.currentTimeMillis();
                    dao.add(info);
                }
                // Skips the removal handling for vehicles still in the remote list.
                continue;
            }

            //==== 원격 리스트에서 제거된 경우 TEE storage 의 주 이용 차량 상태에 따라 BLE 연결 해제 ====
            NewTeeStorage secureStorage = NewTeeStorage.getInstance();
            // The connection is dropped if the removed vehicle is the main one, or if no main key
            // is stored at all. The row handling below runs even when the storage throws.
            try {
                secureStorage.open(context);
                DigitalKeyInfo mainDigitalKey = secureStorage.getMainDigitalKey();
                if(mainDigitalKey != null) {
                    Log.d(TAG, "주 이용 차량 정보 : " + mainDigitalKey);
                    if(mainDigitalKey.getUid().equals(info.getUid()))
                        BleController.bleDisconnect(context); //TODO 이 부분 검토 필요
                } else {
                    BleController.bleDisconnect(context);
                    Log.d(TAG, "주 이용 차량 없음");
                }
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            } finally {
                try {
                    if(secureStorage.isOpend()) secureStorage.close();
                } catch (SecureStorageException e) {
                    Log.e(TAG, e.toString());
                }
            }

            //b. 차량 이용 정보에 삭제 조건
            if(info.isOwnerDriver()) {
                //- 소유차량 : 즉시삭제
                dao.remove(info);

            } else {
                // Non-owner active vehicles are kept as EXPIRED if the permit end has passed,
                // otherwise as DELETED. This calls getPermitToDate_() with no null check.
                if(info.getDataState() == VehicleDataState.NORMAL || info.getDataState() == VehicleDataState.RESERVE) {
                    //- 차량 이용 & 정상-예약 상태에서의 삭제 : 만료 또는 삭제 상태로 변경
                    if(info.getPermitToDate_().getTime() < System.currentTimeMillis())
                        info.dataState = VehicleDataState.EXPIRED;
                    else
                        info.dataState = VehicleDataState.DELETED;
                    info.dataStateChangedTime = System.currentTimeMillis();
                    dao.add(info);

                } else {
                    //- 위 이외(만료-삭제 상태 차량) : 상태 변경 시점으로 부터 24시간 이후 소멸
                    long _createdAt = info.getDataStateChangedTime();
                    // EXPIRED or DELETED rows are removed once more than 24 * 60 * 60 * 1000 =
                    // 86400000 ms (24 hours) have passed since their state change.
                    if(System.currentTimeMillis() - _createdAt > (24 * 60 * 60 * 1000)) {
                        dao.remove(info);
                    }

                }

            }
        }
    }

    /**
     * The handler of the status check timeout, on the main thread; made on first use.
     */
    public Handler getHandler(final Context context) {
        if (handler == null) {
            handler = new Handler(context.getMainLooper(), new MessageHandlerCallback(this));
        }
        return handler;
    }

    /**
     * Matches the main key UID against the given strings, ignoring case. Returns false if there is
     * no main key or storage fails. A null array throws.
     */
    public boolean isMainVehicleList(Context context, String[] vins) {
        boolean inMainVehicleList = false;

        NewTeeStorage secureStorage = NewTeeStorage.getInstance();
        try {
            // Storage is closed in finally even when it was already open before this call.
            if(!secureStorage.isOpend()) secureStorage.open(context);

            DigitalKeyInfo mainDigitalKey = secureStorage.getMainDigitalKey();
            if(mainDigitalKey != null) {
                String muid = mainDigitalKey.getUid();

                for (String vin : vins)
                    if (muid.equalsIgnoreCase(vin)) {
                        inMainVehicleList = true;
                        break;
                    }
            }
        } catch (SecureStorageException e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if(secureStorage.isOpend()) secureStorage.close();
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }

        return inMainVehicleList;
    }

    /**
     * 차량 BLE 정보를 저장하고 BLE 필터 키를 보안 저장소에 등록
     */
    public void  setVehicleBleInfo(Context context, VehicleInfo vehicleInfo, JsonObject vehicleBleInfoObject) {
        String bleUuid = vehicleBleInfoObject.get("bleUuid").getAsString();
        String bleMajor = vehicleBleInfoObject.get("bleMajor").getAsString();
        String bleMinor = vehicleBleInfoObject.get("bleMinor").getAsString();

        String reqEncCMD = vehicleBleInfoObject.get("reqEncCMD").getAsString();
        String rndNumber = vehicleBleInfoObject.get("rndNumber").getAsString();

        Log.d("BleInfoProcessor", "reqEncCMD, rndNumber received");

        vehicleInfo.setUuid(bleUuid);
        vehicleInfo.setMajor(bleMajor);
        vehicleInfo.setMinor(bleMinor);

        // The BLE fields are saved to the database before the secure storage step, so they stay
        // saved even if the filter key cannot be stored.
        SDKDatabaseHolder.getInstance().getDatabase().vehicleInfoDao().add(vehicleInfo);

        NewTeeStorage secureStorage = NewTeeStorage.getInstance();
        // Closes only a session opened here, so a caller's open session stays usable.
        boolean closeRequired = false;
        // noinspection TryFinallyCanBeTryWithResources
        try {
            if(!secureStorage.isOpend()) {
                secureStorage.open(context);
                closeRequired = true;
            }
            // Both strings go through stringToHex before storage. Any exception, including a bad
            // string, is logged and swallowed.
            secureStorage.putBleFilterKey(context, vehicleInfo.getUid(), HexStringConverter.stringToHex(reqEncCMD), HexStringConverter.stringToHex(rndNumber));
        }
        catch(Exception e) {
            Log.e(TAG, e.toString());
        }
        finally {
            try {
                // 여기서 open 한 경우에만 close
                if(closeRequired) secureStorage.close();
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }

    }

    /**
     * Errors are only logged; the caller cannot tell whether the main key was set.
     */
    private void setMainDigitalKey(Context context, String muid) {
        NewTeeStorage secureStorage = NewTeeStorage.getInstance();
        try {
            if(!secureStorage.isOpend()) secureStorage.open(context);

            secureStorage.setMainDigitalKey(context, muid);
        }
        catch(SecureStorageException e) {
            Log.e(TAG, e.toString());
        }
        finally {
            try {
                if(secureStorage.isOpend()) secureStorage.close();
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Makes hitItem the main vehicle: its uid becomes the main key in secure storage, and of the
     * stored vehicles only this one keeps the isMainVehicle flag.
     */
    public void setMainVehicle(Context context, VehicleInfo hitItem) {
        setMainDigitalKey(context, hitItem.getUid());

        for (VehicleInfo info : getVehicleList()) {
            boolean isMain = info.getVin().equals(hitItem.getVin());
            if (info.isMainVehicle != isMain) {
                info.isMainVehicle = isMain;
                addVehicle(info);
            }
        }
        hitItem.isMainVehicle = true;
    }

    private boolean isVehicleInfo(VehicleInfo vehicleInfo) {
        return vehicleInfo != null;
    }

    /**
     * 주 이용 차량이 선택 되었는지 판단
     *
     * @return true: 주 이용 차량이 선택 됨. false: 주 이용 차량 선택 안됨.
     */
    public boolean hasMainOwnerVehicle(Context context) {
        if (!hasMainVehicle(context)) return false;

        // true only when the main vehicle is one the user owns
        for (VehicleInfo info : getVehicleList()) {
            if (info.isOwnerDriver() && isMainVehicle(context, info)) return true;
        }
        return false;
    }

    /**
     * A null context, a storage error and no main key all return false.
     */
    private boolean hasMainVehicle(Context context) {
        if(context != null) {
            NewTeeStorage secureStorage = NewTeeStorage.getInstance();
            try {
                if(!secureStorage.isOpend()) secureStorage.open(context);

                /**
                 * 메인 로직
                 * - 보안 저장소에 주 이용 차량 값이 있는지 확인
                 * 1. 없다면 false 있다면 true
                 */
                if(secureStorage.getMainDigitalKey() != null) return true;

            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            } finally {
                try {
                    if(secureStorage.isOpend())	secureStorage.close();
                } catch (SecureStorageException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }


        return false;
    }
    /**
     * Returns true only when the stored main key UID equals vehicleInfo's UID. A null context, a
     * failed check, an error or no main key all give false.
     */
    public boolean isMainVehicle(final Context context, final VehicleInfo vehicleInfo) {


        /**
         * context 값에 null 이 들어올 경우 false 반환
         */
        if(context == null)
            return false;

        if(isVehicleInfo(vehicleInfo)) {
            NewTeeStorage secureStorage = NewTeeStorage.getInstance();
            try {
                if(!secureStorage.isOpend())
                    secureStorage.open(context);

                /**
                 * 메인 로직
                 * - 보안 저장소에 저장된 주 이용 차량 정보와 vehicleInfo 의 uid 비교
                 * 1. 동일 할 경우 true
                 * 2. 일치 하지 않을경우 false
                 */
                if(checkDigitalKey(secureStorage.getMainDigitalKey(), vehicleInfo)) return true;

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                try {
                    if(secureStorage.isOpend()) secureStorage.close();
                } catch (SecureStorageException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        return false;
    }

    private boolean checkDigitalKey(DigitalKeyInfo digitalKey, VehicleInfo vehicleInfo) {
        //null check
        if(digitalKey == null)
            return false;

        // The comparison is case-sensitive, unlike isMainVehicleList.
        if(digitalKey.getUid().equals(vehicleInfo.getUid()))
            return true;

        return false;
    }

    /**
     * 주 이용 차량의 차량 상태 정보를 BLE 를 통해 갱신
     *
     * @param context
     * @param checkVehicleStatusCallback
     */

    public void checkVehicleStatusByBLE(Context context, checkVehicleStatusCallback checkVehicleStatusCallback) {
        this.checkVehicleStatusCallback = checkVehicleStatusCallback;
        if (!SDKEventBus.getDefault().isRegistered(this)) {
            SDKEventBus.getDefault().register(this);
        }

        Handler handler = getHandler(context);
        handler.removeMessages(WHAT_CHECK_VEHICLE_STATUS_TIME_OUT);
        handler.sendEmptyMessageDelayed(WHAT_CHECK_VEHICLE_STATUS_TIME_OUT, WHAT_CHECK_VEHICLE_STATUS_TIME_OUT);

        // An authentication-only RKE command makes the car answer with its status.
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RKE_COMMAND, RkeCmd.AUTHENTICATION));
    }
}
