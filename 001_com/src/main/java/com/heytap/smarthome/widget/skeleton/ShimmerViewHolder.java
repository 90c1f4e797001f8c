package com.heytap.smarthome.widget.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one skeleton row: a ShimmerLayout wrapping the placeholder content inflated from the given layout.
 */
public class ShimmerViewHolder extends RecyclerView.ViewHolder {
    private final View mDefContentView;

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, int innerViewResId) {
        // The ShimmerLayout must exist before super runs, so a static method creates it.
        super(wrap(inflater, parent));
        // The wrapper is passed as parent so the inner layout's params are built, but it is not
        // attached; it is added explicitly on the next line.
        mDefContentView = inflater.inflate(innerViewResId, (ViewGroup) itemView, false);
        ((ViewGroup) itemView).addView(mDefContentView);
    }

    private static View wrap(LayoutInflater inflater, ViewGroup parent) {
        ShimmerLayout layout = new ShimmerLayout(inflater.getContext());
        // The item is a RecyclerView child, so it takes RecyclerView params: full width, and the
        // height of its content.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public View getDefContentView() {
        return mDefContentView;
    }
}
