/*
 * Base for tutorial slides that show sample loop rows. It fits a loop title and its artist into
 * one row by cutting each with an ellipsis, and it builds fully bold or bold-italic text for
 * labels. considerLoopsText returns nothing and leaves its result in formattedTitle and
 * formattedArtist, so a subclass must read those two fields after each call, before the next call
 * overwrites them. The row width limit is measured once per instance and reused for every later
 * call.
 */
package com.obsano.loopsbycdub.application.fragment.slideshow;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obsano.loopsbycdub.application.adapter.listview.implementation.MediaAdapter;

public class SlideBaseFragment extends Fragment{

    /**
     * Width limit for one row of text, in pixels; -1 means it has not been computed yet. It is
     * filled on the first considerLoopsText call from that call's container and then kept for the
     * life of the instance, so later calls ignore their container's margin.
     */
    private int maxTextWidth = -1;
    protected String formattedTitle;
    protected String formattedArtist;

    // Shortens title and artist with "..." so that both fit into the available text width.
    protected void considerLoopsText(String soloFeature, boolean loopOfTheWeek, String title, String artist, TextView textView, LinearLayout container) {

        if (maxTextWidth == -1) {
            int horizontalMargin = ((LinearLayout.LayoutParams) container.getLayoutParams()).leftMargin;
            maxTextWidth = MediaAdapter.calculateMaxTextWidth(horizontalMargin, getContext());
        }

        String formattedTitle = title;
        // The star prefix is added only when soloFeature is exactly "1" and loopOfTheWeek is true.
        // With it, "Revive Us Again" becomes "* Revive Us Again", and that longer string is what
        // gets measured.
        boolean mIsWeeksLoop = ("1".equals(soloFeature)) && loopOfTheWeek;
        if (mIsWeeksLoop) {
            formattedTitle = "* " + formattedTitle;
        }
        Paint titlePaint = textView.getPaint();
        int titleTenPercentOfCurrentLength = 1;
        // Grows a prefix one character at a time until it overflows, then keeps the last count
        // that fit. The whole string is never measured, so when no shorter prefix overflows the
        // count ends at the full length and the title is left uncut.
        for (; titleTenPercentOfCurrentLength < formattedTitle.length(); titleTenPercentOfCurrentLength++) {
            float txtWidth = titlePaint.measureText(formattedTitle, 0, titleTenPercentOfCurrentLength);
            if (txtWidth > maxTextWidth) {
                titleTenPercentOfCurrentLength--;
                break;
            }
        }

        String formattedArtist = " (" + artist + ")";
        Paint artistPaint = textView.getPaint();
        int artistTenPercentOfCurrentLength = 1;
        for (; artistTenPercentOfCurrentLength < formattedArtist.length(); artistTenPercentOfCurrentLength++) {
            float txtWidth = artistPaint.measureText(formattedArtist, 0, artistTenPercentOfCurrentLength);
            if (txtWidth > maxTextWidth) {
                artistTenPercentOfCurrentLength--;
                break;
            }
        }

        String fullText = formattedTitle + formattedArtist;
        Paint fullTextPaint = textView.getPaint();
        int fullTextWidth = 1;
        // Unlike the two loops above, this one measures up to the full length and does not step
        // back. fullTextWidth ends as the first overflowing prefix length, or as length + 1 when
        // the whole text fits.
        for (; fullTextWidth <= fullText.length(); fullTextWidth++) {
            float txtWidth = fullTextPaint.measureText(fullText, 0, fullTextWidth);
            if (txtWidth > maxTextWidth) {
                break;
            }
        }

        // Caps apply only when the combined text overflows, even at its last character.
        if (fullTextWidth <= fullText.length()) {
            // The title gets at most two thirds of the combined fitting length and the artist gets
            // the rest. For fullTextWidth 30, partThree is 20, so a title count of 25 drops to 20
            // and the artist is held to 10.
            int partThree = fullTextWidth * 2 / 3;
            if (titleTenPercentOfCurrentLength > partThree) {
                titleTenPercentOfCurrentLength = partThree;
            }
            int partTwenty = fullTextWidth - titleTenPercentOfCurrentLength;
            if (artistTenPercentOfCurrentLength > partTwenty) {
                artistTenPercentOfCurrentLength = partTwenty;
            }
        }
        if (titleTenPercentOfCurrentLength != formattedTitle.length()) {
            // Keeps count - 4 characters and adds three dots, so the result is one character
            // shorter than the count. A count of 12 on "* Revive Us Again" gives "* Revive...".
            formattedTitle = formattedTitle.substring(0, titleTenPercentOfCurrentLength - 4) + "...";
        }
        if (artistTenPercentOfCurrentLength != formattedArtist.length()) {
            // Keeps count - 5 characters and closes with "...)" so the parentheses stay paired.
            // The result is again one character shorter than the count.
            formattedArtist = formattedArtist.substring(0, artistTenPercentOfCurrentLength - 5) + "...)";
        }
        this.formattedTitle = formattedTitle;
        // An empty artist would otherwise show as " ()", so the artist field is cleared instead.
        if (!artist.isEmpty()) {
            this.formattedArtist = formattedArtist;
        } else {
            this.formattedArtist = "";
        }
    }

    protected Spannable convertToBold(String text) {

        // One bold StyleSpan covers the whole string; callers set it as the label and then append
        // a plain value after it.
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), 0);
        return spannable;
    }

    protected Spannable convertToBoldItalic(String text) {

        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, spannable.length(), 0);
        return spannable;
    }
}
