// Stand-in for com.theartofdev.edmodo.cropper (Android Image Cropper): only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the given image without showing it: with a fixed aspect ratio it keeps the largest
 * centred part of that ratio, else the whole image. The result is written to the cache dir.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent result = new Intent();
        try {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(CropImage.EXTRA_FORMAT));
            Bitmap cropped = crop(decode((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE)),
                    intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false),
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));
            // One fixed name per format, so each crop replaces the file of the one before, unlike
            // the library, which makes a new temporary file each time.
            File file = new File(getCacheDir(), "cropped." + (format == Bitmap.CompressFormat.PNG ? "png" : "jpg"));
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(format, 90, out);
            } finally {
                out.close();
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private Bitmap crop(Bitmap bitmap, boolean fixAspectRatio, int aspectX, int aspectY) {
        if (!fixAspectRatio) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keep the full width when the image is taller than the ratio, else the full height.
        if ((long) width * aspectY <= (long) height * aspectX) {
            height = (int) ((long) width * aspectY / aspectX);
        } else {
            width = (int) ((long) height * aspectX / aspectY);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
