/*
 * Uses the right slot of the compound drawables as the clear button. The constructor takes a
 * drawableRight from the layout, or a system icon if there is none, sizes it to the text and hides
 * it. Focus changes and every text change then re-decide whether it shows. A touch released over
 * that slot clears the text in onTouchEvent without reaching the normal EditText handling.
 */
package com.cytenor.anterroom.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input box with a clear button at its right end. The button shows while the box has focus and
 * holds text; tapping it empties the box and tells the OnClearTextListener.
 */
public class ClearWriteEditText extends AppCompatEditText implements TextWatcher {
    private Drawable mClearDrawable;
    private OnClearTextListener onClearTextListener;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
        // drawableRight given in the layout.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds must be set because setCompoundDrawables draws with them; the icon is a square
        // with the text size as its side, for example 42×42px for 42px text.
        mClearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        // The view starts with the icon hidden, even if the layout set a drawableRight.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    public void setClearTextListener(OnClearTextListener onClearTextListener) {
        this.onClearTextListener = onClearTextListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon only while the icon is shown and x lies between
        // the icon's left and right edges; with width 600, total right padding 70 and right
        // padding 16 that is 530 < x < 584.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            if (onClearTextListener != null) {
                onClearTextListener.onClearTextListener();
            }
            // The event is consumed here without calling super.onTouchEvent.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The icon shows only when the box gains focus while holding text; losing focus always
        // hides it.
        setClearIconVisible(focused && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are put back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This signature also overrides TextView's own onTextChanged, which can run from the
        // superclass constructor before mClearDrawable is set; the null check covers that call. It
        // also runs as the registered TextWatcher.
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnClearTextListener {
        void onClearTextListener();
    }
}
