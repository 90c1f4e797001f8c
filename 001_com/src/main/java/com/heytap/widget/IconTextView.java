package com.heytap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A text led by a small picture (a label image from a link), drawn in the line at the text's height.
 */
public class IconTextView extends AppCompatTextView {

    private CustomTarget<Drawable> iconTarget;

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the content at once, and the picture of imgUrl before it once it has loaded. */
    public void setRichTextWithUrl(String imgUrl, final String content) {
        setText(content);
        // Cancels the previous load so that a late picture from an earlier call cannot replace
        // this text.
        if (iconTarget != null) Glide.with(getContext()).clear(iconTarget);
        // Without a url, the plain text set above stays.
        if (TextUtils.isEmpty(imgUrl)) return;
        iconTarget = Glide.with(getContext()).load(imgUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Scales the picture to the text height and keeps its aspect ratio: 40x20 at text
                // size 30 becomes 60x30. Without an intrinsic height the picture is square.
                int h = Math.round(getTextSize());
                int w = resource.getIntrinsicHeight() > 0
                        ? resource.getIntrinsicWidth() * h / resource.getIntrinsicHeight() : h;
                resource.setBounds(0, 0, w, h);
                // The first space carries the ImageSpan and the second separates it from the
                // content. Null content becomes empty.
                SpannableStringBuilder text = new SpannableStringBuilder(" ");
                text.setSpan(new ImageSpan(resource), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append(' ').append(content == null ? "" : content);
                setText(text);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
