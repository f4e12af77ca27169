package com.talbenix.wildanimaleditor.sunithmadvis;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale and turn it.
 */
public class Wild_MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastDistance, lastAngle;
    private boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Two fingers are measured in the parent's coordinates, since the view's own ones change as
        // it scales and turns.
        MotionEvent inParent = MotionEvent.obtain(event);
        inParent.transform(view.getMatrix());
        // With one finger the pair is fixed at 1, 0, giving distance 1 and angle 0; a drag never
        // reads those values.
        float dx = event.getPointerCount() < 2 ? 1 : inParent.getX(1) - inParent.getX(0);
        float dy = event.getPointerCount() < 2 ? 0 : inParent.getY(1) - inParent.getY(0);
        inParent.recycle();
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() >= 2) {
            // The second finger's pointer-down only records distance and angle; the first move
            // compares with them. Example: 50 px apart, then 100, doubles the scale.
            float scale = view.getScaleX() * distance / lastDistance;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(view.getRotation() + angle - lastAngle);
        } else if (action == MotionEvent.ACTION_MOVE && dragging) {
            // Raw screen coordinates, so the view's own movement does not feed back into the step.
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
        }
        // A finger that comes or goes starts the drag afresh, so the one left after a pinch does
        // not jump.
        dragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        lastX = event.getRawX();
        lastY = event.getRawY();
        lastDistance = distance;
        lastAngle = angle;
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
