/*
 * Pans an enlarged image slowly back and forth inside the view. onSizeChanged makes the drawable
 * cover the view, enlarges it by EXTRA_SCALE and stores how far it can travel on each axis. The
 * animator then feeds a progress that runs from 0 to 1 and back into moveTo, which rebuilds the
 * image matrix. The start, pause, resume, stop and state calls go straight through to
 * MovingViewAnimator.
 */
package com.lorberio.tastinventory.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 侧边栏头部的背景图：图片放大到比控件大一些，在控件内缓慢地来回移动
 */
public class MovingImageView extends AppCompatImageView {
    //图片比铺满控件再放大 20%，多出的部分就是移动的距离
    private static final float EXTRA_SCALE = 1.2f;

    private final MovingViewAnimator animator;
    /**
     * progress is kept so that a size change redraws the image at the same point of the pan.
     */
    private float scale = 1f, travelX, travelY, progress;

    public MovingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        animator = new MovingViewAnimator(animation -> moveTo((float) animation.getAnimatedValue()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        if (drawable == null || w == 0 || h == 0) {
            return;
        }
        // A drawable without its own size (a colour or shape) is taken as the view's size.
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
        // This is the covering scale times 1.2. For a 1000×500 view and an 800×800 drawable,
        // max(1.25, 0.625) × 1.2 = 1.5, so travelX = 1200 − 1000 = 200 and travelY = 1200 − 500 =
        // 700.
        scale = Math.max((float) w / dw, (float) h / dh) * EXTRA_SCALE;
        travelX = dw * scale - w;
        travelY = dh * scale - h;
        moveTo(progress);
    }

    private void moveTo(float progress) {
        this.progress = progress;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The image is scaled first, then shifted left and up by the share of travel covered; in
        // the example above, progress 0.5 shifts it by −100, −350.
        matrix.postTranslate(-travelX * progress, -travelY * progress);
        setImageMatrix(matrix);
    }

    public void startMoving() {
        animator.start();
    }

    public void pauseMoving() {
        animator.pause();
    }

    public void resumeMoving() {
        animator.resume();
    }

    public void stopMoving() {
        animator.stop();
    }

    public MovingViewAnimator.MovingState getMovingState() {
        return animator.getMovingState();
    }
}
