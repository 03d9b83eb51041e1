package com.evsatix.yibo.project.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsatix.yibo.project.listen.SlideListener;
import com.evsatix.yibo.project.model.event.ClickPositionEvent;
import com.zallerio.livetoolsdk.view.LiveCameraView;

import org.greenrobot.eventbus.EventBus;

/**
 * A transparent layer over the camera: a swipe calls the SlideListener by its main direction, a
 * double tap posts ClickPositionEvent with the screen point.
 */
public class GestureLayer {

    private static final int MIN_DISTANCE = 80;

    private final FrameLayout mContainer;
    private SlideListener mSlideListener;

    public GestureLayer(Context context, LiveCameraView cameraView) {
        mContainer = new FrameLayout(context);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().post(new ClickPositionEvent((int) e.getRawX(), (int) e.getRawY()));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || mSlideListener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_DISTANCE) {
                    return false;
                }
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        mSlideListener.slideLeft();
                    } else {
                        mSlideListener.slideRight();
                    }
                } else if (dy < 0) {
                    mSlideListener.slideTop();
                } else {
                    mSlideListener.slideBottom();
                }
                return true;
            }
        });
        mContainer.setOnTouchListener((View v, MotionEvent event) -> detector.onTouchEvent(event));
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    public View getContainer() {
        return mContainer;
    }
}
