/*
 * Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), which
 * no registry here serves. Started by CropImage.ActivityBuilder.start: it reads the image (after
 * letting the user pick one when no Uri was given), cuts the largest centred part of the requested
 * aspect ratio, masks it to an oval when asked (outside the oval is transparent, black in a JPEG),
 * saves it in the app's cache folder in the requested format and quality, and returns the file's
 * Uri (RESULT_OK), or RESULT_CANCELED when nothing was picked or the image cannot be read.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class CropImageActivity extends Activity {

    private static final String TAG = "CropImageActivity";
    private static final int REQUEST_PICK_IMAGE = 1;
    /** Larger images are read subsampled, so that a camera photo fits in memory. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // recreated while the picker is open: its result comes to onActivityResult
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            cropAndFinish(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropAndFinish(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropAndFinish(Uri source) {
        Intent request = getIntent();
        try {
            boolean oval = CropImageView.CropShape.OVAL.name().equals(request.getStringExtra(CropImage.EXTRA_SHAPE));
            Bitmap cropped = crop(read(source), request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0),
                    request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0), oval);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(request.getStringExtra(CropImage.EXTRA_FORMAT));
            File file = File.createTempFile("cropped", "." + format.name().toLowerCase(Locale.ROOT), getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!cropped.compress(format, request.getIntExtra(CropImage.EXTRA_QUALITY, 90), out)) {
                    throw new IOException("cannot write " + format + " to " + file);
                }
            }
            Log.d(TAG, "cropped " + source + " to " + file + " (" + cropped.getWidth() + "x" + cropped.getHeight() + ")");
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "cannot crop " + source, e);
            // A failed crop gives RESULT_CANCELED here, unlike the library, which gives
            // CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE (204) with the error.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap read(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        if (image == null) {
            throw new IOException("not an image: " + source);
        }
        return image;
    }

    /** The largest centred part of width:height aspectX:aspectY (all of it without a ratio). */
    private static Bitmap crop(Bitmap image, int aspectX, int aspectY, boolean oval) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = Math.max(1, (int) ((long) height * aspectX / aspectY));
            } else {
                height = Math.max(1, (int) ((long) width * aspectY / aspectX));
            }
        }
        int left = (image.getWidth() - width) / 2;
        int top = (image.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect target = new Rect(0, 0, width, height);
        // The oval is masked into the image here, unlike the library, whose result stays
        // rectangular.
        if (oval) {
            canvas.drawOval(new RectF(target), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(image, new Rect(left, top, left + width, top + height), target, paint);
        return cropped;
    }
}
