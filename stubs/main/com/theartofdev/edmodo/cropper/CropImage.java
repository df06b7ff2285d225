/*
 * Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper), which no
 * registry here serves: only what the app calls. activity(uri)...start(activity) opens
 * CropImageActivity, which cuts the image (picked first when no Uri is given) to the requested
 * aspect ratio and shape, saves it in the requested format and hands back the file's Uri under
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE, read with getActivityResult(data).
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public final class CropImage {

    /** The request code of the crop's result (GMenuListActivity reads it as 203). */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "cropper.source";
    static final String EXTRA_SHAPE = "cropper.shape";
    static final String EXTRA_ASPECT_X = "cropper.aspectX";
    static final String EXTRA_ASPECT_Y = "cropper.aspectY";
    static final String EXTRA_FORMAT = "cropper.format";
    static final String EXTRA_QUALITY = "cropper.quality";
    static final String EXTRA_RESULT = "cropper.result";

    private CropImage() {
    }

    /** Crops an image that CropImageActivity lets the user pick first. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The image a picker's result names, or null when it names none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        // With no data this stub gives null, unlike the library, which gives the Uri a camera
        // capture was saved to.
        return data != null ? data.getData() : null;
    }

    /** The crop's result from CropImageActivity's result data, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        Uri uri = data != null ? data.getParcelableExtra(EXTRA_RESULT) : null;
        return uri != null ? new ActivityResult(uri) : null;
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The cropped image: a file:// Uri of a file in the app's cache folder. */
        public Uri getUri() {
            return uri;
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int aspectX;
        private int aspectY;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private int quality = 90;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        /** The width:height of the cut; without it the whole image is kept. */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /**
         * The guidelines are ignored here, unlike the library, which draws them over its crop
         * view.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_SHAPE, cropShape.name())
                    .putExtra(EXTRA_ASPECT_X, aspectX)
                    .putExtra(EXTRA_ASPECT_Y, aspectY)
                    .putExtra(EXTRA_FORMAT, format.name())
                    .putExtra(EXTRA_QUALITY, quality);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
