/*
 * Formats a packed 32-bit version number as major.minor text.
 */
package com.talnobex.components.thpagent.agent;

/**
 * Class with <strong>static</strong> utility methods
 */
public class Utils {

    private Utils() {
    }

    public static String versionToString(int version) {
        // The high 16 bits give the major and the low 16 the minor: 0x00020003 gives "2.3".
        return String.format("%d.%d", (version >> 16) & 0xFFFF, version & 0xFFFF);
    }

    public static String versionToStringLong(int version) {
        return String.format("%s (0x%08x)", versionToString(version), version);
    }
}
