package unnamed;

/**
 * Makes the keys behind a key manager's primitives.
 */
public interface PrimitiveKeyFactory {
}
