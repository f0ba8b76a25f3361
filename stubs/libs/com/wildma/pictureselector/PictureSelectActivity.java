// Part of the stand-in for PictureSelector 2.x (com.wildma.pictureselector), which no reachable registry
// serves: asks the system for an image (ACTION_GET_CONTENT), copies it into the app's cache (cut and
// scaled when cropping is on) and finishes with a PictureBean of that file under PICTURE_RESULT.
// Must be declared in the app's manifest.
package com.wildma.pictureselector;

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

public class PictureSelectActivity extends Activity {

    static final String CROP_ENABLED = "crop_enabled";
    static final String CROP_WIDTH = "crop_width";
    static final String CROP_HEIGHT = "crop_height";
    static final String ASPECT_X = "aspect_x";
    static final String ASPECT_Y = "aspect_y";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = save(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT, new PictureBean(path)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Writes the picked image to a cache file and returns its path, or null if it cannot be read. */
    private String save(Uri uri) throws IOException {
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            Intent args = getIntent();
            if (!args.getBooleanExtra(CROP_ENABLED, false)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file.getPath();
            }
            Bitmap picked = BitmapFactory.decodeStream(input);
            if (picked == null) {
                return null;
            }
            int aspectX = Math.max(1, args.getIntExtra(ASPECT_X, 1));
            int aspectY = Math.max(1, args.getIntExtra(ASPECT_Y, 1));
            // the largest centred part of the picture with the asked aspect ratio
            int width = picked.getWidth();
            int height = width * aspectY / aspectX;
            if (height > picked.getHeight()) {
                height = picked.getHeight();
                width = height * aspectX / aspectY;
            }
            Bitmap cut = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2,
                    (picked.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
            int outWidth = args.getIntExtra(CROP_WIDTH, 0) > 0 ? args.getIntExtra(CROP_WIDTH, 0) : cut.getWidth();
            int outHeight = args.getIntExtra(CROP_HEIGHT, 0) > 0 ? args.getIntExtra(CROP_HEIGHT, 0) : cut.getHeight();
            Bitmap.createScaledBitmap(cut, outWidth, outHeight, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        }
    }
}
