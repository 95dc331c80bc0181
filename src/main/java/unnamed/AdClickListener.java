/*
 * Single-method callback for an ad click; implementers supply onAdClicked.
 */
package unnamed;

public interface AdClickListener {
    void onAdClicked();
}
