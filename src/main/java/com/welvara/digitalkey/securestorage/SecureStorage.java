package com.welvara.digitalkey.securestorage;

import android.content.Context;

import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.SimUtils;

/**
 * SecureStorage SDK 최상위 인터페이스입니다. 각 Storage type에 따라 이 클래스를
 * 상속받는 구현체를 서비스에서 사용합니다.
 *
 */
public abstract class SecureStorage {
    /**
     * Storage 설치, 초기화 등 상태 값을 나타냅니다.
     *
     */
    public enum StorageStatus {

        /**
         * Storage를 사용할 수 없는 상태
         */
        NOT_ABAILABLE,
        /**
         * Storage 설치가 되지 않은 상태
         */
        NOT_INSTALLED,
        /**
         * Storage 설치는 되었지만 초기화 되지 않은 상태
         */
        INSTALLED,
        /**
         * Storage 초기화는 되었지만 잠금 상태는 아닌 상태
         */
        PERSONALIZED,
        /**
         * Storage 잠금 상태
         */
        LOCKED,
    }

    /**
     * checkStorageAvailable produces only NORMAL, NOT_SUPPORTED_OPERATOR and USIM_DOES_NOT_EXIST.
     */
    public enum DetailStorageStatus {
        NORMAL,
        USIM_DOES_NOT_EXIST,
        NOT_SUPPORTED_OPERATOR,
        NOT_SUPPORTED_DEVICE,
        OPERATOR_DOES_NOT_MATCHED,
        AGENT_REQUIRED,
    }


    /**
     * Storage 종류를 나타냅니다. 종류는 Storage가 설치된 영역을 기준으로 나타냅니다.
     *
     */
    public enum StorageType {
        /**
         * SKT Domain 내에 설치된 Storage
         */
        USIM_SKT,
        /**
         * KT Domain 내에 설치된 Storage
         */
        USIM_KT,
        /**
         * LGU+ Domain 내에 설치된 Storage
         */
        USIM_LGU,
        /**
         * TEE 영역에 설치된 Storage
         */
        TEEv1,
    }

    /**
     * SDK init 시 호출하는 interface입니다. 성공 또는 실패 시 호출됩니다. 실패 시 SecureStorageException
     * 객체를 반환합니다.
     *
     */
    public interface SecureStorageCallback {
        public void onSuccess();

        public void onFailure(SecureStorageException e);
    }

    public abstract StorageStatus getStatus();

    public abstract StorageType getType();

    public abstract SecureStorageInfo getStorageInfo();


    ///////////////////////Service commands/////////////////
    public abstract void install(Context context, SecureStorageCallback callback)
            throws SecureStorageException;

    public abstract void uninstall(Context context, SecureStorageCallback callback)
            throws SecureStorageException;

    public abstract void initialization(Context context, SecureStorageCallback callback)
            throws SecureStorageException;

    public abstract void lock(Context context, SecureStorageCallback callback)
            throws SecureStorageException;

    @Deprecated
    public abstract void personalization();

    public abstract void unlock(Context context, SecureStorageCallback callback)
            throws SecureStorageException;

    public abstract void open(Context context) throws SecureStorageException;

    public abstract void close() throws SecureStorageException;

    public abstract byte[] transmit(byte[] command);

    public abstract byte[] upgrade();


    public static void setTeeMode(boolean enable) {
        teeMode = true;
    }


    /**
     * SIM readiness is checked first, so a missing or unready SIM reports USIM_DOES_NOT_EXIST
     * whatever the operator.
     */
    public static DetailStorageStatus checkStorageAvailable(Context context) {
        DetailStorageStatus status;
        if (SimUtils.isSimStateReady(context)) {
            if (SimUtils.isSkUsim(context)) {
                status = DetailStorageStatus.NORMAL;
            } else {
                status = DetailStorageStatus.NOT_SUPPORTED_OPERATOR;
            }
        } else {
            status = DetailStorageStatus.USIM_DOES_NOT_EXIST;
        }
        return status;
    }


    /**
     * The context is not used; the shared NewTeeStorage instance is returned.
     */
    public static NewTeeStorage getTeeStorage(Context context) {
        return NewTeeStorage.getInstance();
    }

    /**
     * Returns the TEE storage whatever checkStorageAvailable would report.
     */
    public static NewTeeStorage getAvailableStorage(Context context) {
        return getTeeStorage(context);
    }

    private static boolean teeMode = false;
}
