/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
 * registry here serves: only the two option types the app hands to CropImage.ActivityBuilder.
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** The shape the picture is cut to: its bounding rectangle, or the oval inside it. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** Crop guide lines; CropImageActivity crops without a view, so it shows none. */
    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH.
         */
        ON
    }
}
