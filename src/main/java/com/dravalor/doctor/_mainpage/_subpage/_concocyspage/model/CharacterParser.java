/*
 * Turns a string into the set of upper-case, toneless pinyin spellings its characters allow, using
 * pinyin4j, and can join such a set into one comma-separated string. getPinyin builds spellings
 * left to right, extending every partial spelling with every reading of the next character.
 */
package com.dravalor.doctor._mainpage._subpage._concocyspage.model;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 汉字转拼音: a name gives every spelling its polyphones allow (upper case, no tones); letters pass
 * through upper-cased and other characters unchanged. The first spelling uses each character's
 * first reading, so its first letter is the index letter.
 */
public class CharacterParser {

    /**
     * Shared output format, set once in the static block; the V setting writes ü as v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static Set<String> getPinyin(String src) {
        // Starts from one empty spelling, so null or empty input returns {""}, and each character
        // multiplies the count: readings {A, B} then {C} give {AC, BC}. The set grows as the
        // product of the reading counts.
        Set<String> spellings = new LinkedHashSet<>();
        spellings.add("");
        if (src == null) {
            return spellings;
        }
        for (char c : src.toCharArray()) {
            Set<String> readings = readingsOf(c);
            Set<String> next = new LinkedHashSet<>();
            for (String head : spellings) {
                for (String reading : readings) {
                    next.add(head + reading);
                }
            }
            spellings = next;
        }
        return spellings;
    }

    /**
     * 拼接所有拼音, comma separated, in the order of the set.
     */
    public static String makeStringByStringSet(Set<String> stringSet) {
        // An empty set gives an empty string; {"AB", "CD"} gives "AB,CD".
        StringBuilder str = new StringBuilder();
        for (String s : stringSet) {
            if (str.length() > 0) {
                str.append(',');
            }
            str.append(s);
        }
        return str.toString();
    }

    /**
     * Readings that differ only by tone collapse into one entry, because tones are stripped and
     * the set drops duplicates. A character with no reading, where pinyin4j returns null or the
     * format throws, falls back to itself upper-cased: 'a' gives "A", '1' gives "1".
     */
    private static Set<String> readingsOf(char c) {
        Set<String> readings = new LinkedHashSet<>();
        String[] pinyins = null;
        try {
            pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        if (pinyins != null) {
            for (String pinyin : pinyins) {
                readings.add(pinyin);
            }
        }
        if (readings.isEmpty()) {
            readings.add(String.valueOf(Character.toUpperCase(c)));
        }
        return readings;
    }
}
