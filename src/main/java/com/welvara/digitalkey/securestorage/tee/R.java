package com.welvara.digitalkey.securestorage.tee;

public final class R {
    private R() {
    }
}
