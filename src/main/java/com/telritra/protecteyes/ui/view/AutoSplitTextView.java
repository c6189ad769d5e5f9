package com.telritra.protecteyes.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for long mixed Chinese and Latin text. It breaks lines at any character once the line
 * is full, instead of moving a whole Latin word or number down and leaving a ragged gap. Only
 * plain text is re-broken; styled text is shown as given.
 */
public class AutoSplitTextView extends TextView {
    /** The text as set by callers or the layout, before line breaks were added. */
    private CharSequence rawText;
    /** The width rawText was last broken for, or 0 if it has not been broken. */
    private int splitWidth;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        splitWidth = 0;
        int width = getAvailableWidth();
        if (width > 0 && isPlain(text)) {
            splitWidth = width;
            text = splitText(text.toString(), getPaint(), width);
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text set before the first layout, or a width change, needs new breaks. Posted, because
        // setting the text re-enters layout.
        int width = getAvailableWidth();
        if (width > 0 && width != splitWidth && isPlain(rawText)) {
            post(() -> setText(rawText));
        }
    }

    private int getAvailableWidth() {
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    private static boolean isPlain(CharSequence text) {
        return !TextUtils.isEmpty(text) && !(text instanceof Spanned);
    }

    /**
     * Inserts a line break before each character that would overflow width, keeping the
     * existing breaks.
     */
    private static String splitText(String text, Paint paint, int width) {
        StringBuilder out = new StringBuilder();
        String[] lines = text.replace("\r", "").split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            int start = 0;
            while (paint.measureText(line, start, line.length()) > width) {
                int end = start + paint.breakText(line, start, line.length(), true, width, null);
                if (end <= start) {
                    // Not even one character fits; give it a line of its own.
                    end = start + 1;
                }
                out.append(line, start, end).append('\n');
                start = end;
            }
            out.append(line, start, line.length());
            if (i < lines.length - 1) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
