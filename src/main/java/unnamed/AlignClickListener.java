/*
 * Click handler that rotates the text alignment. The current state is kept as an Integer tag on
 * ivAlign and mirrored in aflText's gravity and the button icon.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Cycles the alignment tag 1 (centre) to 2 (left) to 3 (right) and back.
 */
public class AlignClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public AlignClickListener(EditScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The tag holds a boxed Integer, so equals compares values; any tag other than 1 or 2
        // falls to the last branch and resets to centre.
        if (screen.ivAlign.getTag().equals(1)) {
            screen.ivAlign.setTag(2);
            // 3 is Gravity.LEFT; 5 below is Gravity.RIGHT and 17 is Gravity.CENTER.
            screen.aflText.setGravity(3);
            screen.ivAlign.setImageResource(R.drawable.ic_alignleft);
        } else if (screen.ivAlign.getTag().equals(2)) {
            screen.ivAlign.setTag(3);
            screen.aflText.setGravity(5);
            screen.ivAlign.setImageResource(R.drawable.ic_alignright);
        } else {
            screen.ivAlign.setTag(1);
            screen.aflText.setGravity(17);
            screen.ivAlign.setImageResource(R.drawable.ic_aligncenter);
        }
    }
}
