package unnamed;

/**
 * Base of the screens that load a photo before they can be used.
 */
public class EditorBaseActivity extends BaseActivity {

    /**
     * Shows the loading indicator while the photo is decoded; ImageLoadHandler hides it.
     */
    public void prepareScreen() {
        showLoading();
    }
}
