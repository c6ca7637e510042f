package com.chinalwb.are.strategies;

import android.net.Uri;

import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image_New;

/**
 * Stand-in for the ARE rich-text editor's ImageStrategy (com.chinalwb.are), written from this
 * app's calls: told of each image the image tool puts into the editor.
 */
public interface ImageStrategy {
    void uploadAndInsertImage(Uri uri, ARE_Style_Image style);

    void uploadAndInsertImage(Uri uri, ARE_Style_Image_New style);
}
