/*
 * Event consumer that switches on the variant fixed at construction; since each branch casts its
 * argument to ListenerHolder, an object of any other type throws ClassCastException.
 */
package unnamed;

/* Every variant only casts the consumed value to its expected type. */
public final class ConsumerDispatcher implements EventConsumer {
    public final int variant;

    public ConsumerDispatcher(EventSource source, int i) {
        this.variant = i;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.variant) {
            case 0: {
                ListenerHolder holder = (ListenerHolder) obj;
                return;
            }
            case 1: {
                ListenerHolder holder = (ListenerHolder) obj;
                return;
            }
            case 2: {
                ListenerHolder holder = (ListenerHolder) obj;
                return;
            }
            case 3: {
                ListenerHolder holder = (ListenerHolder) obj;
                return;
            }
            // Any variant outside 0 to 3, negatives included, lands here; a null argument passes
            // every cast without error.
            default: {
                ListenerHolder holder = (ListenerHolder) obj;
                return;
            }
        }
    }
}
