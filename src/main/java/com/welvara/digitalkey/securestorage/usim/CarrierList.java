package com.welvara.digitalkey.securestorage.usim;

/**
 * Static table of Korean carriers keyed by SIM MCC+MNC; the lookups are native and need sdklib
 * loaded first.
 */
public class CarrierList {

    static { System.loadLibrary("sdklib"); }

    /**
     * Immutable carrier record; fields are set once in the constructor and read only through
     * native accessors.
     */
    public static class Carrier {
        private int canonicalId;
        private String name;
        private String[] mccmnc;

        static { System.loadLibrary("sdklib"); }

        protected Carrier(int canonicalId, String name, String[] mccmnc) {
            this.canonicalId = canonicalId;
            this.name = name;
            this.mccmnc = mccmnc;
        }

        public native int getCanonicalId();

        public native String getName();

        public native String[] getMccmnc();

        @Override
        public native String toString();
    }

    /**
     * Each carrier lists the MCC+MNC codes it owns; codes are 5 or 6 digits, so lookups must
     * compare the whole string, not a fixed-width prefix.
     */
    private static final Carrier[] carriers = {
            new Carrier(1890, "KT", new String[]{"45002", "45004", "45007", "45008"}),
            new Carrier(1891, "SKT", new String[]{"45003", "45005", "45012"}),
            new Carrier(1892, "LGU", new String[]{"45006", "450006"})
    };

    public static native boolean isKT(String mccmnc);

    public static native boolean isSKT(String mccmnc);

    public static native String getName(String mccmnc);
}
