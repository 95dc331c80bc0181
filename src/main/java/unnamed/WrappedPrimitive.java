package unnamed;

/**
 * A primitive of one class of a primitive set, made with the set's key factory.
 */
public class WrappedPrimitive<P> implements PrimitiveHandle {
    public final PrimitiveSet primitiveSet;
    public final PrimitiveKeyFactory keyFactory;
    public final Class<P> primitiveClass;

    public WrappedPrimitive(PrimitiveSet primitiveSet, PrimitiveKeyFactory keyFactory, Class<P> primitiveClass) {
        if (!primitiveSet.supportedClasses().contains(primitiveClass)) {
            throw new IllegalArgumentException("Given primitive class " + primitiveClass + " is not supported");
        }
        this.primitiveSet = primitiveSet;
        this.keyFactory = keyFactory;
        this.primitiveClass = primitiveClass;
    }
}
