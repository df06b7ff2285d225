package com.cn.brarora.digitalcarkey.utils;

/**
 * Search by sound for names: a Hangul initial consonant of the query (ㄱ, ㄴ...) matches any
 * syllable that starts with it, so "ㄱㄷ" finds "김동수"; other characters match themselves.
 */
public class SoundSearcher {
    private static final char HANGUL_BEGIN = 0xAC00;
    private static final char HANGUL_END = 0xD7A3;
    /** the initial consonants in the order of the syllables' code points */
    private static final char[] CHOSUNG = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    /**
     * Whether search occurs in value, from any position.
     */
    public static boolean matchString(String value, String search) {
        // An empty search matches at start 0 and gives true. A search longer than value gives
        // false.
        for (int start = 0; start + search.length() <= value.length(); start++) {
            int i = 0;
            while (i < search.length() && matches(value.charAt(start + i), search.charAt(i))) {
                i++;
            }
            if (i == search.length()) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(char c, char query) {
        if (c == query) {
            return true;
        }
        // Each initial covers 21 vowels × 28 finals = 588 syllables. For example, '동' is 0xB3D9,
        // and 0xB3D9 − 0xAC00 = 2009; 2009 / 588 = 3, which is 'ㄷ'. A full syllable in the query
        // matches only itself.
        return c >= HANGUL_BEGIN && c <= HANGUL_END && CHOSUNG[(c - HANGUL_BEGIN) / (21 * 28)] == query;
    }
}
