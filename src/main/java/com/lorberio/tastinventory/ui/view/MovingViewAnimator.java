/*
 * Drives a progress value for the update listener it is given and tracks its own stopped, moving
 * or paused state. The state check means pause only acts while moving and resume only acts while
 * paused.
 */
package com.lorberio.tastinventory.ui.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 来回移动的动画：进度 0→1→0 无限往复，开始、暂停、继续、停止，并记录当前状态
 */
public class MovingViewAnimator {

    public enum MovingState {
        stop, moving, pause
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private MovingState movingState = MovingState.stop;

    public MovingViewAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        // Each direction takes 20 s. REVERSE with INFINITE repeats makes every other repeat run
        // backward, so the value goes 0→1→0 at constant speed.
        animator.setDuration(20000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(listener);
    }

    public void start() {
        animator.start();
        movingState = MovingState.moving;
    }

    public void pause() {
        if (movingState == MovingState.moving) {
            animator.pause();
            movingState = MovingState.pause;
        }
    }

    public void resume() {
        if (movingState == MovingState.pause) {
            animator.resume();
            movingState = MovingState.moving;
        }
    }

    public void stop() {
        // cancel leaves the value where it was, unlike end, which would jump to the final value.
        animator.cancel();
        movingState = MovingState.stop;
    }

    public MovingState getMovingState() {
        return movingState;
    }
}
