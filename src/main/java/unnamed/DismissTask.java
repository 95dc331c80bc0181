package unnamed;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A TimerTask that dismisses a certain {@code AlertDialog}, cancels a {@code Timer} and then notifies an optional callback.
 */
public final class DismissTask extends TimerTask {

    public final AlertDialog dialog;
    public final Timer timer;
    public final DismissCallback callback;

    public DismissTask(AlertDialog dialog, Timer timer, DismissCallback callback) {
        this.dialog = dialog;
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public void run() {
        dialog.dismiss();

        // Cancelling from inside run makes this the timer's last execution, so no further tasks
        // follow the dismissal.
        timer.cancel();

        // A null callback is allowed and just skipped.
        if (callback != null)
            callback.onDismissed();
    }
}
