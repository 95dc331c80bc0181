/*
 * Key manager that builds WrappedPrimitive handles from one stored primitive set and key factory.
 * getPrimitive targets the set's primaryClass, while getPrimitiveFor targets a caller-chosen class
 * and turns an IllegalArgumentException from the WrappedPrimitive constructor into a
 * GeneralSecurityException that keeps it as the cause.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class KeyManagerImpl implements KeyManager {
    public final PrimitiveSet primitiveSet;
    public final PrimitiveKeyFactory keyFactory;

    public KeyManagerImpl(PrimitiveSet primitiveSet, PrimitiveKeyFactory keyFactory) {
        this.primitiveSet = primitiveSet;
        this.keyFactory = keyFactory;
    }

    @Override
    public final Set<Class<?>> getSupportedClasses() {
        return this.primitiveSet.supportedClasses();
    }

    @Override
    public final PrimitiveHandle getPrimitive() {
        return new WrappedPrimitive<>(this.primitiveSet, this.keyFactory, this.primitiveSet.primaryClass);
    }

    @Override
    public final Class<?> getPrimitiveClass() {
        // Returns the runtime class of the primitive set object itself, not its primaryClass.
        return this.primitiveSet.getClass();
    }

    @Override
    public final Class<?> getKeyFactoryClass() {
        return this.keyFactory.getClass();
    }

    @Override
    public final <Q> PrimitiveHandle getPrimitiveFor(Class<Q> cls) throws GeneralSecurityException {
        try {
            return new WrappedPrimitive<>(this.primitiveSet, this.keyFactory, cls);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Primitive type not supported", e);
        }
    }
}
