package com.heytap.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A store price: prefix, currency symbol and price (optionally bold), suffix, then the previous price struck
 * through. The symbol, prefix, suffix and previous price are drawn smaller (smallTextSizeRatio).
 */
public class PriceTextView extends AppCompatTextView {

    /** What one price shows. */
    public static class Config {
        public final String pricePrefix;
        public final String price;
        public final boolean isBold;
        public final String priceSuffix;
        public final String prevPrice;
        public final boolean showPrevPrice;
        public final String currencySymbol;

        public Config(String pricePrefix, String price, boolean isBold, String priceSuffix, String prevPrice,
                      boolean showPrevPrice, String currencySymbol) {
            this.pricePrefix = pricePrefix;
            this.price = price;
            this.isBold = isBold;
            this.priceSuffix = priceSuffix;
            this.prevPrice = prevPrice;
            this.showPrevPrice = showPrevPrice;
            this.currencySymbol = currencySymbol;
        }
    }

    /**
     * Size of the small parts relative to the text size: 0.7 at 20px draws them at 14px.
     */
    private float smallTextSizeRatio = 0.7f;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getSmallTextSizeRatio() {
        return smallTextSizeRatio;
    }

    /**
     * Takes effect from the next update(). Text already shown keeps the spans it was built with.
     */
    public void setSmallTextSizeRatio(float smallTextSizeRatio) {
        this.smallTextSizeRatio = smallTextSizeRatio;
    }

    /** The text size in pixels. */
    @Override
    public void setTextSize(float size) {
        // Every size passed here is taken as pixels, not as TextView's default sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Rebuilds the whole text on each call. Null or empty parts are left out and add no spacing.
     */
    public void update(Config config) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendSmall(text, config.pricePrefix);
        appendSmall(text, config.currencySymbol);
        // The price is the only part at full size, and it is bold only when isBold is set.
        if (!TextUtils.isEmpty(config.price)) {
            int start = text.length();
            text.append(config.price);
            if (config.isBold) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        appendSmall(text, config.priceSuffix);
        // The previous price needs both the flag and a value. The space before it stays full size
        // and is not struck through.
        if (config.showPrevPrice && !TextUtils.isEmpty(config.prevPrice)) {
            text.append(' ');
            int start = text.length();
            // Small and struck through: both spans cover the same range. The value is known to be
            // non-empty here.
            appendSmall(text, config.prevPrice);
            text.setSpan(new StrikethroughSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    private void appendSmall(SpannableStringBuilder text, String part) {
        // Null or empty parts add nothing, so no empty span is set.
        if (TextUtils.isEmpty(part)) return;
        int start = text.length();
        text.append(part);
        text.setSpan(new RelativeSizeSpan(smallTextSizeRatio), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
