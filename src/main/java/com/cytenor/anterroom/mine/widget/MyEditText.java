/*
 * An AppCompatEditText that can clean its own input. After setTextWatcher, every edit is checked
 * in afterTextChanged: emoji characters are removed first, then anything past totalLength is cut
 * off. Both limits are read at edit time, so the setters also take effect after the watcher is
 * added.
 */
package com.cytenor.anterroom.mine.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An input box that, once setTextWatcher is called, keeps its text within setTotalLength characters
 * and, unless setFilterEmoji(false), drops emoji as they are typed.
 */
public class MyEditText extends AppCompatEditText {
    /**
     * MAX_VALUE means no length limit until setTotalLength is called.
     */
    private int totalLength = Integer.MAX_VALUE;
    private boolean filterEmoji = true;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setFilterEmoji(boolean filterEmoji) {
        this.filterEmoji = filterEmoji;
    }

    public void setTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filterEmoji) {
                    // Walks from the end, so deleting a character leaves the indexes still to be
                    // visited unchanged.
                    for (int i = s.length() - 1; i >= 0; i--) {
                        // Deleting inside afterTextChanged runs the watcher again, so the text can
                        // get shorter under this loop; the bound check skips indexes that no
                        // longer exist.
                        if (i < s.length() && isEmoji(s.charAt(i))) {
                            s.delete(i, i + 1);
                        }
                    }
                }
                // Counted after emoji removal. For example, with a limit of 10 and 12 characters
                // left, delete(10, 12) keeps the first 10.
                if (s.length() > totalLength) {
                    s.delete(totalLength, s.length());
                }
            }
        });
    }

    private static boolean isEmoji(char c) {
        // Surrogate halves are tested one char at a time, so both halves of a supplementary-plane
        // character are removed.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }
}
