package com.chinalwb.are.styles.toolitems.styles;

/**
 * Stand-in for the ARE rich-text editor's ARE_Style_Image (com.chinalwb.are), written from this
 * app's calls, where it is only a parameter type of ImageStrategy.
 */
public class ARE_Style_Image {
}
