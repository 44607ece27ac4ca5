/*
 * Starts a BlurBackgroundTask for each bitmap an ImageView reports, passing the bitmap, context,
 * target view and 146; no caching or cropping happens here.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.reader.logic.BlurBackgroundTask;
import com.ralnelin.reader.widget.ListenerSetBitmapImageView;

public class BlurImageSetListener implements ListenerSetBitmapImageView.BitmapSetListener {
   private Context context;
   private View targetView;

   public BlurImageSetListener(Context context, View bgView) {
      this.context = context;
      this.targetView = bgView;
   }

   @Override
   public void onBitmapSet(ImageView imageView, Bitmap bitmap) {
      new BlurBackgroundTask(bitmap, this.context, this.targetView, 146).execute();
   }
}
