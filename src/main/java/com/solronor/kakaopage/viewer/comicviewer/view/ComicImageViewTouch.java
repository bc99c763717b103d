/*
 * Behaves as the library's touch-zoomable image view, except that getScaleType always reports
 * MATRIX, whatever scale type was set.
 */
package com.solronor.kakaopage.viewer.comicviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ComicImageViewTouch extends ImageViewTouch {
    public ComicImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.MATRIX;
    }
}
