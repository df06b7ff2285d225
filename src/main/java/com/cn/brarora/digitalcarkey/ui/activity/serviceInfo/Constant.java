/*
 * Holds the Intent extra key used to pass a popup kind, and the enum of info-popup kinds. Each
 * kind returns the ordered drawable IDs that InfoActivity shows as pages.
 */
package com.cn.brarora.digitalcarkey.ui.activity.serviceInfo;

import com.cn.brarora.digitalcarkey.R;

public class Constant {
    static final int USE_NONE = 0;                          // 다시보지 않기 사용안함
    static final int USE_WEB_SITE = 2;                      // 다시보지 않기 웹에서 설정

    public static final String INFO_TYPE = "INFO_TYPE";     // Intent 를 위한 인포 타입


    /**
     * Each constant overrides resIds and builds a new array on every call. The array length is the
     * page count, and an empty array means there is nothing to show.
     */
    public enum InfoType {
        SHARE_INFO() {
            public int[] resIds() {
                return new int[]{
                        R.drawable.g_info_share_07,       // 공유 정보

                        R.drawable.g_info_ble_02          // 키 생성 정보

                };
            }
        },
        /**
         * The empty array makes both InfoActivity.showInfo and InfoActivity.onCreate stop early,
         * so this kind never opens a popup.
         */
        BLE_INFO() {
            public int[] resIds() {
                return new int[]{
                };
            }
        },

        /**
         * Nine images, so the page counter runs from "1 / 9" to "9 / 9".
         */
        WHOLE_INFO() {
            public int[] resIds() {
                return new int[]{

                        R.drawable.g_info_share_07,       // 공유 정보
                        R.drawable.g_info_share_01,
                        R.drawable.g_info_share_02,
                        R.drawable.g_info_share_03,
                        R.drawable.g_info_share_04,
                        R.drawable.g_info_share_05,
                        R.drawable.g_info_share_06,
                        R.drawable.g_info_ble_01,
                        R.drawable.g_info_ble_02          // 키 생성 정보
                };
            }
        };

        /**
         * Every constant must supply this array. Callers read its length and index into it by page
         * position.
         */
        public abstract int[] resIds();
    }
}
