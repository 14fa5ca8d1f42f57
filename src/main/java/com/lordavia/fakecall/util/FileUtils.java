/*
 * Builds a File path for a new picture, video or screenshot in a subfolder of the public Pictures
 * directory, named by the "save_path" preference. It creates that folder when needed and names the
 * file from the current time, but does not create the file itself.
 */
package com.lordavia.fakecall.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    // type: 1 image, 2 video, 3 screenshot
    public static File getOutputMediaFile(int type) {
        File mediaFile = null;
        // Uses the folder name FakeCallAdmin when no save_path has been stored.
        String mediaFolder = PrefsUtils.getString("save_path", "FakeCallAdmin");
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mediaFolder);
        if (!mediaStorageDir.exists()) {
            // When the folder cannot be made, the method returns null, so callers must check the
            // result.
            if (!mediaStorageDir.mkdirs()) {
                Log.e("FileUtils", "Error: failed to create directory");
                return null;
            }
        }
        // The timestamp has one-second resolution, so two calls of the same type within one second
        // produce the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        switch (type) {
            case 1:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
                break;
            case 2:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VIDEO_" + timeStamp + ".mp4");
                break;
            case 3:
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "SCREEN_" + timeStamp + ".png");
                break;
            // Any other type returns null, even though the folder may already have been created.
            default:
                break;
        }
        return mediaFile;
    }
}
