package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo and records the outline that the finger traces over it, in the photo's pixel
 * space. Each new touch starts a new outline, which is closed when the finger lifts.
 */
public class CropDrawView extends View {
    public static List<Point> points = new ArrayList<>();
    public static Bitmap bitmap;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public CropDrawView(Context context, Bitmap source) {
        super(context);
        bitmap = source;
        points = new ArrayList<>();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(Color.WHITE);
        linePaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return true;
        }
        points.add(new Point(x, y));
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A touch that never left its first point traces nothing; an outline closes back to
            // its first point, so the cut is the traced shape alone.
            Point first = points.get(0);
            boolean moved = false;
            for (Point point : points) {
                moved |= !point.equals(first);
            }
            if (moved) {
                path.close();
                points.add(new Point(first));
            } else {
                points.clear();
                path.reset();
            }
        }
        invalidate();
        return true;
    }
}
