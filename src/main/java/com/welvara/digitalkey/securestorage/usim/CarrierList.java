package com.welvara.digitalkey.securestorage.usim;

import java.util.Arrays;

/**
 * Static table of Korean carriers keyed by SIM MCC+MNC.
 */
public class CarrierList {

    /**
     * Immutable carrier record; fields are set once in the constructor and read only through the
     * accessors.
     */
    public static class Carrier {
        private int canonicalId;
        private String name;
        private String[] mccmnc;

        protected Carrier(int canonicalId, String name, String[] mccmnc) {
            this.canonicalId = canonicalId;
            this.name = name;
            this.mccmnc = mccmnc;
        }

        public native int getCanonicalId();

        public String getName() {
            return name;
        }

        public native String[] getMccmnc();

        @Override
        public String toString() {
            return "Carrier{canonicalId=" + canonicalId + ", name=" + name
                    + ", mccmnc=" + Arrays.toString(mccmnc) + "}";
        }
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

    public static boolean isSKT(String mccmnc) {
        return "SKT".equals(getName(mccmnc));
    }

    /**
     * Name of the carrier owning the whole code, e.g. "45005" gives "SKT"; null when no carrier
     * owns it.
     */
    public static String getName(String mccmnc) {
        Carrier carrier = find(mccmnc);
        return carrier != null ? carrier.getName() : null;
    }

    private static Carrier find(String mccmnc) {
        if (mccmnc == null) {
            return null;
        }
        for (Carrier carrier : carriers) {
            for (String code : carrier.mccmnc) {
                if (code.equals(mccmnc)) {
                    return carrier;
                }
            }
        }
        return null;
    }
}
