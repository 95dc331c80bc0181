/*
 * Shows the saved photos one per page in a ViewPager, starting at the index passed as the "pos"
 * extra, and lets the user delete or share the page on screen. onCreate fetches the path list and
 * hands that same list to ImagePagerAdapter, so the activity's imagePaths and the adapter's items
 * are one shared ArrayList. A delete goes from the bottom button through a confirmation dialog to
 * deleteImage. deleteImage removes the file and its list entry, then sets needsRefresh so
 * getItemPosition makes the pager rebuild every page. Going home returns RESULT_OK to the caller;
 * the back icon does not.
 */
package com.es.photoeditor.photoeditorpro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.es.photoeditor.photoeditorpro.MyApplication;
import com.es.photoeditor.photoeditorpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;

public class CreationViewScreen extends BaseActivity implements View.OnClickListener
{
    /**
     * Created in onCreate; deleteImage reaches into it to drop an entry and force a redraw.
     */
    public CreationViewScreen.ImagePagerAdapter adapter;
    /**
     * After onCreate this is the same list object as adapter.items, so removals in deleteImage
     * show up here too; the empty checks in onClick rely on that.
     */
    public ArrayList<String> imagePaths = new ArrayList();
    public ViewPager viewPager;

    /**
     * Static helper that takes the activity explicitly; i is the pager index of the image to
     * delete. The list is touched only when the file exists and File.delete returns true, so a
     * failed delete leaves pages and list unchanged and just prints a message. Any exception, such
     * as an index outside the list, is caught and printed.
     */
    public static void deleteImage(CreationViewScreen creationViewScreen, int i) {
        Objects.requireNonNull(creationViewScreen);
        try {
            File file = new File(creationViewScreen.imagePaths.get(i));
            if (file.exists()) {
                if (file.delete()) {
                    // Moves the pager to the previous page before the entry goes away; for i = 2
                    // the view lands on index 1.
                    creationViewScreen.viewPager.setCurrentItem(i - 1);
                    CreationViewScreen.ImagePagerAdapter imagePagerAdapter = creationViewScreen.adapter;
                    // Setting the flag before notifyDataSetChanged makes getItemPosition answer
                    // POSITION_NONE, so the pager throws away every page; instantiateItem clears
                    // the flag as it rebuilds them.
                    imagePagerAdapter.needsRefresh = true;
                    // Removes from the shared list, which is also the activity's imagePaths.
                    imagePagerAdapter.items.remove(i);
                    imagePagerAdapter.notifyDataSetChanged();
                    creationViewScreen.adapter.notifyDataSetChanged();
                    // A second refresh pass; instantiateItem may already have cleared the flag
                    // during the first pass, so it is set again before notifying.
                    CreationViewScreen.ImagePagerAdapter imagePagerAdapter2 = creationViewScreen.adapter;
                    imagePagerAdapter2.needsRefresh = true;
                    imagePagerAdapter2.notifyDataSetChanged();
                    System.out.println("file Deleted :" + file.getPath());
                } else {
                    System.out.println("file not Deleted :" + creationViewScreen.imagePaths.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the pager index captured when the dialog opens, not when Delete is tapped. The
     * dialog cannot be cancelled, so the only ways out are its two buttons.
     */
    public void showDeleteDialog(final int position, String title, String message, String deleteLabel) {
        final Dialog dialog = new Dialog(this);
        // It must be requested before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so only the layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.delete_dialog);
        ((TextView) dialog.findViewById(R.id.tvtitel)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvmsg)).setText(message);
        TextView laterButton = (TextView) dialog.findViewById(R.id.tvlater);
        TextView deleteButton = (TextView) dialog.findViewById(R.id.tvExit);
        deleteButton.setText(deleteLabel);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // deleteImage catches its own exceptions; this outer catch is a second guard.
                    CreationViewScreen.deleteImage(CreationViewScreen.this, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            // show() can throw if the activity window is no longer valid; the dialog is then
            // dismissed rather than left half open.
            dialog.show();
        } catch (Exception unused) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The home button also goes through here, while ic_back finishes without a result, so the
        // caller sees RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        // The home icon and the system back key end the same way, through onBackPressed.
        if (id != R.id.iv_home) {
            switch (id) {
                case R.id.ic_back:
                    finish();
                    return;
                case R.id.lldelete:
                    try {
                        // Checks the live list size, which drops as deletes happen, so once every
                        // image is removed the user gets a toast instead of a dialog.
                        if (this.imagePaths.size() != 0) {
                            showDeleteDialog(this.viewPager.getCurrentItem(), getString(R.string.deletetitle), getString(R.string.deletmsg), getString(R.string.deletebtn));
                            return;
                        }
                        Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case R.id.llshare10:
                    // As with delete, there is nothing to share once every image is gone.
                    if (this.imagePaths.size() == 0) {
                        Toast.makeText(this, getString(R.string.toast_cannot_retrieve_selected_image), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // Adds a text extra made from the app name and a store listing link built from
                    // the package name.
                    intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                    // FileProvider turns the file path into a content URI, and the current pager
                    // item picks the file. The authority string has to match a provider declared
                    // for this app, or getUriForFile throws.
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.es.photoeditor.photoeditorpro.provider", new File(imagePaths.get(this.viewPager.getCurrentItem()))));
                    startActivity(Intent.createChooser(intent, "Share Image using"));
                    return;
                default:
                    return;
            }
        } else {
            onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_creation_view_show);
        AdManager.getInstance().loadBanner(this);
        // Start page; defaults to 0 when the caller passes no "pos".
        int intExtra = getIntent().getIntExtra("pos", 0);
        this.imagePaths = MyCreationScreen.getSavedPhotoPaths();
        this.viewPager = findViewById(R.id.pagerView);
        // Passes imagePaths itself, not a copy, so the adapter and the activity share one list.
        CreationViewScreen.ImagePagerAdapter imagePagerAdapter = new CreationViewScreen.ImagePagerAdapter(this, this.imagePaths);
        this.adapter = imagePagerAdapter;
        this.viewPager.setAdapter(imagePagerAdapter);
        this.viewPager.setCurrentItem(intExtra);
        findViewById(R.id.iv_home).setOnClickListener(this);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.lldelete).setOnClickListener(this);
        findViewById(R.id.llshare10).setOnClickListener(this);
    }

    public void onResume() {
        super.onResume();
     // The ad container is shown unless ads have been removed.
     if (!MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        } else if (MyApplication.adsRemoved) {
            findViewById(R.id.ad_view_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one ImageView per page straight from a path in items; each view is its own page key,
     * which isViewFromObject checks by identity.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        public Context context;
        public ArrayList<String> items;
        /**
         * Set by deleteImage to ask for a full rebuild, cleared in instantiateItem.
         */
        public boolean needsRefresh;

        public ImagePagerAdapter(Context context2, ArrayList<String> arrayList) {
            this.context = context2;
            this.items = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
            // Notifies after each removal so the pager asks getItemPosition again.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Pages made from here on show the current list, so the refresh is done.
            this.needsRefresh = false;
            ImageView page = new ImageView(this.context);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Decodes the file at items[i], passing a 1440 by 1440 array along with the path;
            // FIT_CENTER shows the whole bitmap inside the view without cropping.
            page.setImageBitmap(BitmapLoader.decodeFile(new int[]{1440, 1440}, this.items.get(i)));
            viewGroup.addView(page);
            return page;
        }

        /**
         * After a delete every page is rebuilt, so none shows a removed file.
         */
        @Override
        public int getItemPosition(Object obj) {
            return this.needsRefresh ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
