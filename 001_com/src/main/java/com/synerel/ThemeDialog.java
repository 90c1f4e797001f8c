/*
 * Shows a prompt dialog built from PromptDialogResult in one of two styles. Style 1 shows a title,
 * text, a button and the supplied bitmap; style 2 shows the bitmap alone, downsampled when it is
 * larger than the design size. onCreate builds the layout, sets up the close button and its
 * position, and logs a view event. The confirm listener and CloseButtonClickListener report
 * through the shared handler with message codes 4098 and 4099 and may upload feedback. Every
 * dismissal also finishes the Activity passed in as context.
 */
package com.synerel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.ClickInfo;
import com.heytap.vip.sdk.mvvm.model.data.PromptDialogResult;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题包的弹窗逻辑
 */
public class ThemeDialog extends AppCompatDialog {
    /**
     * Design box in dip for style 2 images; the bitmap is downsampled when either dip dimension
     * exceeds it.
     */
    public int maxDesignHeight = 304;
    public int maxDesignWidth = 312;

    public PromptDialogResult promptData;
    public String sourceTag;

    public Context context;

    /**
     * Used as given in style 1 and as the source for scaling in style 2, where it must not be
     * null.
     */
    public Bitmap bitmap;

    public LinearLayout containerLayout;

    public TextView titleView;
    public TextView descView;
    public ImageView contentImageView;
    public ImageView closeButton;

    /**
     * Assigned from outside. While it is null the confirm click does nothing, and the close click
     * skips feedback and its message and only dismisses.
     */
    public Handler handler;
    public NearButton confirmButton;
    public View contentView;

    public ThemeDialog(Context context, PromptDialogResult data, String sourceTag, Bitmap bitmap) {
        super(context, R.style.vip_theme_dialog);
        this.promptData = data;
        this.sourceTag = sourceTag;
        this.bitmap = bitmap;
        this.context = context;
        // Outside taps are ignored, but the back key cancels, and Android's cancel path ends in
        // dismiss, so the activity finishes too.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // Requires context to be an Activity: the cast after this call finishes it as soon as the
        // dialog closes, so any dismissal ends the host screen.
        super.dismiss();
        ((Activity) context).finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without data there is nothing to show, so the dialog closes and its activity finishes at
        // once.
        if (promptData == null) {
            dismiss();
            return;
        }

        View view;
        if ("1".equals(promptData.style)) {
            view = View.inflate(context, R.layout.widget_theme_dialog, null);
        } else if ("2".equals(promptData.style)) {
            view = View.inflate(context, R.layout.widget_theme_defalut_img_dialog, null);
        } else {
            // Any style other than 1 or 2 closes the dialog before a content view is set.
            dismiss();
            return;
        }
        setContentView(view);
        // Both layouts must provide these ids; containerLayout is reordered later when the close
        // button moves.
        containerLayout = findViewById(R.id.ll_dialog_container);
        contentView = findViewById(R.id.dialog_content);
        if (null == promptData) {
            dismiss();
        } else {
            if ("1".equals(promptData.style)) {
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // 80 percent of the real screen width; for example, 1080 px becomes 864 px.
                params.width = (int) (DisplayUtil.getRealScreenWidth(context) * 0.8);
                window.setAttributes(params);

                titleView = view.findViewById(R.id.tv_title);
                descView = view.findViewById(R.id.tv_desc);
                confirmButton = view.findViewById(R.id.btn_click);
                // 10 dip converted to pixels for the button's corner radius.
                confirmButton.setRadius(DisplayUtil.dip2px(getContext(), 10));
                contentImageView = view.findViewById(R.id.iv_content);

                confirmButton.setOnClickListener(buttonClickListener);

                CacheCipher.setTextBold(titleView, true);
                CacheCipher.setTextBold(confirmButton, true);
                ClickInfo clickButtonInfo = promptData.clickButtonInfo;
                if (null != clickButtonInfo) {
                    confirmButton.setText(clickButtonInfo.getLabel());
                }
                titleView.setText(promptData.messageTitle);
                descView.setText(promptData.messageText);
                contentImageView.setImageBitmap(bitmap);
            } else {

                // Ratios of the bitmap's dip size to the design box; a value above 1 means the
                // image is larger than the box in that direction.
                float width = DisplayUtil.px2dip(getContext(), bitmap.getWidth()) / maxDesignWidth;
                float height = DisplayUtil.px2dip(getContext(), bitmap.getHeight()) / maxDesignHeight;
                if (width > 1 || height > 1) {
                    // The bitmap is re-encoded to PNG in memory so BitmapFactory can decode it
                    // again with sampling.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());


                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This is the truncated larger ratio. Ratios 2 and 1 give inSampleSize 2,
                    // which decodes at half width and half height. A largest ratio between 1 and 2
                    // truncates to 1, so the image is decoded at full size.
                    options.inSampleSize = (int) Math.max(width, height);
                    Bitmap bitmap1 = BitmapFactory.decodeStream(is, null, options);
                    ((ImageView) contentView).setImageBitmap(bitmap1);
                } else {
                    ((ImageView) contentView).setImageBitmap(bitmap);
                }
                // In style 2 the image itself acts as the confirm button.
                contentView.setOnClickListener(buttonClickListener);
            }
        }
        closeButton = findViewById(R.id.dialog_close);
        ClickInfo closeInfo = promptData.closeButtonInfo;
        // A server image replaces the close icon when a path is given, with the local icon passed
        // as the fallback resource; otherwise the local icon is set directly.
        if (closeInfo != null && !TextUtils.isEmpty(closeInfo.getImgPath())) {
            ImageLoadManager.getInstance().loadView(context, closeInfo.getImgPath(), R.drawable.vip_icon_dialog_close, closeButton);
        } else {
            closeButton.setImageResource(R.drawable.vip_icon_dialog_close);
        }
        // Attached even when closeInfo is null; in that case the listener only dismisses.
        closeButton.setOnClickListener(new CloseButtonClickListener(this, closeInfo));

        if (promptData.closeButtonInfo != null) {
            String position = promptData.closeButtonInfo.getPosition();
            if ("TOP".equals(position) || "RIGHT_TOP".equals(position)) {
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Assumes the close icon is the container's second child; it is moved to the front
                // so it sits above the content.
                ImageView closeView = (ImageView) containerLayout.getChildAt(1);
                closeView.setMaxHeight(DisplayUtil.dip2px(getContext(), 100));
                // Caps the moved icon at 100 dip per side while keeping its aspect ratio.
                closeView.setMaxWidth(DisplayUtil.dip2px(getContext(), 100));
                closeView.setAdjustViewBounds(true);
                containerLayout.removeViewAt(1);
                containerLayout.addView(closeView, 0);
                // TOP centres the icon, while RIGHT_TOP aligns it to the end edge instead.
                closeParams.gravity = Gravity.CENTER_HORIZONTAL;
                if ("RIGHT_TOP".equals(position)) {
                    closeParams.gravity = Gravity.END;
                }
                closeView.setLayoutParams(closeParams);
            }
        }
        closeButton.setVisibility(View.VISIBLE);

        Context context = getContext();
        Map<String, String> map = new HashMap<>();
        map.put("log_tag", "sdk_page");
        map.put("type", "view");
        map.put("source", context.getPackageName());
        map.put("reqpkg", context.getPackageName());
        map.put("uc_center_sdk_version", String.valueOf(2010502));
        String tag = map.get("type");
        if (!TextUtils.isEmpty(tag) && (tag.equalsIgnoreCase("view") || tag.equalsIgnoreCase("click"))) {
            map.putAll(UcVisitAgent.getInstance().getStatisticsMap());
        }
        // One view event is logged per onCreate; type is fixed to view, so visit statistics are
        // merged in.
        UCDispatcherManager.getInstance().onStatistics("3012", "sdk_page", "theme_sdk_dialog_page", map);
    }

    public NoDoubleClickListener buttonClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            final ThemeDialog dialog = ThemeDialog.this;
            ClickInfo clickButtonInfo = dialog.promptData.clickButtonInfo;
            // Nothing happens unless a handler is set, click info exists and its link resolves;
            // otherwise the dialog stays open.
            if (dialog.handler != null && clickButtonInfo != null) {
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(dialog.getContext(), clickButtonInfo.getLinkInfo());
                if (linkInfo != null) {
                    linkInfo.open(ThemeDialog.this.getContext());
                    boolean feedBack = TextUtils.equals(clickButtonInfo.getFeedBack(), "YES");
                    Message message = Message.obtain();
                    message.what = 4098;
                    // The handler receives 4098 right after the link opens, before the feedback
                    // upload and the click statistics.
                    handler.sendMessage(message);

                    if (feedBack) {
                        VipDataRepository.uploadPrivilegeFeedback(dialog.sourceTag, dialog.promptData.messageId, clickButtonInfo.getButtonId());
                    }

                    Context context = ThemeDialog.this.getContext();
                    Map<String, String> map = new HashMap<>();
                    map.put("log_tag", "sdk_page");
                    map.put("type", "click");
                    map.put("source", context.getPackageName());
                    map.put("reqpkg", context.getPackageName());
                    map.put("uc_center_sdk_version", String.valueOf(2010502));
                    String tag = map.get("type");
                    if (!TextUtils.isEmpty(tag) && (tag.equalsIgnoreCase("view") || tag.equalsIgnoreCase("click"))) {
                        map.putAll(UcVisitAgent.getInstance().getStatisticsMap());
                    }
                    UCDispatcherManager.getInstance().onStatistics("3012", "sdk_page", "theme_sdk_dialog_check_btn", map);
                    // Reached only after a link has been opened; the dismissal also finishes the
                    // host activity.
                    dismiss();
                }
            }
        }
    };

    @Override
    public void show() {
        // Calling show on a dialog that is already visible is ignored.
        if (!isShowing()) {
            super.show();
        }
    }

}
