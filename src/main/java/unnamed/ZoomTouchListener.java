/*
 * A one-finger drag moves the view by translation, and a second finger starts a pinch that scales
 * it between 0.5 and 8 times. Touch points are converted into the parent's space through the
 * view's own matrix and position, so the current translation and scale cancel out of the deltas.
 * lastX and lastY carry the drag point between events, and pinching switches moves from
 * translating to scaling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger and pinch-zooms it with two. Positions are taken in
 * the parent's space, so moving and scaling the view does not feed back into the gesture.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * Last drag point, in parent coordinates.
     */
    public float lastX, lastY;
    /**
     * Finger distance and view scale when the pinch began; the new scale follows the ratio of
     * distances.
     */
    public float startDistance, startScale;
    public boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = inParent(view, event, 0);
                lastX = p[0];
                lastY = p[1];
                pinching = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third leaves it as it is.
                if (event.getPointerCount() == 2) {
                    startDistance = distance(view, event);
                    startScale = view.getScaleX();
                    // Fingers 10 px apart or closer do not pinch, which also keeps the later
                    // division away from zero.
                    pinching = startDistance > 10f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // For example, a start of 200 px at scale 1 and a distance now of 300 px gives
                    // 1.5, clamped to 0.5 to 8.
                    float scale = Math.max(0.5f, Math.min(8f, startScale * distance(view, event) / startDistance));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    float[] p = inParent(view, event, 0);
                    // Follows pointer index 0, whichever finger that is.
                    view.setTranslationX(view.getTranslationX() + p[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                pinching = false;
                // The drag goes on from wherever the remaining finger is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // On the final UP the count is 1 and remaining is 1, so no point is read.
                if (remaining < event.getPointerCount()) {
                    float[] p = inParent(view, event, remaining);
                    lastX = p[0];
                    lastY = p[1];
                }
                break;
        }
        return true;
    }

    static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // getMatrix holds translation, scale and rotation about the pivot, relative to the view's
        // left and top.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    static float distance(View view, MotionEvent event) {
        float[] a = inParent(view, event, 0);
        float[] b = inParent(view, event, 1);
        // Both fingers are measured in parent space, so the current scale does not distort the
        // distance.
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }
}
