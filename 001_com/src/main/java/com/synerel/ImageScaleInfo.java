/*
 * Plain mutable holder for a scale factor with width and height.
 */
package com.synerel;

public class ImageScaleInfo {
    public float scale;
    public int width;
    public int height;
}
