package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

/**
 * Gives primitives of the classes its set supports.
 */
public interface KeyManager {
    Set<Class<?>> getSupportedClasses();

    PrimitiveHandle getPrimitive();

    Class<?> getPrimitiveClass();

    Class<?> getKeyFactoryClass();

    <Q> PrimitiveHandle getPrimitiveFor(Class<Q> cls) throws GeneralSecurityException;
}
