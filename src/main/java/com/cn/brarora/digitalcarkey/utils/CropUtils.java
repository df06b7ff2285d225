/*
 * Static helpers that let an activity get an image from the camera or a document picker, decode
 * image files, streams or byte arrays into bitmaps downsampled to a target size, shrink a bitmap's
 * compressed output toward a byte budget, and show images in an ImageView through the
 * application's bitmap memory cache. The caller typically offers a choice with showPickupDialog,
 * then calls dispatchCamera or dispatchGallery, and matches the result in onActivityResult against
 * the two request codes. Every getBitmap overload decodes in two passes: first only the bounds,
 * then calculateInSampleSize picks a power-of-two divisor, then the full decode. The loadImage
 * methods check the cache by key, decode on a miss, hand the result to the cache even when it is
 * null, and fall back to a resource id, where -1 means clear the view instead.
 */
package com.cn.brarora.digitalcarkey.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.cn.brarora.digitalcarkey.MyApplication;
import com.teldezo.digitalkeysdk.utils.DeviceUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropUtils {

    /**
     * Request codes given to startActivityForResult; onActivityResult needs them to tell a camera
     * result from a gallery result.
     */
    public static final int REQUEST_GET_IMAGE_FROM_CAMERA = 0x913;
    public static final int REQUEST_GET_IMAGE_FROM_GALLERY = 0x4bc;

    /**
     * The listener receives the index of the tapped entry, so the order of items decides which
     * index the caller maps to camera or gallery.
     */
    public static void showPickupDialog(Activity activity, String title, CharSequence[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setItems(items, onClickListener);
        builder.create().show();
    }

    public static void dispatchGallery(Activity activity) {
        dispatchGallery(activity, CropImageView.CropShape.RECTANGLE);
    }

    /**
     * The intent is built as ACTION_OPEN_DOCUMENT, but setAction then replaces it with
     * ACTION_GET_CONTENT for any image type. Only if launching throws, for example when no
     * activity can handle the intent, does it fall back to the cropper library's own activity,
     * whose result arrives with that library's request code rather than
     * REQUEST_GET_IMAGE_FROM_GALLERY.
     */
    public static void dispatchGallery(Activity activity, CropImageView.CropShape cropShape) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_GET_IMAGE_FROM_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            CropImage.ActivityBuilder activityBuilder = CropImage.activity();
            activityBuilder.setCropShape(cropShape);
            // 1:1 is set first so non-rectangle shapes such as an oval get a square frame; a
            // rectangle overrides it to 4:3.
            activityBuilder.setAspectRatio(1, 1);
            if (cropShape == CropImageView.CropShape.RECTANGLE)
                activityBuilder.setAspectRatio(4, 3);
            activityBuilder.setGuidelines(CropImageView.Guidelines.ON);
            activityBuilder.setOutputCompressFormat(Bitmap.CompressFormat.PNG);
            activityBuilder.setOutputCompressQuality(90);
            activityBuilder.start(activity);
        }
    }

    public static Uri dispatchCamera(Activity activity) {
        return dispatchCamera(activity, "png");
    }

    /**
     * Returns the Uri the camera app will write the photo to, or null when no app handles image
     * capture or the file could not be created. The caller must keep this Uri to read the photo
     * once REQUEST_GET_IMAGE_FROM_CAMERA comes back.
     */
    public static Uri dispatchCamera(Activity activity, String extension) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile(activity, extension);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(activity, "com.cn.brarora.digitalcarkey.provider", photoFile);
                }
                else photoUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(takePictureIntent, REQUEST_GET_IMAGE_FROM_CAMERA);
                return photoUri;
            }
        }
        return null;
    }

    /**
     * The name is a yyyyMMdd_HHmmss timestamp prefix plus random characters added by
     * createTempFile, so two captures in the same second still get distinct files. A null
     * extension becomes "png". If getExternalFilesDir returns null, createTempFile falls back to
     * the system temp directory.
     */
    public static File createImageFile(Context context, String extension) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp;
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                extension == null ? "png" : extension,
                storageDir      /* directory */
        );

        image.getAbsolutePath();
        return image;
    }

    /**
     * Uses the screen's pixel metrics as the size bound, so a large photo is decoded no bigger
     * than needed to fill the display.
     */
    public static Bitmap getBitmap(Activity activity, String filePath) {
        try {
            if (filePath == null || !new File(filePath).exists())
                return null;

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return getBitmap(filePath, metrics.heightPixels, metrics.widthPixels);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A width or height of 0 means "use the photo's own size", which gives a sample size of 1 and
     * a full-resolution decode. Returns null when the path is null or missing, when the bounds
     * cannot be read, or when decoding fails.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        try {
            if (path == null || !new File(path).exists())
                return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;
            // Zero bounds mean the file could not be parsed as an image, so it is deleted before
            // returning null; the second pass deletes it the same way when decoding returns null.
            if (photoWidth == 0 || photoHeight == 0) {
                try {
                    new File(path).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            if (width == 0) width = photoWidth;
            if (height == 0) height = photoHeight;
            int preferWidth = width, preferHeight = height;
            int scaleFactor = calculateInSampleSize(options, preferWidth, preferHeight);

            scaleFactor = scaleFactor < 1 ? 1 : scaleFactor;


            options.inJustDecodeBounds = false;

            options.inSampleSize = scaleFactor;
            // inPurgeable is ignored from API 21 on.
            options.inPurgeable = true;

            Bitmap photoBitmap = BitmapFactory.decodeFile(path, options);

            if (photoBitmap == null) {
                try {
                    new File(path).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return photoBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmap(InputStream inputStream, int width, int height) {
        try {
            // The bounds pass reads the stream, so it is marked here and reset for the second pass.
            inputStream = new BufferedInputStream(inputStream);
            // A limit of Integer.MAX_VALUE lets reset succeed however many bytes the bounds pass
            // read, at the cost of keeping them all buffered. Unlike the path overload, nothing is
            // deleted on failure, and the stream is not closed here.
            inputStream.mark(Integer.MAX_VALUE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The Rect is the outPadding argument, which receives any nine-patch padding; its
            // value is not used afterwards.
            BitmapFactory.decodeStream(inputStream, new Rect(0, 0, 0, 0), options);
            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;
            if (photoWidth == 0 || photoHeight == 0)
                return null;

            if (width == 0) width = photoWidth;
            if (height == 0) height = photoHeight;
            int preferWidth = width, preferHeight = height;
            int scaleFactor = calculateInSampleSize(options, preferWidth, preferHeight);

            scaleFactor = scaleFactor < 1 ? 1 : scaleFactor;

            options.inJustDecodeBounds = false;

            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;

            inputStream.reset();
            Bitmap photoBitmap = BitmapFactory.decodeStream(inputStream, new Rect(0, 0, 0, 0), options);

            return photoBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same two-pass decode as the path overload, reading the whole array both times. A null array
     * returns null before any decoding.
     */
    public static Bitmap getBitmap(byte[] bytes, int width, int height) {
        if (bytes == null)
            return null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int photoWidth = options.outWidth;
            int photoHeight = options.outHeight;
            if (photoWidth == 0 || photoHeight == 0)
                return null;

            if (width == 0) width = photoWidth;
            if (height == 0) height = photoHeight;
            int preferWidth = width, preferHeight = height;
            int scaleFactor = calculateInSampleSize(options, preferWidth, preferHeight);

            scaleFactor = scaleFactor < 1 ? 1 : scaleFactor;

            options.inJustDecodeBounds = false;

            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;

            Bitmap photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            return photoBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts at 1 and doubles while halving the image by the next step would still leave both
     * sides at or above the request. Example: 4000x3000 with a request of 1000x750 gives halves
     * 2000x1500; 2 passes (1500 >= 750, 2000 >= 1000), 4 passes (750, 1000), 8 fails (375 < 750),
     * so it returns 4 and decodes to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the bounds keeps 1, so it is never scaled up.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Starts the quality search at 100, the highest level.
     */
    public static byte[] getByteArray(Bitmap bitmap, int byteArrayMaxSize, Bitmap.CompressFormat compressFormat) {
        int level = 100;
        return getByteArray(bitmap, byteArrayMaxSize, compressFormat, level);
    }

    /**
     * Compresses at the given quality and, while the output is larger than byteArrayMaxSize,
     * retries 10 quality points lower, down to 0, whose output is returned even if still larger.
     * For example, 100, then 90, then 80. Each attempt is logged with its length and level.
     */
    public static byte[] getByteArray(Bitmap bitmap, int byteArrayMaxSize, Bitmap.CompressFormat compressFormat, int level) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, level, stream);
        byte[] byteArray = stream.toByteArray();
        Log.d("CropUtils", "byte length is " + byteArray.length + ", compressed level is " + level);
        // From 100 this makes at most 11 attempts (100, 90 … 0). A level not divisible by 10 steps
        // down the same way, such as 95, 85 … 5, and then clamps to 0. PNG is lossless and ignores
        // quality, so with PNG every attempt gives the same length.
        if (byteArray.length > byteArrayMaxSize && level > 0) {
            byteArray = getByteArray(bitmap, byteArrayMaxSize, compressFormat, Math.max(level - 10, 0));
        }
        return byteArray;
    }

    /**
     * The key serves both as the cache key and as the file path to decode. Before layout the
     * measured size is 0, which getBitmap treats as the photo's own size.
     */
    public static boolean loadImage(Context context, String key, int resId, ImageView imageView) {
        Bitmap image = MyApplication.getBitmapFromMemCache(key);
        if (image == null || image.isRecycled()) {
            image = getBitmap(key, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
            MyApplication.addBitmapToMemoryCache(key, image);
        }
        if (image != null) {
            imageView.setImageBitmap(image);
            return true;
        } else {
            if (resId != -1) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageBitmap(null);
            }
            return false;
        }
    }

    /**
     * The stream is read only on a cache miss, and decoding consumes it, so a cache hit leaves it
     * untouched.
     */
    public static boolean loadImage(Context context, String key, InputStream inputStream, int resId, ImageView imageView) {
        Bitmap image = MyApplication.getBitmapFromMemCache(key);
        if (image == null || image.isRecycled()) {
            image = getBitmap(inputStream, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
            MyApplication.addBitmapToMemoryCache(key, image);
        }
        if (image != null) {
            imageView.setImageBitmap(image);
            return true;
        } else {
            if (resId != -1) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageBitmap(null);
            }
            return false;
        }
    }

    public static boolean loadImage(Context context, String key, byte[] bytes, int resId, ImageView imageView) {
        Bitmap image = MyApplication.getBitmapFromMemCache(key);
        if (image == null || image.isRecycled()) {
            // An unmeasured view falls back to the value DeviceUtil.dip2Pixel returns for 46 on
            // each side, instead of the full-size decode the other overloads fall back to.
            image = getBitmap(bytes, imageView.getMeasuredWidth() == 0 ? (int) DeviceUtil.dip2Pixel(context, 46) : imageView.getMeasuredWidth(), imageView.getMeasuredHeight() == 0 ? (int) DeviceUtil.dip2Pixel(context, 46) : imageView.getMeasuredHeight());
            MyApplication.removeBitmapToMemoryCache(key);
            MyApplication.addBitmapToMemoryCache(key, image);
        }
        if (image != null) {
            imageView.setImageBitmap(image);
            return true;
        } else {
            if (resId != -1) {
                imageView.setImageResource(resId);
            } else {
                imageView.setImageBitmap(null);
            }
            return false;
        }
    }

    /**
     * The key is both the cache key and the file path. A key that matches the regular expression
     * as a whole string, any path ending in /vehicle_view_type1.png, always shows resid, skips the
     * cache and returns false.
     */
    public static boolean loadVehicleImage(Context context, String key, int resid, ImageView imageView) {

        if(key.matches(".*/vehicle_view_type1.png")) {
            imageView.setImageResource(resid);
            return false;
        }

        Bitmap image = MyApplication.getBitmapFromMemCache(key);

        if (image == null || image.isRecycled()) {
            // A fixed 281.3 x 145.7 dp bound is used instead of the view size. At density 3 it
            // becomes 843 x 437 pixels after truncation.
            image = getBitmap(key, convertDpToPixel(context, 281.3f), convertDpToPixel(context, 145.7f));
            MyApplication.addBitmapToMemoryCache(key, image);
        }
        if (image != null) {
            imageView.setImageBitmap(image);

            return true;
        } else {
            if (resid != -1) {
                imageView.setImageResource(resid);
            } else {
                imageView.setImageBitmap(null);
            }
            return false;
        }
    }

    /**
     * The cast truncates instead of rounding. For example, 0.5 dp at density 1.5 gives 0.75 px,
     * which becomes 0.
     */
    public static int convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) px;
    }
}
