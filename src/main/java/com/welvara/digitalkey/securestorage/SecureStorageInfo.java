package com.welvara.digitalkey.securestorage;

/**
 * Secure Storage SDK에서 반환하는 Storage 정보를 포함하는 클래스입니다.
 *
 */
public class SecureStorageInfo {

    public SecureStorageInfo() {
    }
}
