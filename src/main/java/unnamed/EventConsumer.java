/*
 * Declares a single callback that receives an event as a plain Object.
 */
package unnamed;

public interface EventConsumer {
    void consume(Object obj);
}
