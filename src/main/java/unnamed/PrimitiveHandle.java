package unnamed;

/**
 * A primitive a key manager hands out.
 */
public interface PrimitiveHandle {
}
