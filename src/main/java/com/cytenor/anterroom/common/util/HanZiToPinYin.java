package com.cytenor.anterroom.common.util;

/**
 * Tells Latin letters from Chinese characters when names are sorted.
 */
public class HanZiToPinYin {

    /**
     * Whether the text is made of ASCII letters only.
     */
    public static boolean isEnglish(String text) {
        return text != null && text.matches("[a-zA-Z]+");
    }
}
