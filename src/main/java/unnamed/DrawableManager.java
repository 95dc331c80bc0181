package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the drawables loaded for each context, by resource id, for as long as the context lives.
 */
public class DrawableManager {
    private static final DrawableManager INSTANCE = new DrawableManager();
    public final Map<Context, Map<Integer, Drawable>> loaded = new WeakHashMap<>();

    public static DrawableManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onDrawableLoaded(Context context, int id, Drawable drawable) {
        Map<Integer, Drawable> drawables = loaded.get(context);
        if (drawables == null) {
            drawables = new HashMap<>();
            loaded.put(context, drawables);
        }
        drawables.put(id, drawable);
    }
}
