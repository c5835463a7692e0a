/*
 * Builds an initials string. For each character it asks pinyin4j for the readings in lowercase
 * without tone marks, then keeps the first letter of the first reading.
 */
package com.lorberio.tastinventory.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母
 */
public class GetChineseFirstUtil {

    /** 每个汉字取拼音首字母（小写），其他字符原样保留，例如 工作 -> gz */
    public static String getSpells(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            try {
                // The library returns null for characters that have no pinyin, such as Latin
                // letters or digits, and those fall to the else branch unchanged.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合是有效的
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings uses only the first one the library lists.
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
