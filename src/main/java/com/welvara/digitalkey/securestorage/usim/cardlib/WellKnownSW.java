/*
 * Catalogue of named status words, each wrapping one SW with its description. Entries are grouped
 * into normal, warning, execution error, checking error and industry codes, with UNKNOWN_SW last
 * as the fallback. getSW hands out a fresh SW on each call. find maps any SW back to an entry,
 * either by an exact SW1 SW2 match or, for SW1 families whose SW2 carries extra info, by a range
 * match on the first entry of that family.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

public enum WellKnownSW {
    // Normal processing
    SUCCESS(new SW((short) 0x9000, "Success")),

    // Warning processing
    BYTES_REMAINING_00(new SW((short) 0x6100, "SW2 encodes the number of data bytes still available")),
    /**
     * This is the first entry with SW1 0x62, so find returns it for any 62XX that has extra info;
     * for example, 6250 maps here.
     */
    WARNING_CORRUPTED_DATA(new SW((short) 0x6281, "Part of returned data may be corrupted")),
    WARNING_FILE_END_REACHED(new SW((short) 0x6282, "End of file/record reached before reading Le bytes")),
    WARNING_SELECTED_FILE_INVALIDATED(new SW((short) 0x6283, "Selected file invalidated")),
    WARNING_FCI_NOT_FORTMATTED_ACCORDING_TO(new SW((short) 0x6284, "FCI not formatted according to 1.1.5")),
    WARNING_SELECTED_FILE_IN_TERMINATION_STATE(new SW((short) 0x6285, "Selected file in termination state")),
    WARNING_NO_INPUT_DATA_AVAILABLE(new SW((short) 0x6286, "No input data available from a sensor on the card ")),
    WARNING_FILE_FILLED_UP(new SW((short) 0x6381, "File filled up by the last write ")),
    /**
     * Its own extraInfo is 0. find maps every status from 63C0 to 63CF to this entry.
     */
    WARNING_COUNTER(new SW((short) 0x63C0, "Counter from 0 to 15 encoded by 'X'")),

    // Execution error
    ERROR_IMMEDIATE_RESPONSE_REQUIRED_BY_CARD(new SW((short) 0x6401, "Immediate response required by the card ")),
    /**
     * SW2 0x02 lies inside the 64 extra-info range, but 6401 above it is the first 64 entry and
     * wins range matches; for example, 6450 maps to 6401.
     */
    ERROR_TRIGGERING_BY_CARD(new SW((short) 0x6402, "Triggering by the card")),
    ERROR_MEMORY_FAILURE(new SW((short) 0x6581, "Memory failure ")),
    /**
     * SW1 0x66 always carries extra info, so find maps any 66XX here.
     */
    ERROR_SECURITY_RELATED_ISSUES(new SW((short) 0x6600, "Security-related issues")),

    // Checking error
    ERROR_WRONG_LENGTH(new SW((short) 0x6700, "Wrong length; no further indication")),
    ERROR_LOGICAL_CHANNEL_NOT_SUPPORTED(new SW((short) 0x6881, "Logical channel not supported")),
    ERROR_SECURE_MESSAGING_NOT_SUPPORTED(new SW((short) 0x6882, "Secure messaging not supported")),
    ERROR_LAST_COMMAND_EXPECTED(new SW((short) 0x6883, "Last command of the chain expected")),
    ERROR_COMMAND_CHAINING_NOT_SUPPORTED(new SW((short) 0x6884, "Command chaining not supported")),
    ERROR_COMMAND_INCOMPATIBLE(new SW((short) 0x6981, "Command incompatible with file structure ")),
    ERROR_SECURITY_STATUS_NOT_SATISFIED(new SW((short) 0x6982, "Security status not satisfied ")),
    ERROR_AUTHENTICATION_METHOD_BLOCKED(new SW((short) 0x6983, "Authentication method blocked ")),
    ERROR_REFERENCE_DATA_NOT_USABLE(new SW((short) 0x6984, "Reference data not usable ")),
    ERROR_CONDITIONS_OF_USE_NOT_SATISFIED(new SW((short) 0x6985, "Conditions of use not satisfied ")),
    ERROR_COMMAND_NOT_ALLOWED_NO_CURRENT_EF(new SW((short) 0x6986, "Command not allowed (no current EF)")),
    ERROR_EXPECTED_SECURE_MESSAGING_DATA_MISSING(new SW((short) 0x6987, "Expected secure messaging data objects missing ")),
    ERROR_INCORRECT_SECURE_MESSAGING_DATA_OBJECTS(new SW((short) 0x6988, "Incorrect secure messaging data objects")),
    ERROR_INCORRECT_PARAMETERS_IN_DATA(new SW((short) 0x6A80, "Incorrect parameters in the command data field")),
    ERROR_FUNCTION_NOT_SUPPORTED(new SW((short) 0x6A81, "Function not supported")),
    ERROR_FILE_OR_APPLICATION_NOT_FOUND(new SW((short) 0x6A82, "File or application not found")),
    ERROR_RECORD_NOT_FOUND(new SW((short) 0x6A83, "Record not found")),
    ERROR_NOT_ENOUGH_MEMORY_SPACE(new SW((short) 0x6A84, "Not enough memory space in the file")),
    ERROR_NC_INCONSISTENT_WITH_TLV(new SW((short) 0x6A85, "Nc inconsistent with TLV structure")),
    ERROR_INCORRECT_PARAMETERS(new SW((short) 0x6A86, "Incorrect parameters P1-P2")),
    ERROR_NC_INCONSISTENT_WITH_PARAMETERS(new SW((short) 0x6A87, "Nc inconsistent with parameters P1-P2")),
    ERROR_DATA_NOT_FOUND(new SW((short) 0x6A88, "Referenced data or reference data not found")),
    ERROR_FILE_ALREADY_EXISTS(new SW((short) 0x6A89, "File already exists")),
    ERROR_NAME_ALEADY_EXISTS(new SW((short) 0x6A8A, "DF name already exists ")),
    ERROR_WRONG_PARAMETERS(new SW((short) 0x6B00, "Wrong parameters P1-P2")),
    /**
     * find maps any 6CXX here; the SW's extra info holds the exact number of available bytes, for
     * example 0x10 for 6C10.
     */
    ERROR_WRONG_LE_FIELD(new SW((short) 0x6C00, "Wrong Le field; SW2 encodes the exact number of available data bytes")),
    ERROR_INSTRUCTION_CODE_NOT_SUPPORTED(new SW((short) 0x6D00, "Instruction code not supported or invalid ")),
    ERROR_CLASS_NOT_SUPPORTED(new SW((short) 0x6E00, "Class not supported ")),
    ERROR_NO_PRECISE_DIAGNOSIS(new SW((short) 0x6F00, "No precise diagnosis")),

    /* INDUSTRY */
    ERROR_INDUSTRY_SIGNATURE_VERIFY_FAIL(new SW((short)(0x9486), "인증서 서명 검증 실패")),
    /**
     * SW2 0x10 lies outside C0..CF, so this word has no extra info and is reached only by an exact
     * match, after the earlier 63 entries have been checked.
     */
    WARNING_INDUSTRY_DATA_STILL_AVAILABLE(new SW((short)(0x6310), "응답 데이터 남음")),
    /**
     * Fallback returned by find when no entry matches.
     */
    UNKNOWN_SW(new SW((short) 0xFFFF, "unknown sw"));

    /**
     * Private, but find reads it directly because it runs inside the enum.
     */
    private SW sw; //the sw that represents this entry.


    WellKnownSW(SW sw) {
        this.sw = sw;
    }

    public SW getSW() {
        // Rebuilding the SW through the constructor recomputes extraInfo and keeps the enum's
        // stored instance from being handed out.
        return new SW(sw.toShort(), sw.getDescription());
    }

    /**
     * Walks the entries in declaration order and returns the first one with the same SW1 whose SW2
     * either matches exactly or passes the family range check while sw has extra info. For
     * example, 6110 finds BYTES_REMAINING_00, 63C5 skips 6381 and finds WARNING_COUNTER, and 6701
     * gives UNKNOWN_SW.
     */
    public static WellKnownSW find(SW sw) {
        boolean isMatch;
        for(WellKnownSW wsw : WellKnownSW.values()) {

            if(sw.getSW1() == (byte)wsw.sw.getSW1()) {

                if (sw.getSW2() == (byte)wsw.sw.getSW2()){
                    return wsw;
                } else {
                    // SW2 is a signed byte, so it is compared unsigned.
                    int wSW_byte2 = sw.getSW2() & 0xFF;
                    byte SW1 = sw.getSW1();
                    switch(SW1){
                        case (byte) 0x62:
                            // The range is tested on the SW2 of the word being looked up, not on
                            // the entry's SW2, so any 62 entry that comes first satisfies it.
                            isMatch = (wSW_byte2 >= 0x02 && wSW_byte2 <= 0x80);
                            break;
                        case (byte) 0x63:
                            // Only the counter entry (63C0) stands for 63CX, not 6381 before it.
                            isMatch = (wSW_byte2 >= 0xC0 && wSW_byte2 <= 0xCF)
                                    && (wsw.sw.getSW2() & 0xF0) == 0xC0;
                            break;
                        case (byte) 0x64:
                            isMatch = (wSW_byte2 >= 0x02 && wSW_byte2 <= 0x80);
                            break;
                        case (byte) 0x61:
                        case (byte) 0x66:
                        case (byte) 0x6C:
                            isMatch = true;
                            break;
                        default:
                            isMatch = false;
                            break;
                    }
                    // For every SW1 in the switch, SW's constructor sets hasExtraInfo under the
                    // same range, so both conditions hold together whenever isMatch is true.
                    if(sw.hasExtraInfo() && isMatch) {
                        return wsw;
                    }
                }
            }
        }

        return UNKNOWN_SW;
    }

}
