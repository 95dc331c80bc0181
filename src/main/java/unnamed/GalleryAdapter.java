/*
 * Lists image assets by path as thumbnails in a RecyclerView, marks one row as selected, and turns
 * a click into an edit on the EditScreen behind the listener. onBindViewHolder decodes the
 * thumbnail and stores the path as the item view's tag; the holder's onClick reads that tag back
 * and picks an action by the substring it contains. selectedPosition is shared state: onClick
 * moves it and asks for both the old and new rows to rebind, and onBindViewHolder shows the
 * overlay and check icon only on the row it names.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.es.photoeditor.photoeditorpro.R;
import com.es.photoeditor.photoeditorpro.activities.EditScreen;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;

    /**
     * When set, it must be an EditScreen.GalleryItemClickListener, since onClick casts it to that
     * type; while null, clicks still move the selection but do nothing else.
     */
    public OnItemClickListener listener = null;
    public String[] paths;
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    public int selectedPosition = 0;

    public interface OnItemClickListener {
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout overlay;
        public ImageView checkIcon;
        public ImageView thumbnail;

        /**
         * Each holder registers itself as the click listener of its whole item view and looks up
         * its child views once.
         */
        public GalleryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_sticker);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivItemStickerCheck);
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rlItemGallery);
            overlay = (LinearLayout) itemView.findViewById(R.id.overlayItemSticker);
        }

        @Override
        public void onClick(View v) {
            // A holder with no current adapter position, such as one whose item was just removed,
            // returns NO_POSITION; returning early keeps selectedPosition a valid index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // notifyItemChanged is given the old position before it is overwritten, then the new
            // one. Reordering these steps loses the old index.
            notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            notifyItemChanged(selectedPosition);
            if (listener != null) {
                // The tag is the asset path set in onBindViewHolder, so the branches below test
                // substrings of it; the first match wins, and a path matching none changes
                // nothing.
                String str = (String) v.getTag();
                EditScreen.GalleryItemClickListener itemListener = (EditScreen.GalleryItemClickListener) listener;
                // Clicks only apply while all three panels are hidden.
                if (itemListener.activity.rlText.getVisibility() == View.GONE && itemListener.activity.rlBlur.getVisibility() == View.GONE && itemListener.activity.llChange.getVisibility() == View.GONE) {
                    if (str.contains("background_")) {
                        ImageView imageView = itemListener.activity.ivFrame;
                        EditScreen editScreen = itemListener.activity;
                        // A background replaces the frame image directly instead of adding a
                        // sticker view.
                        imageView.setImageBitmap(BitmapLoader.decodeAsset(editScreen, new int[]{1440, 1440}, str));
                    } else if (str.contains("sticker_")) {
                        EditScreen editScreen = itemListener.activity;
                        TextStickerView stickerView = new TextStickerView(editScreen, false);
                        // Both sizes are -1, MATCH_PARENT; rules 8 and 6 are RelativeLayout
                        // ALIGN_BOTTOM and ALIGN_TOP against R.id.image, so the sticker view
                        // matches the photo's top and bottom edges.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        params.addRule(8, R.id.image);
                        params.addRule(6, R.id.image);
                        editScreen.rlPhoto.addView(stickerView, params);
                        // Removing thumb_ from the tag decodes a different asset path than the one
                        // shown in the list.
                        Bitmap bitmap = BitmapLoader.decodeAsset(editScreen, new int[]{720, 720}, str.replace("thumb_", ""));
                        Bitmap scaled;
                        // The longer side is scaled to half the screen width and the other keeps
                        // the aspect ratio by integer division: with screenWidth 1080, a 720 by
                        // 480 bitmap becomes 540 by 360, and a 480 by 720 one becomes 360 by 540.
                        // Square bitmaps take this first branch.
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, i, bitmap.getHeight() * i / bitmap.getWidth());
                        } else {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, bitmap.getWidth() * i / bitmap.getHeight(), i);
                        }
                        stickerView.setTextBitmap(scaled, true);
                        stickerView.setTag(str);
                    } else if (str.contains("text_")) {
                        EditScreen editScreen = itemListener.activity;
                        // Same as the sticker branch except for the true flag passed to
                        // TextStickerView.
                        TextStickerView stickerView = new TextStickerView(editScreen, true);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        params.addRule(8, R.id.image);
                        params.addRule(6, R.id.image);
                        editScreen.rlPhoto.addView(stickerView, params);
                        Bitmap bitmap = BitmapLoader.decodeAsset(editScreen, new int[]{720, 720}, str.replace("thumb_", ""));
                        Bitmap scaled;
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, i, bitmap.getHeight() * i / bitmap.getWidth());
                        } else {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, bitmap.getWidth() * i / bitmap.getHeight(), i);
                        }
                        stickerView.setTextBitmap(scaled, true);
                        stickerView.setTag(str);
                    } else if (str.contains("effect_")) {
                        // An effect thumbnail becomes the current effect of the filter chain.
                        itemListener.activity.currentEffect = str;
                        itemListener.activity.applyFilters();
                    } else if (str.contains("snap_")) {
                        EditScreen editScreen = itemListener.activity;
                        TextStickerView stickerView = new TextStickerView(editScreen, false);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        params.addRule(8, R.id.image);
                        params.addRule(6, R.id.image);
                        editScreen.rlPhoto.addView(stickerView, params);
                        // Unlike stickers and text, the snap path is decoded as given, without
                        // removing thumb_, and with {512, 512} instead of {720, 720}.
                        Bitmap bitmap = BitmapLoader.decodeAsset(editScreen, new int[]{512, 512}, str);
                        Bitmap scaled;
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, i, bitmap.getHeight() * i / bitmap.getWidth());
                        } else {
                            int i = editScreen.screenWidth / 2;
                            scaled = BitmapUtils.scale(bitmap, bitmap.getWidth() * i / bitmap.getHeight(), i);
                        }
                        stickerView.setTextBitmap(scaled, true);
                        stickerView.setTag(str);
                    }
                }
            }
        }
    }

    public GalleryAdapter(String[] paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GalleryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        // Decoding runs on every bind, synchronously inside this call, with {200, 200}.
        galleryViewHolder.thumbnail.setImageBitmap(BitmapLoader.decodeAsset(context, new int[]{200, 200}, paths[i]));
        // The tag set here is what onClick reads to choose its action.
        galleryViewHolder.itemView.setTag(paths[i]);
        if (selectedPosition == i) {
            galleryViewHolder.overlay.setVisibility(View.VISIBLE);
            galleryViewHolder.checkIcon.setVisibility(View.VISIBLE);
            return;
        }
        // A recycled holder may still show the overlay from an earlier selected row, so unselected
        // rows must hide both views explicitly.
        galleryViewHolder.overlay.setVisibility(View.GONE);
        galleryViewHolder.checkIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Row count is the current length of paths, read on each call.
        return paths.length;
    }

}
