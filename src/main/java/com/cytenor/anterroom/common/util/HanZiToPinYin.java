/*
 * Checks whether text is made only of ASCII letters, and turns Chinese characters into pinyin with
 * pinyin4j one char at a time, for sorting names.
 */
package com.cytenor.anterroom.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Tells Latin letters from Chinese characters when names are sorted.
 */
public class HanZiToPinYin {

    /**
     * Whether the text is made of ASCII letters only.
     */
    public static boolean isEnglish(String text) {
        // Null and the empty string both give false, because + needs at least one letter.
        return text != null && text.matches("[a-zA-Z]+");
    }

    /**
     * The text with each Chinese character written as its upper-case pinyin (first reading, no tone);
     * other characters stay as they are.
     */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        // Works per char, so a character outside the Basic Multilingual Plane passes through as
        // its two surrogate chars.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A char that is not Chinese gets null readings and is kept as it is. A character with
            // several readings uses only the first, in upper case with no tone digit.
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return pinyin.toString();
    }
}
