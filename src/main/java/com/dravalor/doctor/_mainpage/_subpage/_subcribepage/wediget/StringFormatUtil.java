package com.dravalor.doctor._mainpage._subpage._subcribepage.wediget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first occurrence of a part of a text. A null or absent part leaves the text as it is.
 */
public class StringFormatUtil {
    private Context context;
    private String wholeStr;
    private String highlightStr;
    private int color;
    private SpannableStringBuilder spBuilder;

    /**
     * @param colorId colour resource of the highlighted part
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        // The resource ID is turned into a colour value once, when the object is built.
        this.color = context.getResources().getColor(colorId);
    }

    /**
     * Must run before getResult, which returns null until then. Only the first match is coloured:
     * "abcab" with "ab" colours characters 0 to 2.
     */
    public StringFormatUtil fillColor() {
        spBuilder = new SpannableStringBuilder(wholeStr == null ? "" : wholeStr);
        if (wholeStr != null && highlightStr != null && highlightStr.length() > 0) {
            int start = wholeStr.indexOf(highlightStr);
            if (start >= 0) {
                // Exclusive at both ends, so text inserted later at the edges of the match stays
                // uncoloured.
                spBuilder.setSpan(new ForegroundColorSpan(color), start, start + highlightStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return spBuilder;
    }
}
