/*
 * Rewraps text entered into a TextView so each line fits the view's inner width, inserting a
 * newline wherever the next character would overflow.
 */
package util;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class TextInputFilter implements InputFilter {
	
	private final TextView text;

    public TextInputFilter(final TextView text) {
        this.text = text;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end,
            final Spanned dest, final int dstart, final int dend) {
        final TextPaint paint = text.getPaint();
        final int padding = text.getCompoundPaddingLeft()
                + text.getCompoundPaddingRight();
        final float width = text.getWidth() - padding;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int s = start;
        // Measures from the current line start s up to i+1. On overflow, the line up to i is
        // flushed with a newline and i begins the next line; with room for three characters,
        // "abcde" becomes "abc", a newline, then "de". A typed newline also flushes, and the next
        // segment starts with that newline.
        for (int i = start; i < end; i++) {
        	if ( Layout.getDesiredWidth(source,s,i + 1, paint ) > width ) {
        		ssb.append(source.subSequence(s,i));
        		ssb.append('\n');
        		s = i;
        	} else {
        		if ( source.charAt(i) == '\n') {
        			ssb.append(source.subSequence(s,i));
        			s = i;
				}
        	}
        }
        if ( s < end ) {
    		ssb.append(source.subSequence(s,end));
    	}
        return ssb;
    }
}
