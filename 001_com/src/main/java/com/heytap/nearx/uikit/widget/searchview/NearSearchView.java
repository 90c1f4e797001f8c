package com.heytap.nearx.uikit.widget.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.heytap.nearx.uikit.R;

/**
 * The search field of {@link NearSearchViewAnimateKit}: the AppCompat search view (query text
 * {@code search_src_text}, clear button {@code search_close_btn}) with the kit's voice button {@code search_voice}
 * at the end of its query plate, hidden until the animated view shows it.
 */
public class NearSearchView extends SearchView {

    public NearSearchView(Context context) {
        this(context, null);
    }

    public NearSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchViewStyle);
    }

    public NearSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shown expanded, with the query field open at once, rather than as an icon.
        setIconifiedByDefault(false);
        // Added only when the inflated layout has no voice button, so there is never a second one.
        if (findViewById(R.id.search_voice) == null) {
            ImageView voice = new ImageView(context);
            voice.setId(R.id.search_voice);
            voice.setVisibility(View.GONE);
            View plate = findViewById(R.id.search_plate);
            // Falls back to the search view itself when the plate is missing or not a ViewGroup.
            ViewGroup parent = plate instanceof ViewGroup ? (ViewGroup) plate : this;
            parent.addView(voice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The text field the query is typed into. */
    public SearchAutoComplete getSearchAutoComplete() {
        // Null if the layout has no search_src_text.
        return findViewById(R.id.search_src_text);
    }
}
