/*
 * An EpubView with nothing added; both constructors pass straight through, so it can be inflated
 * from layout XML.
 */
package com.solronor.androidepubreader.view;

import android.content.Context;
import android.util.AttributeSet;

public class SlideEpubBackView extends EpubView {

    public SlideEpubBackView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideEpubBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
