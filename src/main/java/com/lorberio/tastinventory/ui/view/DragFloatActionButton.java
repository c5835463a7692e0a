/*
 * Provides an image button that the user can drag inside its parent, that slides to the nearer
 * side edge when released, and that reports a short tap as a click. onTouchEvent claims every
 * touch and caches the parent's size on press. While the finger moves, it shifts the view by the
 * finger's raw-coordinate delta, clamped inside the parent, and on release it animates the view to
 * an edge. onDraw paints a ripple of expanding, fading circles around the center and invalidates
 * itself, so it redraws every frame.
 */
package com.lorberio.tastinventory.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorberio.tastinventory.R;

import java.util.ArrayList;
import java.util.List;

public class DragFloatActionButton extends androidx.appcompat.widget.AppCompatImageView {

    private Paint paint;
    private int lastX, lastY;
    private ViewGroup parent;
    private int parentHeight, parentWidth;
    /**
     * Largest extra radius a ring grows to, in pixels added to the base radius of 70.
     */
    private int maxWidth = 80;
    private boolean isStarting = true;
    /**
     * Parallel lists with one entry per ring, holding its alpha and its extra radius as decimal
     * strings; index i of both lists describes the same ring.
     */
    private List<String> alphaList = new ArrayList<>();
    private List<String> startWidthList = new ArrayList<>();

    /**
     * Raw screen positions at press and release, compared in ACTION_UP to tell a tap from a drag.
     */
    private int downX = 0;
    private int downY = 0;
    private int upX = 0;
    private int upY = 0;

    private OnFloatClickListener onClickListener;

    public interface OnFloatClickListener {
        void onClick();
    }


    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.colorPrimary, null));
        alphaList.add("80");
        startWidthList.add("0");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                if (parent != null) {
                    //不让父类的任何View干扰事件，包括按事件事件，所要移动这里要拦截
                    parent.requestDisallowInterceptTouchEvent(true);
                    // Parent size is read on each press, and both the move clamping and the edge
                    // slide use these cached values.
                    this.parent = (ViewGroup) parent;
                    this.parentHeight = this.parent.getHeight();
                    this.parentWidth = this.parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken in raw screen coordinates, which keeps them correct while the
                // view itself moves under the finger.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                float mMoveX = this.getX() + deltaX;
                float mMoveY = this.getY() + deltaY;
                if (mMoveX < 0) {
                    mMoveX = 0;
                } else if (mMoveX > parentWidth - getWidth()) {
                    mMoveX = parentWidth - getWidth();
                }

                // The bottom limit keeps 60 dp free above the parent's lower edge. For example,
                // with a parent 1000 px high, a 150 px button and 60 dp equal to 180 px at density
                // 3, the top may go no lower than 670.
                double margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                if (mMoveY < 0) {
                    mMoveY = 0;
                } else if (mMoveY > parentHeight - getHeight() - margin) {
                    mMoveY = (float) (parentHeight - getHeight() - margin);
                }
                this.setX(mMoveX);
                this.setY(mMoveY);
                // Updating the last point makes the next move add only the newly travelled
                // distance.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // The larger of the horizontal and vertical travel. For example, a press at (100,
                // 200) and a release at (106, 195) give 6, which counts as a tap.
                int maxOffset = Math.max(Math.abs(Math.abs(upX) - Math.abs(downX)), Math.abs(Math.abs(upY) - Math.abs(downY)));
                if (maxOffset <= 10) {
                    if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                }
                // The button slides to an edge after a tap as well as after a drag.
                moveHide(x);
                break;
        }

        return true;// 返回真，View就会接受当前的事件，否则当前事件不会移动到FloatingButtion上面
    }


    /**
     * 将按钮隐藏起来
     *
     * @param x 用户松开手时，浮动按钮所在的位置X轴的位置，要和父布局宽度的一半比较，决定浮动按钮向哪边隐藏
     */
    private void moveHide(int x) {
        // x is the raw screen coordinate of the finger, compared with half the parent's width.
        if (x >= parentWidth / 2) {
            // xBy moves the view by the remaining distance to the right edge, so it ends at
            // parentWidth minus its own width.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - this.getX()).start();
        } else {
            // Animates the x property from the current position to 0, the left edge.
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(this, "x", this.getX(), 0);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.setDuration(500);
            mAnimator.start();
        }
    }

    public void setOnFloatClickListener(OnFloatClickListener listener) {
        onClickListener = listener;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < alphaList.size(); i++) {
            int alpha = Integer.valueOf(alphaList.get(i));
            int startWidth = Integer.valueOf(startWidthList.get(i));

            paint.setAlpha(alpha);
            //算出中心点并画图
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, startWidth + 70, paint);
            // Each frame a ring fades by one alpha step and grows 2 px, stopping once its extra
            // radius reaches maxWidth. Starting from alpha 80, a ring stops after 40 frames at
            // alpha 40.
            if (isStarting && alpha > 0 && startWidth < maxWidth) {
                //向外绘制的越来越透明的圆
                alphaList.set(i, (alpha - 1) + "");
                //半径变得越来越大
                startWidthList.set(i, (startWidth + 2) + "");
            }
        }
        //画到指定宽度后添加一个新的圆
        if (isStarting && Integer.valueOf(startWidthList.get(startWidthList.size() - 1)) == (maxWidth / 3)) {
            // maxWidth / 3 is 26 by integer division, which the newest ring reaches after 13
            // frames of 2 px steps, so a new ring starts about every 13 frames.
            alphaList.add("80");
            startWidthList.add("0");
        }
        //达到5个时，删除最底部的一个，即现在的inner[0]
        if (isStarting && startWidthList.size() == 5) {
            // Keeps at most four rings by dropping the oldest when a fifth appears.
            startWidthList.remove(0);
            alphaList.remove(0);
        }
        // Requesting another draw from within onDraw keeps the animation running continuously.
        invalidate();
    }


}
