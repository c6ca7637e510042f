package com.linchaolong.android.imagepicker.cropper;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the image picker's cropper Utils (com.linchaolong.android.imagepicker.cropper),
 * written from this app's calls (activity/album/CropActivity).
 */
public class Utils {
    /**
     * The Uri CropImageView reads and writes for a file Uri. Both stay inside this app's process,
     * so the file Uri serves as it is.
     */
    public static Uri getIntentUri(Context context, Uri uri) {
        // The library's helper maps a file Uri to a FileProvider content Uri on newer Android.
        return uri;
    }
}
