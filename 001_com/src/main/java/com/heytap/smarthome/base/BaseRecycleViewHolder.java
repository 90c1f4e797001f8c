/*
 * Serves as a RecyclerView view holder that inflates an item layout and offers chained setters for
 * its child views: text, color, typeface, images, background, checked state, enabled state and
 * visibility. Each setter finds its child through getView, which looks the id up once and keeps
 * the view in a SparseArray for later calls. Each setter returns the holder, so calls can be
 * chained on one line. The context given at construction is kept for image loading through
 * ImageManager.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.opensdk.glide.ImageManager;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views found so far, keyed by view id and filled lazily by getView; the cache is safe
     * to keep because a holder's itemView never changes.
     */
    private SparseArray<View> mSparseArray;
    private Context mContext;

    /**
     * Takes an already inflated view. Both public entry points inflate with attachToRoot false
     * because RecyclerView requires item views to have no parent when the holder is created.
     */
    private BaseRecycleViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        mSparseArray = new SparseArray<>();
    }

    public BaseRecycleViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * Builds the same holder as the three-argument constructor; it is a factory-style alternative
     * to calling new.
     */
    public static BaseRecycleViewHolder getInstance(Context context, ViewGroup parent, int layoutId) {
        return new BaseRecycleViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * 获取控件
     *
     * @param viewId
     * @param <T>
     * @return
     */
    private <T> T getTarget(int viewId) {
        // The cast is unchecked, so the type comes from the caller's assignment; a wrong type
        // fails with ClassCastException at the caller, not here.
        return (T) itemView.findViewById(viewId);
    }

    /**
     * 获取view
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T> T getView(int viewId) {
        // On a miss the view is found and cached. An id that is not in the layout yields null, and
        // a null entry reads back as a miss, so it is looked up again on every call. The setters
        // then fail with a NullPointerException on that null view.
        View target = mSparseArray.get(viewId);
        if (target == null) {
            target = (View) getTarget(viewId);
            mSparseArray.put(viewId, target);
        }
        return (T) target;
    }

    /**
     * 加载图片
     *
     * @param viewId
     * @param url
     * @return
     */
    public BaseRecycleViewHolder loadImageView(int viewId, String url) {
        ImageView imageView = getView(viewId);
        // Uses the context saved at construction rather than the view's own context.
        ImageManager.getInstance().loadImage(mContext, imageView, url);
        return this;
    }

    /**
     * 设置背景图
     *
     * @param viewId
     * @param resId
     * @return
     */
    public BaseRecycleViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置checkbox选中状态
     *
     * @param viewId
     * @return
     */
    public BaseRecycleViewHolder setCheckTextStatus(int viewId, boolean check) {
        AppCompatCheckBox appCompatCheckBox = getView(viewId);
        appCompatCheckBox.setChecked(check);
        return this;
    }

    /**
     * 设置控件是否可用
     *
     * @param viewId
     * @return
     */
    public BaseRecycleViewHolder setEnabled(int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }

    /**
     * 设置imageview显示的图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    public BaseRecycleViewHolder setImageView(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param viewId
     * @return
     */
    public BaseRecycleViewHolder setTextColor(int viewId, int textColorId) {
        TextView textView = getView(viewId);
        // textColorId must be a color resource id, which getColor resolves to a color value;
        // passing an already resolved color int would be read as a resource id.
        textView.setTextColor(textView.getContext().getResources().getColor(textColorId));
        return this;
    }

    /**
     * 设置文字
     *
     * @param viewId
     * @param strResId
     * @return
     */
    public BaseRecycleViewHolder setTextView(int viewId, int strResId) {
        TextView view = getView(viewId);
        // The int overload of setText reads its argument as a string resource id, not as a number
        // to show.
        view.setText(strResId);
        return this;
    }

    /**
     * 设置文字
     *
     * @param viewId
     * @param text
     * @return
     */
    public BaseRecycleViewHolder setTextView(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置字体样式
     *
     * @param viewId
     * @param style  Typeface.BOLD，Typeface.NORMAL,Typeface.BOLD_ITALIC,Typeface.ITALIC
     * @return
     */
    public BaseRecycleViewHolder setTextViewStyle(int viewId, int style) {
        TextView view = getView(viewId);
        // defaultFromStyle picks one of the platform's default typefaces in the given style, so
        // any custom font on the view is replaced.
        view.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    /**
     * 设置显示效果
     *
     * @param viewId
     * @param visible
     * @return
     */
    public BaseRecycleViewHolder setVisibility(int viewId, boolean visible) {
        View view = getView(viewId);
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its space in
        // the layout.
        int result = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(result);
        return this;
    }
}
