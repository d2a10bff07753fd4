/*
 * Checks and filters form text: emptiness, a mainland mobile number, and EditText filters that
 * remove white space or keep only the characters of names. The overloads that take a Context show
 * a toast when the check fails.
 */
package com.telvivel.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Text checks for forms; the checks that take a Context tell the user what is wrong.
 */
public class StringUtils {

    /**
     * Eleven digits, starting with 1 and then a digit from 3 to 9: 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Matches one CJK ideograph in the basic block, one ASCII letter or the middle dot.
     */
    private static final Pattern NAME_CHAR = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z·]");

    public static boolean isEmpty(String value) {
        // Text of only white space, and the literal text "null", also count as empty.
        return value == null || value.trim().length() == 0 || "null".equals(value);
    }

    public static boolean isEmpty(Context context, String value, String toastText) {
        if (isEmpty(value)) {
            ToastUtils.show(context, toastText);
            return true;
        }
        return false;
    }

    public static boolean isChinaPhoneLegal(Context context, String phone) {
        // Spaces are removed before the match, so "138 1234 5678" passes.
        if (phone != null && CHINA_PHONE.matcher(space(phone)).matches()) {
            return true;
        }
        ToastUtils.show(context, "请输入正确的手机号");
        return false;
    }

    public static String space(String value) {
        return value == null ? null : value.replace(" ", "");
    }

    /**
     * Lets no white space into the field and at most maxLen characters.
     */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLen) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returns the new text without its white space, so a pasted "a b" goes in as "ab".
                return source.toString().replaceAll("\\s", "");
            }
        }, new InputFilter.LengthFilter(maxLen)});
    }

    /**
     * Lets only Chinese characters, letters and the middle dot of names into the field, at most maxLen.
     */
    public static void setEditTextInhibitInputName(EditText editText, int maxLen, Context context) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String c = String.valueOf(source.charAt(i));
                    if (NAME_CHAR.matcher(c).matches()) {
                        kept.append(c);
                    }
                }
                // Returning null keeps the input as typed when every character passed; otherwise
                // only the characters that passed go in.
                return kept.length() == end - start ? null : kept.toString();
            }
        }, new InputFilter.LengthFilter(maxLen)});
    }
}
