/*
 * A FrameLayout subclass that adds no behaviour; both constructors only pass their arguments on to
 * FrameLayout.
 */
package com.evsatix.yibo.project.widget.livebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner area of the live screen.
 */
public class BannerLayout extends FrameLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
