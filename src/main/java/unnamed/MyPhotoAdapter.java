/*
 * Binds a list of saved photo paths to grid cells. Each cell decodes its file through BitmapLoader
 * with a 300 by 300 size request whenever it is bound. Tapping a cell starts CreationViewScreen
 * with the cell's adapter position as the int extra "pos".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.CreationViewScreen;

import java.util.ArrayList;

/**
 * A grid cell for each saved photo; a click opens the viewer at that photo.
 */
public class MyPhotoAdapter extends RecyclerView.Adapter<MyPhotoAdapter.PhotoHolder> {
    public final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it show only after the adapter is
     * notified.
     */
    public final ArrayList<String> paths;

    public MyPhotoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.ivMyPhoto);
            // The holder handles its own clicks, so the tap can read the cell's current position.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the cell is being removed or
            // relaid out, and such a tap is dropped.
            if (position != -1) {
                context.startActivity(new Intent(context, CreationViewScreen.class).putExtra("pos", position));
            }
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell view itself.
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Decoding happens on the UI thread at every bind, including when a scrolled-away cell
        // comes back.
        holder.photo.setImageBitmap(BitmapLoader.decodeFile(new int[]{300, 300}, paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
