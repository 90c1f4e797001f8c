package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.lang.ref.WeakReference;

/**
 * Builds and holds the views of a NearX {@link AlertDialog}: icon, title, message, a list of items or a
 * custom view, and up to three buttons (positive, negative, neutral).
 */
public class AlertController {
    protected final Context mContext;
    protected final AppCompatDialog mDialog;
    protected final Window mWindow;
    protected final int mDeleteDialogOption;
    protected int mAlertDialogLayout;
    protected final Handler mHandler;

    protected CharSequence mTitle;
    protected CharSequence mMessage;
    protected Drawable mIcon;
    protected int mIconId;
    protected View mView;
    protected View mCustomTitleView;
    protected ListAdapter mAdapter;
    /**
     * -1 means no item is checked.
     */
    protected int mCheckedItem = -1;
    protected ListView mListView;
    protected boolean mAutoDismiss = true;

    protected Button mButtonPositive;
    protected CharSequence mButtonPositiveText;
    protected Message mButtonPositiveMessage;
    protected Button mButtonNegative;
    protected CharSequence mButtonNegativeText;
    protected Message mButtonNegativeMessage;
    protected Button mButtonNeutral;
    protected CharSequence mButtonNeutralText;
    protected Message mButtonNeutralMessage;

    protected TextView mTitleView;
    protected TextView mMessageView;
    protected ImageView mIconView;
    protected FrameLayout mCustomPanel;
    private final boolean[] mBoldButtons = new boolean[3];

    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == mButtonPositive && mButtonPositiveMessage != null) {
                // The message is copied because sendToTarget recycles the message it sends. The
                // stored message must stay intact for the next click.
                m = Message.obtain(mButtonPositiveMessage);
            } else if (v == mButtonNegative && mButtonNegativeMessage != null) {
                m = Message.obtain(mButtonNegativeMessage);
            } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
                m = Message.obtain(mButtonNeutralMessage);
            }
            if (m != null) {
                // Deliver now, so that the callback runs before the dialog goes away.
                if (m.obj instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) m.obj).onClick(mDialog, m.what);
                } else if (m.getTarget() != null) {
                    // This is a caller's own Message with no listener. It is delivered later,
                    // through its target's queue, not during this click.
                    m.sendToTarget();
                }
            }
            // The dialog is dismissed only after the callback has run. With autoDismiss false, the
            // dialog stays open after any button.
            if (mAutoDismiss) {
                mDialog.dismiss();
            }
        }
    };

    public AlertController(Context context, AppCompatDialog di, Window window) {
        this(context, di, window, 0);
    }

    public AlertController(Context context, AppCompatDialog di, Window window, int deleteDialogOption) {
        mContext = context;
        mDialog = di;
        mWindow = window;
        mDeleteDialogOption = deleteDialogOption;
        mHandler = new ButtonHandler(di);
    }

    /** Layout resource of the dialog; 0 builds the default content in code. */
    public int selectContentView() {
        return mAlertDialogLayout;
    }

    public void installContent() {
        int layout = selectContentView();
        View content = layout != 0 ? LayoutInflater.from(mContext).inflate(layout, null) : buildContent();
        mDialog.setContentView(content);
        applyContent();
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                mContext.getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        root.setPadding(pad, pad, pad, dp(8));

        LinearLayout titleRow = new LinearLayout(mContext);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        mIconView = new ImageView(mContext);
        mIconView.setId(android.R.id.icon);
        titleRow.addView(mIconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mTitleView = new TextView(mContext);
        mTitleView.setId(android.R.id.title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleRow.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleRow);

        mMessageView = new TextView(mContext);
        mMessageView.setId(android.R.id.message);
        mMessageView.setPadding(0, dp(8), 0, dp(8));
        root.addView(mMessageView);

        mListView = new ListView(mContext);
        mListView.setId(android.R.id.list);
        root.addView(mListView);

        mCustomPanel = new FrameLayout(mContext);
        mCustomPanel.setId(android.R.id.custom);
        root.addView(mCustomPanel);

        // With END gravity and this order, the positive button sits at the far end, after neutral
        // and negative.
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.END);
        mButtonNeutral = newButton(android.R.id.button3);
        mButtonNegative = newButton(android.R.id.button2);
        mButtonPositive = newButton(android.R.id.button1);
        buttons.addView(mButtonNeutral);
        buttons.addView(mButtonNegative);
        buttons.addView(mButtonPositive);
        root.addView(buttons);
        return root;
    }

    private Button newButton(int id) {
        Button b = new Button(mContext);
        b.setId(id);
        b.setOnClickListener(mButtonHandler);
        return b;
    }

    private void applyContent() {
        // The title view is still null only when the content came from a layout resource. Views
        // are then looked up by the android ids. A view that is missing or of another type stays
        // null, and its part is skipped below.
        if (mTitleView == null) {
            mTitleView = findTextView(android.R.id.title);
            mMessageView = findTextView(android.R.id.message);
            View icon = mDialog.findViewById(android.R.id.icon);
            mIconView = icon instanceof ImageView ? (ImageView) icon : null;
            View list = mDialog.findViewById(android.R.id.list);
            mListView = list instanceof ListView ? (ListView) list : null;
            View custom = mDialog.findViewById(android.R.id.custom);
            mCustomPanel = custom instanceof FrameLayout ? (FrameLayout) custom : null;
            mButtonPositive = findButton(android.R.id.button1);
            mButtonNegative = findButton(android.R.id.button2);
            mButtonNeutral = findButton(android.R.id.button3);
        }
        if (mTitleView != null) {
            // The custom title is appended to the title view's parent (in the built content, the
            // title row after the icon), and the text title is hidden. This happens only if the
            // custom title was set before installContent.
            if (mCustomTitleView != null && mTitleView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mTitleView.getParent()).addView(mCustomTitleView);
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setText(mTitle);
                mTitleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            }
        }
        if (mIconView != null) {
            if (mIcon != null) {
                mIconView.setImageDrawable(mIcon);
            } else if (mIconId != 0) {
                mIconView.setImageResource(mIconId);
            }
            // setIcon(int) and setIcon(Drawable) each clear the other source, so at most one
            // source is set here.
            mIconView.setVisibility(mIcon != null || mIconId != 0 ? View.VISIBLE : View.GONE);
        }
        if (mMessageView != null) {
            mMessageView.setText(mMessage);
            mMessageView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        }
        if (mListView != null) {
            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
                // Single-choice mode is used when an item is checked or single choice was asked
                // for. mCheckedItem -1 means no item is preselected.
                if (mCheckedItem >= 0 || mSingleChoice) {
                    mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (mCheckedItem >= 0) {
                        mListView.setItemChecked(mCheckedItem, true);
                    }
                }
                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
        if (mCustomPanel != null) {
            if (mView != null) {
                // A view can have only one parent, and addView throws if it already has one. The
                // view is therefore detached from any earlier parent first.
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                mCustomPanel.addView(mView);
                mCustomPanel.setVisibility(View.VISIBLE);
            } else {
                mCustomPanel.setVisibility(View.GONE);
            }
        }
        // Index 0 is positive, 1 negative and 2 neutral. This order must match mButtonTextColors
        // and mBoldButtons.
        setupButton(mButtonPositive, mButtonPositiveText, 0);
        setupButton(mButtonNegative, mButtonNegativeText, 1);
        setupButton(mButtonNeutral, mButtonNeutralText, 2);
        bindItemClicks();
    }

    private TextView findTextView(int id) {
        View v = mDialog.findViewById(id);
        return v instanceof TextView ? (TextView) v : null;
    }

    private Button findButton(int id) {
        View v = mDialog.findViewById(id);
        if (v instanceof Button) {
            v.setOnClickListener(mButtonHandler);
            return (Button) v;
        }
        return null;
    }

    private void setupButton(Button button, CharSequence text, int index) {
        if (button == null) {
            return;
        }
        button.setText(text);
        // Empty or null text hides the button. This is also how unused buttons stay hidden.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // 0 means the button keeps the theme's text colour.
        if (mButtonTextColors[index] != 0) {
            button.setTextColor(mButtonTextColors[index]);
        }
        // Bold is only ever switched on. Once set, it is never undone for that button.
        if (mBoldButtons[index]) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
            mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setView(View view) {
        mView = view;
    }

    public void setIcon(int resId) {
        mIconId = resId;
        mIcon = null;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
        mIconId = 0;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        if (msg == null && listener != null) {
            // The listener travels in a message whose what is the button id, so it later receives
            // BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL as which. A caller's msg takes
            // precedence over a listener.
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                setupButton(mButtonPositive, text, 0);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                setupButton(mButtonNegative, text, 1);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                setupButton(mButtonNeutral, text, 2);
                break;
            default:
                // Any id other than the three DialogInterface button ids is rejected.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setButtonIsBold(int whichButton) {
        int index = whichButton == DialogInterface.BUTTON_POSITIVE ? 0
                : whichButton == DialogInterface.BUTTON_NEGATIVE ? 1
                : whichButton == DialogInterface.BUTTON_NEUTRAL ? 2 : -1;
        if (index >= 0) {
            mBoldButtons[index] = true;
            Button b = getButton(whichButton);
            if (b != null) {
                b.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Runs on the main looper, so listener callbacks through this handler always run on the main
     * thread. The dialog is held weakly so that queued messages do not keep it alive. onClick can
     * therefore receive null once the dialog is gone.
     */
    private static final class ButtonHandler extends Handler {
        private final WeakReference<DialogInterface> mDialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that carry no listener are ignored.
            if (msg.obj instanceof DialogInterface.OnClickListener) {
                ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
            }
        }
    }

    /** What an {@link AlertDialog.Builder} collects before it makes the dialog. */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public View mCustomTitleView;
        public CharSequence mMessage;
        public Drawable mIcon;
        public int mIconId;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;
        public View mView;
        public boolean mAutoDismiss = true;
        /** Text colours of the positive, negative and neutral buttons (0: the theme's). */
        public final int[] mButtonTextColors = new int[3];
        /** Text colours of the list items, one an item (null or 0: the theme's). */
        public int[] mItemTextColors;

        public AlertParams(Context context) {
            mContext = context;
        }

        public void apply(final AlertController dialog) {
            if (mCustomTitleView != null) {
                dialog.setCustomTitle(mCustomTitleView);
            }
            // A null field leaves the controller unchanged. Empty text is still passed on and then
            // hides its view.
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mIcon != null) {
                dialog.setIcon(mIcon);
            }
            // This runs after the drawable, and setIcon(int) clears the drawable. If both were set
            // on the builder, the resource wins.
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
            }
            dialog.setAutoDismiss(mAutoDismiss);
            // The three colours are copied now, so changes made to the builder afterwards do not
            // reach this dialog.
            System.arraycopy(mButtonTextColors, 0, dialog.mButtonTextColors, 0, 3);
            ListAdapter adapter = mAdapter;
            // An explicit adapter takes precedence over items. The item colours apply only to the
            // adapter built here.
            if (adapter == null && mItems != null) {
                final int[] itemColors = mItemTextColors;
                adapter = new ArrayAdapter<CharSequence>(mContext,
                        mIsSingleChoice ? android.R.layout.simple_list_item_single_choice
                                : android.R.layout.simple_list_item_1, android.R.id.text1, mItems) {
                    @Override
                    public View getView(int position, View convertView, android.view.ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        // Items past the end of the colour array, or with colour 0, keep the
                        // theme's colour.
                        if (itemColors != null && position < itemColors.length && itemColors[position] != 0) {
                            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(itemColors[position]);
                        }
                        return view;
                    }
                };
            }
            if (adapter != null) {
                dialog.mAdapter = adapter;
                dialog.mCheckedItem = mCheckedItem;
                dialog.mSingleChoice = mIsSingleChoice;
                final DialogInterface.OnClickListener listener = mOnClickListener;
                final boolean singleChoice = mIsSingleChoice;
                dialog.mOnItemClick = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (listener != null) {
                            // The clicked position is passed as which.
                            listener.onClick(dialog.mDialog, position);
                        }
                        // A plain list closes on any item click. A single-choice list stays open,
                        // and closing it is left to a button or the listener.
                        if (!singleChoice) {
                            dialog.mDialog.dismiss();
                        }
                    }
                };
            }
            if (mView != null) {
                dialog.setView(mView);
            }
        }
    }

    AdapterView.OnItemClickListener mOnItemClick;
    boolean mSingleChoice;
    final int[] mButtonTextColors = new int[3];

    /**
     * Called at the end of applyContent, once the list view exists. A click listener set before
     * installContent is kept until then.
     */
    void bindItemClicks() {
        if (mListView != null && mOnItemClick != null) {
            mListView.setOnItemClickListener(mOnItemClick);
        }
    }
}
