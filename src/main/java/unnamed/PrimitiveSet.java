package unnamed;

import java.util.Set;

/**
 * The primitive classes a key manager supports, one of them primary.
 */
public class PrimitiveSet {
    public final Class<?> primaryClass;
    public final Set<Class<?>> classes;

    public PrimitiveSet(Class<?> primaryClass, Set<Class<?>> classes) {
        this.primaryClass = primaryClass;
        this.classes = classes;
    }

    public Set<Class<?>> supportedClasses() {
        return classes;
    }
}
