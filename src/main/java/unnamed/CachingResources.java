/*
 * Resources wrapper whose getDrawable delegates to the wrapped instance, then reports each loaded
 * drawable with its id and context to the DrawableManager singleton.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class CachingResources extends ResourcesWrapper {
    /**
     * Held weakly, so this wrapper does not keep the context from being garbage collected.
     */
    public final WeakReference<Context> contextRef;

    public CachingResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int i) {
        Drawable drawable = wrapped.getDrawable(i);
        Context context = this.contextRef.get();
        if (!(drawable == null || context == null)) {
            DrawableManager.getInstance().onDrawableLoaded(context, i, drawable);
        }
        return drawable;
    }
}
