/*
 * Single-method callback for an ad event; implementers supply onAdEvent.
 */
package unnamed;

public interface AdEventListener {
    void onAdEvent();
}
