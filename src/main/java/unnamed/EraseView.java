package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cut-out and edits it with the finger. Modes: 0 zoom (no drawing), 1 manual (the brush
 * erases to transparent), 2 auto (a touch erases the connected pixels whose colour is within the
 * threshold of the touched one), 4 restore (the brush paints the original pixels back). Every
 * finger stroke is one history entry; the picture is always baseBitmap with
 * history[0..currentIndex] replayed on it.
 */
public class EraseView extends AppCompatImageView {

    /**
     * One finger stroke: its mode, brush radius, threshold and the brush points in bitmap space.
     */
    public static class Stroke {
        public final int mode;
        public final float radius;
        public final int threshold;
        public final List<float[]> points = new ArrayList<>();

        Stroke(int mode, float radius, int threshold) {
            this.mode = mode;
            this.radius = radius;
            this.threshold = threshold;
        }
    }

    public Bitmap baseBitmap;
    public Bitmap workBitmap;
    public List<Stroke> history = new ArrayList<>();
    public int currentIndex = -1;
    public int mode = 0;
    public int offset = 0;
    public float radius = 30f;
    public int threshold = 20;
    public boolean touchEnabled = false;
    public float brushX = -1f, brushY = -1f;
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseView(Context context, Bitmap bitmap) {
        super(context);
        baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        workBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(workBitmap);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3f);
        cursorPaint.setColor(Color.RED);
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = Math.max(-300, Math.min(300, offset));
    }

    public void setRadius(float radius) {
        this.radius = Math.max(1f, radius);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        return workBitmap;
    }

    /**
     * Replays history[0..currentIndex] onto a fresh copy of baseBitmap and shows it.
     */
    public void applyHistoryStep() {
        workBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i <= currentIndex && i < history.size(); i++) {
            Stroke stroke = history.get(i);
            if (stroke.mode == 2) {
                for (float[] p : stroke.points) {
                    floodErase(workBitmap, (int) p[0], (int) p[1], stroke.threshold);
                }
            } else {
                for (int j = 0; j < stroke.points.size(); j++) {
                    drawSegment(stroke, stroke.points.get(Math.max(0, j - 1)), stroke.points.get(j));
                }
            }
        }
        setImageBitmap(workBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0) {
            return false;
        }
        // The brush sits offset pixels above the finger, so the finger does not hide it.
        float x = event.getX();
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke after an undo drops the undone strokes.
                history.subList(currentIndex + 1, history.size()).clear();
                history.add(new Stroke(mode, radius, threshold));
                currentIndex = history.size() - 1;
                setImageBitmap(workBitmap);
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 2) {
                    addPoint(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                x = -1f;
                y = -1f;
                break;
        }
        brushX = x;
        brushY = y;
        invalidate();
        return true;
    }

    public final void addPoint(float x, float y) {
        Stroke stroke = history.get(currentIndex);
        float[] point = {x, y};
        float[] previous = stroke.points.isEmpty() ? point : stroke.points.get(stroke.points.size() - 1);
        stroke.points.add(point);
        if (stroke.mode == 2) {
            floodErase(workBitmap, (int) x, (int) y, stroke.threshold);
        } else {
            drawSegment(stroke, previous, point);
        }
    }

    /**
     * Manual mode clears the brush's path; restore mode paints the base bitmap's pixels back
     * along it.
     */
    public final void drawSegment(Stroke stroke, float[] from, float[] to) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke.radius * 2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (stroke.mode == 4) {
            paint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        Path path = new Path();
        path.moveTo(from[0], from[1]);
        path.lineTo(to[0] + 0.01f, to[1]);
        new Canvas(workBitmap).drawPath(path, paint);
    }

    /**
     * Clears the 4-connected pixels around (x, y) whose colour differs from the touched pixel's by
     * at most threshold in each of red, green and blue. Transparent pixels stop the fill.
     */
    public static void floodErase(Bitmap bitmap, int x, int y, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * w + x);
        seen[y * w + x] = true;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int c = pixels[i];
            if (Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int px = i % w;
            int py = i / w;
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, py > 0 ? i - w : -1, py < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true;
                    queue.add(n);
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchEnabled && mode != 0 && brushX >= 0) {
            canvas.drawCircle(brushX, brushY, mode == 2 ? 10f : radius, cursorPaint);
        }
    }
}
