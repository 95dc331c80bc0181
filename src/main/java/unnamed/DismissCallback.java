/*
 * Single-method callback notified through onDismissed when something is dismissed.
 */
package unnamed;

public interface DismissCallback {
    void onDismissed();
}
