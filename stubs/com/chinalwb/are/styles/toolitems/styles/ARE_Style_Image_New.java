package com.chinalwb.are.styles.toolitems.styles;

/**
 * Stand-in for the ARE rich-text editor's ARE_Style_Image_New (com.chinalwb.are), written from
 * this app's calls: what ARE_ToolItem_Image_New passes to ImageStrategy with each image it inserts.
 */
public class ARE_Style_Image_New {
}
