/*
 * Draws one bitmap through a matrix that holds its position, rotation and scale, and handles its
 * own touches. A down picks a corner button or the body, and later moves either translate the
 * matrix or rotate and scale it about the content centre. A new bitmap waits for layout:
 * centerPending stays set until the view has a width to centre it in. The flip is applied only
 * when drawing, so corners, hit tests and the frame all use the unflipped matrix. setFocusable
 * shows or hides the frame and buttons, and holds the buttons back for one down when focus is
 * newly given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker laid over the whole photo area that draws its bitmap through a matrix. While it is
 * focusable (selected) it shows a frame and four corner buttons: delete (top left), edit (top
 * right), rotate and scale (bottom right) and flip (bottom left). A drag on its body moves it.
 * Text stickers also keep the text, colour ("#rrggbb"), font (asset path), align (1 centre, 2 left,
 * 3 right) and circle (0/1 shadow) they were made with.
 */
public class TextStickerView extends View {
    /**
     * Values of touchMode; 0 means no gesture is active.
     */
    public static final int DRAG = 1;
    public static final int ROTATE = 2;

    public final boolean isText;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * Mirrors the bitmap around its own centre at draw time only.
     */
    public boolean flipped;
    public boolean editing;
    /**
     * True from a new bitmap until the view first has a width to centre it in.
     */
    public boolean centerPending;
    /**
     * True right after focus is newly given, so the next down ignores the buttons.
     */
    public boolean buttonsPending;
    public String text = "";
    public String color = "";
    public String font = "";
    public int align = 1;
    public int circle = 0;
    /**
     * DRAG, ROTATE or 0, chosen on each down and reset on up or cancel.
     */
    public int touchMode;
    /**
     * Previous touch point in view coordinates, used for move deltas.
     */
    public float lastX, lastY;
    /**
     * 14 dp in pixels. Hit tests accept 1.5 times this, for example 42 px at density 2.
     */
    public final float buttonRadius;
    /**
     * Bitmap filtering smooths the image when the matrix scales or rotates it; setTint puts its
     * colour filter on this paint.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextStickerView(Context context, boolean isText) {
        super(context);
        this.isText = isText;
        buttonRadius = ScreenUtils.dpToPx(context, 14f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ScreenUtils.dpToPx(context, 1.5f));
        framePaint.setColor(Color.WHITE);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // Button labels are 70% of the button radius and centred on the button.
        wordPaint.setTextSize(buttonRadius * 0.7f);
    }

    /**
     * A new sticker is centred in this view; a changed one keeps its place, size and angle, with
     * the new bitmap's centre where the old one's was.
     */
    public void setTextBitmap(Bitmap newBitmap, boolean isNew) {
        // A first bitmap is treated as new, since there is no old one to line up with.
        if (isNew || bitmap == null) {
            bitmap = newBitmap;
            matrix.reset();
            centerPending = true;
            centerIfLaidOut();
        } else {
            // preTranslate works in bitmap space, so the shift is rotated and scaled like the
            // sticker; for example, old width 200 and new width 240 shift x by -20, so the two
            // centres meet.
            matrix.preTranslate((bitmap.getWidth() - newBitmap.getWidth()) / 2f, (bitmap.getHeight() - newBitmap.getHeight()) / 2f);
            bitmap = newBitmap;
        }
        invalidate();
    }

    public final void centerIfLaidOut() {
        // getWidth is 0 before layout, so centring waits for onSizeChanged.
        if (centerPending && getWidth() > 0 && bitmap != null) {
            // setTranslate drops any rotation or scale; for example, a 1080 wide view and a 400
            // wide bitmap put the left edge at 340.
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            centerPending = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Completes a centring that was asked for before the view was laid out.
        centerIfLaidOut();
    }

    /**
     * The bitmap's corners in view space: top left, top right, bottom right, bottom left.
     */
    public final float[] corners() {
        // With no bitmap, all four corners collapse onto the matrix origin.
        float w = bitmap == null ? 0 : bitmap.getWidth();
        float h = bitmap == null ? 0 : bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // The flip is not applied here, so the buttons keep their corners when the image is
        // mirrored.
        matrix.mapPoints(points);
        return points;
    }

    public RectF getContentRect() {
        RectF rect = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        // mapRect gives the axis-aligned bounds, so for a rotated sticker this box is larger than
        // the sticker and a drag can start just outside it.
        matrix.mapRect(rect);
        return rect;
    }

    public final boolean isNearCorner(int corner, float x, float y) {
        float[] points = corners();
        // corner 0 to 3 picks an x,y pair from corners(); the hit radius is 1.5 button radii.
        return Math.hypot(x - points[corner * 2], y - points[corner * 2 + 1]) <= buttonRadius * 1.5f;
    }

    public boolean isInDeleteButton(float x, float y) {
        return isNearCorner(0, x, y);
    }

    public boolean isInEditButton(float x, float y) {
        return isNearCorner(1, x, y);
    }

    public boolean isInRotateButton(float x, float y) {
        return isNearCorner(2, x, y);
    }

    public boolean isInFlipButton(float x, float y) {
        return isNearCorner(3, x, y);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus given during a touch's down shows the buttons only after it, so that down does
        // not press them.
        buttonsPending = focusable && !isFocusable();
        // Focusable state is also the selection flag that onDraw and onTouchEvent read.
        super.setFocusable(focusable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no mode, so moves after an unhandled down do nothing.
                touchMode = 0;
                // Buttons respond only on a sticker that was already selected before this down.
                boolean buttons = isFocusable() && !buttonsPending;
                // The hold on the buttons lasts for one down only.
                buttonsPending = false;
                // Tested in the order delete, edit, rotate, flip, so where buttons overlap on a
                // small sticker the earlier one wins.
                if (buttons && isInDeleteButton(x, y)) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                } else if (buttons && isInEditButton(x, y)) {
                    // The edit button's down is consumed with no action in this view.
                    return true;
                } else if (buttons && isInRotateButton(x, y)) {
                    // Falls through to record the start point for rotation.
                    touchMode = ROTATE;
                } else if (buttons && isInFlipButton(x, y)) {
                    flipped = !flipped;
                    invalidate();
                    return true;
                } else if (getContentRect().contains(x, y)) {
                    touchMode = DRAG;
                } else {
                    // Returning false lets the down go on to views below, such as other stickers.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // postTranslate moves in view space, whatever the rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == ROTATE) {
                    // The centre of the bounding box is also the sticker's centre under rotation,
                    // so it serves as the pivot.
                    RectF rect = getContentRect();
                    float cx = rect.centerX();
                    float cy = rect.centerY();
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // The angle between the previous and current finger directions from the
                    // centre; for example, a finger swept from straight right to straight below
                    // gives +90, clockwise on screen.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postRotate(degrees, cx, cy);
                    // Skipped when the last point is within a pixel of the centre, to avoid
                    // dividing by almost zero.
                    if (before > 1) {
                        // For example, the finger moving from 100 to 150 px from the centre scales
                        // by 1.5.
                        float scale = (float) (after / before);
                        matrix.postScale(scale, scale, cx, cy);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode stops stray moves after the gesture ends.
                touchMode = 0;
                return true;
        }
        // Other actions, such as a second finger going down, are not consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A copy, so the flip never enters the stored matrix.
        Matrix drawMatrix = new Matrix(matrix);
        if (flipped) {
            // preScale mirrors in bitmap space around the bitmap's centre, so the flipped image
            // keeps the same outline.
            drawMatrix.preScale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        if (isFocusable()) {
            float[] p = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps 3 back to 0 to close the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], framePaint);
            }
            // The button order matches the isNearCorner indices 0 to 3.
            drawButton(canvas, p[0], p[1], 0xFFE53935, "del");
            drawButton(canvas, p[2], p[3], 0xFF1E88E5, "edit");
            drawButton(canvas, p[4], p[5], 0xFF43A047, "turn");
            drawButton(canvas, p[6], p[7], 0xFFFB8C00, "flip");
        }
    }

    public final void drawButton(Canvas canvas, float x, float y, int fill, String word) {
        buttonPaint.setColor(fill);
        canvas.drawCircle(x, y, buttonRadius, buttonPaint);
        // Moving the baseline down a third of the text size roughly centres the word vertically.
        canvas.drawText(word, x, y + wordPaint.getTextSize() / 3f, wordPaint);
    }

    /**
     * Tints the sticker's opaque pixels with the colour.
     */
    public void setTint(int tint) {
        // SRC_IN keeps each pixel's alpha and replaces its colour, so transparent areas stay
        // transparent.
        bitmapPaint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    public void setEdit(boolean editing) {
        this.editing = editing;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getCircle() {
        return circle;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }
}
