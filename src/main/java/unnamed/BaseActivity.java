package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.es.photoeditor.photoeditorpro.R;

/**
 * Base of every screen. The loading indicator is the screen's own progress overlay (layprogress).
 */
public class BaseActivity extends AppCompatActivity {

    public void showLoading() {
        View progress = findViewById(R.id.layprogress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        View progress = findViewById(R.id.layprogress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
