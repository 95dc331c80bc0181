package unnamed;

/**
 * Where a consumer's events come from.
 */
public interface EventSource {
}
