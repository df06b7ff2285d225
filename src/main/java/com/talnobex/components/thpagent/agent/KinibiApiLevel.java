/*
 * Maps a pair of version numbers to an integer API level: a nonzero kinibiVersion is returned as
 * the level itself, and a zero one falls back to thresholds on tlapiVersion. The class keeps no
 * state.
 */
package com.talnobex.components.thpagent.agent;

public class KinibiApiLevel
{
    private static final int KINIBI_302A_302B_TLAPI_VERSION = 0x00010010;
    private static final int KINIBI_303A_TLAPI_VERSION = 0x00010011;
    private static final int KINIBI_310A_TLAPI_VERSION = 0x00010012;
    private static final int KINIBI_310B_310C_311A_TLAPI_VERSION = 0x00010013;

    private static final int KINIBI_302A_302B_API_LEVEL = 5;
    private static final int KINIBI_303A_API_LEVEL = 6;
    private static final int KINIBI_310A_API_LEVEL = 7;
    private static final int KINIBI_310B_310C_311A_API_LEVEL = 8;

    public static int getAPILevelFromVersionString(final int kinibiVersion, final int tlapiVersion)
    {
        // Negative input on either side yields 0, the same value returned when no threshold
        // matches.
        if (kinibiVersion < 0 || tlapiVersion < 0)
        {
            return 0;
        }
        if (kinibiVersion == 0)
        {
            // Thresholds are checked from highest to lowest so the first match wins; e.g.
            // 0x00010014 gives 8, 0x00010011 gives 6, and anything under 0x00010010 gives 0.
            if (tlapiVersion>=KINIBI_310B_310C_311A_TLAPI_VERSION)
            {
                return KINIBI_310B_310C_311A_API_LEVEL;
            }
            else if (tlapiVersion >= KINIBI_310A_TLAPI_VERSION)
            {
                return KINIBI_310A_API_LEVEL;
            }
            else if (tlapiVersion >= KINIBI_303A_TLAPI_VERSION)
            {
                return KINIBI_303A_API_LEVEL;
            }
            else if (tlapiVersion >= KINIBI_302A_302B_TLAPI_VERSION)
            {
                return KINIBI_302A_302B_API_LEVEL;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return kinibiVersion;
        }
    }}
