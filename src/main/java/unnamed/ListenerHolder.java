package unnamed;

/**
 * The value a ConsumerDispatcher consumes.
 */
public interface ListenerHolder {
}
