// Stand-in for PictureSelector 2.x (com.wildma.pictureselector), which no reachable registry serves:
// starts PictureSelectActivity, which lets the user pick an image and returns it to the calling
// activity's onActivityResult(requestCode, ...) as a PictureBean under PICTURE_RESULT.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {

    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * @param cropEnabled  whether the picture is cut to aspectRatioX:aspectRatioY and scaled to cropWidth x cropHeight
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int aspectRatioX, int aspectRatioY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra(PictureSelectActivity.CROP_ENABLED, cropEnabled)
                .putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth)
                .putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight)
                .putExtra(PictureSelectActivity.ASPECT_X, aspectRatioX)
                .putExtra(PictureSelectActivity.ASPECT_Y, aspectRatioY);
        activity.startActivityForResult(intent, requestCode);
    }
}
