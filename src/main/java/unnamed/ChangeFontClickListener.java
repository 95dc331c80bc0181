/*
 * Click handler that cycles the text font. fonts() lists the fonts asset folder once and caches
 * the paths on the screen. Each click advances fontCode through them modulo their count and
 * applies the path as the font argument.
 */
package unnamed;

import android.view.View;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

import java.io.IOException;

/**
 * Steps to the next font under assets/fonts.
 */
public class ChangeFontClickListener implements View.OnClickListener {
    public final EditScreen screen;

    public ChangeFontClickListener(EditScreen screen) {
        this.screen = screen;
    }

    /**
     * The fonts under assets/fonts as asset paths, listed once into textFonts.
     */
    static String[] fonts(EditScreen screen) {
        if (screen.textFonts == null) {
            try {
                // The asset list returns bare file names, hence the "fonts/" prefix added below so
                // each entry opens as an asset path.
                String[] names = screen.getAssets().list("fonts");
                screen.textFonts = new String[names.length];
                for (int i = 0; i < names.length; i++) {
                    screen.textFonts[i] = "fonts/" + names[i];
                }
            } catch (IOException e) {
                // If listing throws, a single fixed font path is cached, so textFonts is not left
                // null.
                screen.textFonts = new String[]{"fonts/Roboto-Light.ttf"};
            }
        }
        return screen.textFonts;
    }

    @Override
    public void onClick(View v) {
        String[] fonts = fonts(screen);
        screen.fontCode = (screen.fontCode + 1) % fonts.length;
        screen.applyTextStyle("", fonts[screen.fontCode], "");
    }
}
