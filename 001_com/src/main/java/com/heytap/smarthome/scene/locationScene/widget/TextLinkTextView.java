/*
 * A TextView that handles taps on ClickableSpan links itself. For each down or up touch over
 * spanned text it maps the touch point to a character offset. When no span covers that offset the
 * event is consumed and never reaches the normal TextView handling. On an up over a span, the
 * first span found gets onClick before the event passes to super. hasFocus is overridden to always
 * report false.
 */
package com.heytap.smarthome.scene.locationScene.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextLinkTextView extends TextView {
    public TextLinkTextView(Context context) {
        super(context);
    }

    public TextLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (getText() instanceof Spanned) {
            final Spanned buffer = (Spanned) getText();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Moves the touch point from view coordinates into layout coordinates by removing
                // the padding and adding the scroll, so the offset lookup matches the drawn text.
                x -= this.getTotalPaddingLeft();
                y -= this.getTotalPaddingTop();
                x += this.getScrollX();
                y += this.getScrollY();
                final Layout layout = this.getLayout();
                final int line = layout.getLineForVertical(y);
                final int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                // Move and cancel events skip this block and always reach super; down or up over
                // plain text is swallowed here.
                if (link.length == 0) return true;
                else if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean hasFocus() {
        return false;
    }

}
