// Stand-in for the AMap 3D map SDK (a renderer that can't run here): a marker icon holding its own copy of
// a Bitmap (nothing draws it); recycle() recycles that copy.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int width, height;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public Bitmap getBitmap() { return bitmap; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void recycle() { if (!bitmap.isRecycled()) bitmap.recycle(); }
}
