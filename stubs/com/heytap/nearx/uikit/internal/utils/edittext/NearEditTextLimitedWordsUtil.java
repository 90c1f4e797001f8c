// Stand-in for com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextLimitedWordsUtil of the NearX UI kit SDK
// (the package is not in the source): the word limit of a NearEditText. The field takes at most maxWords
// characters and shows "count/max" at its bottom end, in the given colour.
package com.heytap.nearx.uikit.internal.utils.edittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.heytap.nearx.uikit.widget.NearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearEditTextLimitedWordsUtil {
    private final NearEditText editText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxWords;
    private InputFilter.LengthFilter filter;

    public NearEditTextLimitedWordsUtil(NearEditText editText, AttributeSet attrs, int maxWords, int textColor) {
        this.editText = editText;
        paint.setColor(textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                editText.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.RIGHT);
        setMaxWords(maxWords);
    }

    public int getMaxWords() {
        return maxWords;
    }

    public void setMaxWords(int maxWords) {
        this.maxWords = maxWords;
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.remove(filter);
        filter = new InputFilter.LengthFilter(maxWords);
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
        editText.invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        editText.invalidate();
    }

    public void draw(Canvas canvas) {
        String text = editText.length() + "/" + maxWords;
        float x = editText.getScrollX() + editText.getWidth() - editText.getPaddingRight();
        float y = editText.getScrollY() + editText.getHeight() - editText.getPaddingBottom() - paint.descent();
        canvas.drawText(text, x, y, paint);
    }
}
