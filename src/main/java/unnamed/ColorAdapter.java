/*
 * RecyclerView adapter that draws each colour string as a plain square View of itemSize pixels.
 * Clicks reach SwatchHolder, which acts only once listener is non-null. The listener interface
 * declares no methods, so it works only as an on/off switch. The context must be an EditScreen,
 * because a click casts it and tints matching stickers in rlPhoto.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.activities.EditScreen;

/**
 * Colour swatches. With a listener set, a click tints the focused sticker of the editor.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    public final String[] colors;
    public final Context context;
    public final int itemSize;
    /**
     * Null by default, so swatches ignore clicks until a caller assigns a listener.
     */
    public OnItemClickListener listener = null;

    public interface OnItemClickListener {
    }

    public ColorAdapter(String[] colors, Context context, int itemSize) {
        this.colors = colors;
        this.context = context;
        this.itemSize = itemSize;
    }

    public class SwatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SwatchHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the item is being removed or rebound; returning avoids
            // indexing colors with -1.
            if (position == RecyclerView.NO_POSITION || listener == null) {
                return;
            }
            EditScreen screen = (EditScreen) context;
            for (int i = 0; i < screen.rlPhoto.getChildCount(); i++) {
                View child = screen.rlPhoto.getChildAt(i);
                // Every focusable TextStickerView in rlPhoto is tinted, not just the first one
                // found.
                if (child instanceof TextStickerView && child.isFocusable()) {
                    ((TextStickerView) child).setTint(Color.parseColor(colors[position]));
                }
            }
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // Color.parseColor accepts forms such as "#RRGGBB"; a string it cannot parse throws
        // IllegalArgumentException.
        holder.itemView.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
