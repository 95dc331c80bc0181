/*
 * Dialog button listener that, whichever button it is attached to, asks for its one stored
 * permission on the stored activity; the answer arrives in the activity's
 * onRequestPermissionsResult with the stored request code.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The rationale dialog's OK button: asks for the permission.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String permission;
    public final int requestCode;

    public PermissionDialogListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
