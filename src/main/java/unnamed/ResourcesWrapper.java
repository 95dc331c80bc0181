package unnamed;

import android.content.res.Resources;

/**
 * Resources over the same assets and configuration as the wrapped ones, which subclasses delegate to.
 */
public class ResourcesWrapper extends Resources {
    public final Resources wrapped;

    public ResourcesWrapper(Resources wrapped) {
        super(wrapped.getAssets(), wrapped.getDisplayMetrics(), wrapped.getConfiguration());
        this.wrapped = wrapped;
    }
}
