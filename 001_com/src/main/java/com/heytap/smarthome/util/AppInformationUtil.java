package com.heytap.smarthome.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentTextClickListener;

/**
 * The statements of the privacy dialogs: a text with two linked texts in it; a click on a link
 * hands the link's id (its string resource) to the listener.
 */
public class AppInformationUtil {

    private AppInformationUtil() {
    }

    /**
     * String resource contentRes formatted with the text of linkRes, that text linked: a click on it goes to
     * the click listener (the settings' descriptions with a "learn more" page).
     */
    public static CharSequence getSpannableString(Context context, int contentRes, int linkRes, TextView textView,
                                                  final View.OnClickListener clickListener) {
        // The link text is read first because the content string takes it as its format argument.
        String link = context.getString(linkRes);
        String content = context.getString(contentRes, link);
        SpannableString spannable = new SpannableString(content);
        // The link's id is dropped here; a click reports the textView to the click listener as the
        // clicked view.
        addLink(spannable, content, link, linkRes, id -> {
            if (clickListener != null) {
                clickListener.onClick(textView);
            }
        });
        return spannable;
    }

    /**
     * The statement of string resource contentRes, formatted with the texts of linkPrimary and
     * linkSecondary (string resources), each linked.
     */
    public static CharSequence getStatementSequenceOS12(Context context, int contentRes, int linkPrimary,
                                                        int linkSecondary, TextView textView,
                                                        IPrivacyDialogContentTextClickListener listener) {
        String primary = context.getString(linkPrimary);
        String secondary = context.getString(linkSecondary);
        // The content string's format order is the primary text first, then the secondary text.
        String content = context.getString(contentRes, primary, secondary);
        SpannableString spannable = new SpannableString(content);
        addLink(spannable, content, primary, linkPrimary, listener);
        addLink(spannable, content, secondary, linkSecondary, listener);
        // ClickableSpans take taps only through a movement method such as LinkMovementMethod; with
        // a null textView the caller must set one.
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spannable;
    }

    /** The same statement form, used by the withdraw-consent dialog. */
    public static CharSequence buildStatementText(Context context, int contentRes, int linkPrimary,
                                                  int linkSecondary, TextView textView,
                                                  IPrivacyDialogContentTextClickListener listener) {
        return getStatementSequenceOS12(context, contentRes, linkPrimary, linkSecondary, textView, listener);
    }

    /** The half-screen discovery sheet: told when a link of its statement is opened. */
    public interface StartStatementActivityListener {
        void onStartStatementActivity();
    }

    /**
     * The statement of the half-screen discovery sheet: string resource contentRes formatted with the texts of
     * ctaRes, linkPrimary, linkSecondary and paragraphRes (-1: none); a click on a link tells the listener.
     */
    public static CharSequence getStatementSequenceHalfScreen(Context context, int contentRes, int ctaRes,
                                                              int linkPrimary, int linkSecondary, int paragraphRes,
                                                              TextView textView,
                                                              final StartStatementActivityListener listener) {
        String primary = context.getString(linkPrimary);
        String secondary = context.getString(linkSecondary);
        // -1 means no paragraph; an empty string still fills the fourth format argument, so the
        // format keeps all four.
        String paragraph = paragraphRes == -1 ? "" : context.getString(paragraphRes);
        // The format order is the cta text, primary, secondary, then paragraph. The cta text gets
        // no link.
        String content = context.getString(contentRes, context.getString(ctaRes), primary, secondary, paragraph);
        SpannableString spannable = new SpannableString(content);
        // Both links raise the same event, and the link id is not passed on.
        IPrivacyDialogContentTextClickListener onLink = id -> {
            if (listener != null) {
                listener.onStartStatementActivity();
            }
        };
        addLink(spannable, content, primary, linkPrimary, onLink);
        addLink(spannable, content, secondary, linkSecondary, onLink);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spannable;
    }

    private static void addLink(SpannableString spannable, String content, String link, final int linkId,
                                final IPrivacyDialogContentTextClickListener listener) {
        // Only the first place the text occurs is linked. For example, with the link "Policy" in
        // "the Policy and the Policy Notice", only the first "Policy" takes clicks.
        int start = content.indexOf(link);
        // Text that is not found, or is empty, gets no span, so nothing is linked.
        if (start < 0 || link.isEmpty()) {
            return;
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the link stays outside it.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onTextClick(linkId);
                }
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
