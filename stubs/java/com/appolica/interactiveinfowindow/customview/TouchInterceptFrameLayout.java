/*
 * Small working replacement for the Appolica interactive-info-window library's
 * TouchInterceptFrameLayout (the library is not served by the registry). The parent of the map
 * view, in which InfoWindowManager places the info window's container over the map.
 */
package com.appolica.interactiveinfowindow.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchInterceptFrameLayout extends FrameLayout {
    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
