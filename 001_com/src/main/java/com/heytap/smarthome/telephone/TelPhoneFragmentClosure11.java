/*
 * Glide target that finishes an image notification for the call fragment. On success it sets a
 * big-picture style with the loaded bitmap. On failure it uses the phone_camera drawable as the
 * large icon. In both cases it shows the notification through the fragment with the same builder
 * and manager, so a failed image still shows a notification.
 */
package com.heytap.smarthome.telephone;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.heytap.smarthome.mainrouter.R;

class TelPhoneFragmentClosure11 extends CustomTarget<Bitmap> {
    final TelPhoneFragment fragment;
    final Notification.Builder builder;
    final NotificationManager notificationManager;

    TelPhoneFragmentClosure11(TelPhoneFragment fragment, Notification.Builder builder, NotificationManager notificationManager) {
        this.fragment = fragment;
        this.builder = builder;
        this.notificationManager = notificationManager;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        // A cleared load only logs and does not touch the notification.
        Log.d("PhoneLog__#__TelPhoneFragment", "onLoadCleared");
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Log.e("PhoneLog__#__TelPhoneFragment", "request error big picture error, url:" + fragment.mBitmapUrl);
        Drawable drawable = fragment.getResources().getDrawable(R.drawable.phone_camera);
        // The phone_camera resource must load as a BitmapDrawable for this cast to hold.
        builder.setLargeIcon(((BitmapDrawable) drawable).getBitmap());
        fragment.buildShowNotification(notificationManager, builder);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Log.d("PhoneLog__#__TelPhoneFragment", "onResourceReady");
        // The success path sets only the expanded picture. The large icon is left as the builder
        // already had it.
        Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(resource);
        builder.setStyle(style);
        fragment.buildShowNotification(notificationManager, builder);
    }

}
