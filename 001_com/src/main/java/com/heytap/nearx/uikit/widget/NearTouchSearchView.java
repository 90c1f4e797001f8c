package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * The kit's index bar beside a list ("#", A-Z from top to bottom): touching or sliding over it reports the key under
 * the finger to the {@link TouchSearchActionListener} (onKey on each new key, onLongKey when held).
 */
public class NearTouchSearchView extends View {

    /** Orders the keys and section names: '#' first, then as the locale collates letters. */
    public static final Comparator<CharSequence> textComparator = new Comparator<CharSequence>() {
        // The collator is created once, for the locale in effect when the comparator is created.
        private final Collator collator = Collator.getInstance(Locale.getDefault());

        @Override
        public int compare(CharSequence first, CharSequence second) {
            // An empty sequence never counts as '#'. Two '#' keys fall through to the collator.
            boolean firstHash = first.length() > 0 && first.charAt(0) == '#';
            boolean secondHash = second.length() > 0 && second.charAt(0) == '#';
            if (firstHash != secondHash) {
                return firstHash ? -1 : 1;
            }
            return collator.compare(first.toString(), second.toString());
        }
    };

    public interface TouchSearchActionListener {
        void onKey(CharSequence key);

        void onLongKey(CharSequence key);
    }

    private static final String[] DEFAULT_KEYS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence[] keys = DEFAULT_KEYS;
    private TouchSearchActionListener listener;
    private int currentIndex = -1;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // closing() sets the index to -1, so a run that was already under way when the
            // callback was removed reports nothing.
            if (listener != null && currentIndex >= 0) {
                listener.onLongKey(keys[currentIndex]);
            }
        }
    };

    public NearTouchSearchView(Context context) {
        this(context, null);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    public void setKeys(CharSequence[] keys) {
        // A null or empty array falls back to the defaults, so keys is never empty. indexAt and
        // onDraw both divide by its length.
        this.keys = keys == null || keys.length == 0 ? DEFAULT_KEYS : keys;
        invalidate();
    }

    public CharSequence[] getKeys() {
        return keys;
    }

    /** Ends a touch in progress: no key is selected any more. */
    public void closing() {
        removeCallbacks(longPress);
        currentIndex = -1;
        invalidate();
    }

    private int indexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when the padding takes the whole height, no key is hit and the touch
        // selects nothing.
        if (height <= 0) {
            return -1;
        }
        // Maps y inside the padded area to a key. For example, with 27 keys over 270 px, y = 15 px
        // below the top padding gives 15 * 27 / 270 = 1, which is "A". The clamp makes touches on
        // the padding or past either end pick the first or last key.
        int index = (int) ((y - getPaddingTop()) * keys.length / height);
        return Math.max(0, Math.min(keys.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) keys.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < keys.length; i++) {
            // ascent is negative and descent is positive, so subtracting half their sum moves the
            // baseline until the glyphs' middle sits at the cell centre.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2;
            // The paint is shared by all keys, so bold is set for every key: on for the selected
            // key, off for the rest.
            paint.setFakeBoldText(i == currentIndex);
            canvas.drawText(keys[i].toString(), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                // onKey fires only when the finger reaches a new key, so sliding within one key
                // reports nothing more. The long-press timer restarts on every new key, so
                // onLongKey fires only when the finger stays on one key for the whole long-press
                // timeout.
                if (index >= 0 && index != currentIndex) {
                    currentIndex = index;
                    removeCallbacks(longPress);
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    if (listener != null) {
                        listener.onKey(keys[index]);
                    }
                    invalidate();
                }
                // Claiming the DOWN event keeps the MOVE, UP and CANCEL events of the same gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closing();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
