/*
 * Shows a shared list of media files in a ViewPager and acts on the page in view: share, rename,
 * hide or unhide, wallpaper, details, delete, a timed slideshow and page effects. setSlideList has
 * to run before the screen starts, because onCreate hands the static list and start page to the
 * adapter. The adapter keeps that same list, so a removal made by finishRemoval shows once
 * refreshPages calls notifyDataSetChanged and getItemPosition rebuilds every page. Hiding and
 * unhiding move the file in an AsyncTask, then report back through finishRemoval, and the screen
 * closes once the list is empty.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import common.AppConstants;
import helpers.ActivityUtils;
import helpers.AppUtils;
import model.MediaItem;
import prefs.PrefUtils;
import state.GalleryState;
import storage.FolderNameUtils;
import transformers.DefaultPageTransformer;
import ui.listeners.SlideOpenVideoListener;
import ui.listeners.SlideProgressDialogTask;
import ui.listeners.SlideSaveDialogTask;
import ui.listeners.SlideShowControlsToggleListener;
import ui.listeners.SlideShowDialogClickListener;
import ui.listeners.SlideShowDismissAction;
import ui.listeners.SlideShowDismissHandler;
import ui.listeners.SlideShowDismissListener;
import ui.listeners.SlideShowDismissOnClick;
import ui.listeners.SlideShowStartListener;
import ui.listeners.SlideTimerChangeListener;
import util.FileTypeUtils;

/**
 * Shows the list it was given page by page, from the given page, with the actions on the current
 * file, an auto slideshow and page effects. Opened from the hidden files ("setLock" = "hide"), hide
 * becomes unhide.
 */
public class SlideShowActivity extends AppCompatActivity {
    /** The list shown; the same list the opening screen shows, so removals reach it too. */
    public static ArrayList<MediaItem> mediaItems;
    /** The page shown, kept in step by SlideShowPageListener. */
    public static int currentPosition;

    public ViewPager viewPager;
    public MediaPagerAdapter pagerAdapter;
    public Toolbar headerView;
    public LinearLayout footerView;
    public LinearLayout bottomMenu;
    public LinearLayout detailsView;
    public MenuItem renameItem;
    public MenuItem hideItem;
    public MenuItem shareItem;
    public MenuItem wallpaperItem;
    public MenuItem detailsItem;
    /**
     * Read once in onCreate from the launching intent; it switches the hide menu title and picks
     * UnhideTask over HideTask.
     */
    public boolean fromHidden;
    public boolean controlsHidden;
    public boolean isSlideShowRunning;
    public boolean isDeleting;
    public Handler slideHandler;
    public Runnable slideRunnable;
    public AlertDialog slideShowDialog;
    public AlertDialog effectsDialog;

    /** Effect 12, zoom in: the page entering grows from nothing, the page leaving grows and fades. */
    public ViewPager.PageTransformer pageTransformer = new DefaultPageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            super.transformPage(page, position);
            // Left of centre the scale is position + 1, right of it |1 - position|: position 0
            // gives 1, and both -0.5 and 0.5 give 0.5.
            float scale = position < 0f ? position + 1f : Math.abs(1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Pages wholly off screen (beyond -1 or 1) get alpha 0; otherwise alpha is 2 - scale,
            // e.g. 1 at the centre.
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
        }
    };

    /** Hands over the list to show and the page to start on. */
    public static void setSlideList(ArrayList<MediaItem> list, int position) {
        // Both are static and read by onCreate, so this must be called before the activity is
        // started; the list is kept by reference, not copied.
        mediaItems = list;
        currentPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_slide_show);
        ActivityUtils.onActivityCreated(this);
        fromHidden = "hide".equals(getIntent().getStringExtra("setLock"));
        headerView = findViewById(R.id.toolbar);
        setSupportActionBar(headerView);
        footerView = findViewById(R.id.llFooter);
        bottomMenu = findViewById(R.id.llBottomMenu);
        detailsView = findViewById(R.id.llDetailView);
        viewPager = findViewById(R.id.viewPager);
        // The adapter gets the same list object, so items removed from mediaItems elsewhere vanish
        // from the pager on the next notifyDataSetChanged.
        pagerAdapter = new MediaPagerAdapter(this, mediaItems);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter; an index past the end is clamped by the pager.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new SlideShowPageListener(this));
        // Must follow setCurrentItem, since showDetails reads the pager's current item rather than
        // currentPosition.
        showDetails();

        // The stored index (0 when none is stored) is preselected, and picking another goes
        // through SlideShowDialogClickListener in mode 1.
        effectsDialog = new AlertDialog.Builder(this).setTitle(R.string.effects)
                .setSingleChoiceItems(R.array.slide_effects, PrefUtils.getInt(this, "slide_effect", 0), new SlideShowDialogClickListener(this, 1))
                .setNegativeButton(R.string.cancel, SlideShowDismissAction.INSTANCE).create();
        // The stored effect is applied as if picked again.
        new SlideShowDialogClickListener(this, 1).onClick(effectsDialog, PrefUtils.getInt(this, "slide_effect", 0));

        findViewById(R.id.tvSlideshow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSlideShowDialog();
            }
        });
        findViewById(R.id.tvEffects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectsDialog.show();
            }
        });
        findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here; the yes button hands the work to
                // SlideShowDialogClickListener in mode 0.
                new AlertDialog.Builder(SlideShowActivity.this).setTitle(R.string.delete)
                        .setMessage(R.string.delete_question)
                        .setPositiveButton(R.string.yes, new SlideShowDialogClickListener(SlideShowActivity.this, 0))
                        .setNegativeButton(R.string.no, SlideShowDismissListener.INSTANCE).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are kept in fields so other code can reach them after the menu exists.
        getMenuInflater().inflate(R.menu.menu_slideshow, menu);
        shareItem = menu.findItem(R.id.actionShare);
        renameItem = menu.findItem(R.id.actionRename);
        hideItem = menu.findItem(R.id.actionHide);
        wallpaperItem = menu.findItem(R.id.actionWallpaper);
        detailsItem = menu.findItem(R.id.actionDetails);
        if (fromHidden) {
            hideItem.setTitle(R.string.unhide);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item comes from the pager's current page, so the action always matches what is on
        // screen.
        MediaItem item = mediaItems.get(viewPager.getCurrentItem());
        File file = new File(item.path);
        int id = menuItem.getItemId();
        if (id == R.id.actionShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Type 1 from FileTypeUtils is shared as video; every other type is sent as an image.
            shareIntent.setType(FileTypeUtils.getFileType(file) == 1 ? "video/*" : "image/*");
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", file));
            // Without this grant the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video_using)));
            ActivityUtils.onShareStarted();
        } else if (id == R.id.actionRename) {
            showRenameDialog(item);
        } else if (id == R.id.actionHide) {
            // Hiding needs both a stored security answer and a set pattern; if either is missing
            // the user is shown the setup prompt instead.
            if (fromHidden) {
                new UnhideTask(this, item).execute();
            } else if (AppUtils.getString(this, "ANS") != null && AppUtils.getBoolean(this, "isPatternPwdSet")) {
                new HideTask(this, item).execute();
            } else {
                // Hiding needs the security answer and the pattern: the dialog leads to setting them.
                new AlertDialog.Builder(this).setTitle(R.string.access_private_data)
                        .setMessage(AppUtils.getString(this, "ANS") == null ? R.string.security_message_1 : R.string.security_message_2)
                        .setPositiveButton(R.string.ok, new SlideShowDialogClickListener(this, 2))
                        .setNegativeButton(R.string.cancel, SlideShowDismissOnClick.INSTANCE).show();
            }
        } else if (id == R.id.actionWallpaper) {
            // decodeFile returns null for anything it cannot decode, such as a video, and that
            // null is turned into an IOException so it shares the failure toast with setBitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(item.path);
            try {
                if (bitmap == null) {
                    throw new IOException("Not an image: " + item.path);
                }
                WallpaperManager.getInstance(this).setBitmap(bitmap);
                Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.actionDetails) {
            // Details are refilled before being toggled, so opening them after paging shows the
            // current file.
            showDetails();
            detailsView.setVisibility(detailsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /** Asks for a new name, keeping the extension, and renames the file on disk and in the list. */
    public void showRenameDialog(MediaItem item) {
        File file = new File(item.path);
        // The extension runs from the last dot: "clip.final.mp4" gives ".mp4" and base
        // "clip.final"; a name without a dot gives "" and the whole name is editable.
        int dot = file.getName().lastIndexOf('.');
        String extension = dot == -1 ? "" : file.getName().substring(dot);
        EditText input = (EditText) getLayoutInflater().inflate(R.layout.dialog_rename, null);
        input.setText(file.getName().substring(0, file.getName().length() - extension.length()));
        new AlertDialog.Builder(this).setTitle(R.string.rename).setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = input.getText().toString().trim();
                        File target = new File(file.getParentFile(), name + extension);
                        // An empty name, an existing target or a failed renameTo leaves the file
                        // and list unchanged and only shows the toast.
                        if (name.isEmpty() || target.exists() || !file.renameTo(target)) {
                            Toast.makeText(SlideShowActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A hidden file keeps the record of where it came from under its new path.
                        AppUtils.putString(SlideShowActivity.this, target.getAbsolutePath(), AppUtils.getString(SlideShowActivity.this, item.path));
                        // Both paths are scanned so the media store drops the old entry and
                        // indexes the new one.
                        MediaScannerConnection.scanFile(SlideShowActivity.this, new String[]{item.path, target.getAbsolutePath()}, null, null);
                        // The item is changed in place, so the shared list and the opening screen
                        // see the new path without re-adding it.
                        item.path = target.getAbsolutePath();
                        item.name = target.getName();
                        // The flag is raised after every change on disk made from this screen:
                        // here, and in finishRemoval.
                        GalleryState.refreshNeeded = true;
                        // With POSITION_NONE every page is rebuilt, so Glide loads the image again
                        // from the new path.
                        pagerAdapter.notifyDataSetChanged();
                        showDetails();
                    }
                })
                .setNegativeButton(R.string.cancel, SlideShowDismissHandler.INSTANCE).show();
    }

    /** The timer choices and start/cancel of the auto slideshow. */
    public void showSlideShowDialog() {
        // The dialog is shown first because its content view, and so rgTimer, exists only after
        // show.
        slideShowDialog = new AlertDialog.Builder(this).setTitle(R.string.slideshow).setView(R.layout.dialog_slideshow).show();
        RadioGroup timers = slideShowDialog.findViewById(R.id.rgTimer);
        // Attached before the check below, so restoring the stored choice also fires this
        // listener; the index is stored ms / 1000 - 1, e.g. 3000 ms checks the third button.
        timers.setOnCheckedChangeListener(new SlideTimerChangeListener(this));
        // The stored choice is checked again, one second by default.
        timers.check(timers.getChildAt(PrefUtils.getInt(this, "slide_transform_time", 1000) / 1000 - 1).getId());
        // Start and cancel share one listener class, told apart by mode 0 and 1.
        slideShowDialog.findViewById(R.id.btnStart).setOnClickListener(new SlideShowStartListener(this, 0));
        slideShowDialog.findViewById(R.id.btnCancel).setOnClickListener(new SlideShowStartListener(this, 1));
    }

    /** Fills the details with the current page's name, path, size and date. */
    public void showDetails() {
        // Returns without change when the pager position lies outside the list, e.g. position 3 in
        // a list of 3.
        if (viewPager.getCurrentItem() >= mediaItems.size()) {
            return;
        }
        File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
        ((TextView) findViewById(R.id.tvName)).setText(getString(R.string.name) + " : " + file.getName());
        ((TextView) findViewById(R.id.tvPath)).setText(getString(R.string.path) + " : " + file.getAbsolutePath());
        ((TextView) findViewById(R.id.tvSize)).setText(getString(R.string.size) + " : " + Formatter.formatFileSize(this, file.length()));
        ((TextView) findViewById(R.id.tvCreatedOn)).setText(getString(R.string.last_modified_on) + " : " + new Date(file.lastModified()));
    }

    /** After a page's file went away: closes when no page is left, else redraws the pages. */
    public void refreshPages() {
        // With no item left there is no page to show, so the screen closes instead of showing an
        // empty pager.
        if (mediaItems.isEmpty()) {
            finish();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        showDetails();
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    /** One page per item: the picture, or a video's frame with a play button. */
    public static class MediaPagerAdapter extends PagerAdapter {
        public final SlideShowActivity activity;
        public final ArrayList<MediaItem> mediaItems;

        public MediaPagerAdapter(SlideShowActivity activity, ArrayList<MediaItem> mediaItems) {
            this.activity = activity;
            this.mediaItems = mediaItems;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return mediaItems == null ? 0 : mediaItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand below, because instantiateItem must
            // add the page itself and return its key.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_slide_page, container, false);
            ImageView image = view.findViewById(R.id.ivSlide);
            ImageView play = view.findViewById(R.id.ivPlay);
            Glide.with(activity).load(mediaItems.get(position).path).into(image);
            // Videos get a play button, and their image tap uses toggle mode 1; pictures use mode
            // 0.
            if (FileTypeUtils.isVideo(mediaItems.get(position))) {
                play.setVisibility(View.VISIBLE);
                play.setOnClickListener(new SlideOpenVideoListener(this, position));
                image.setOnClickListener(new SlideShowControlsToggleListener(this, 1));
            } else {
                image.setOnClickListener(new SlideShowControlsToggleListener(this, 0));
            }
            container.addView(view);
            // The view itself is the key, which is why isViewFromObject compares by identity and
            // destroyItem removes it directly.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are made again after a removal or rename. */
        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as gone, so each notifyDataSetChanged recreates all live
            // pages; a shifted list after removal then never shows stale content.
            return POSITION_NONE;
        }
    }

    /** Moves the file into the hidden folder, then drops its page. */
    public static class HideTask extends AsyncTask<Void, Void, Boolean> {
        public final SlideShowActivity activity;
        public final MediaItem item;
        public ProgressDialog progressDialog;

        public HideTask(SlideShowActivity activity, MediaItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onPreExecute() {
            // The progress dialog is opened through SlideProgressDialogTask mode 1 and closed with
            // mode 0 in onPostExecute.
            activity.runOnUiThread(new SlideProgressDialogTask(this, 1));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // From SDK 30 on the hidden folder comes from FolderNameUtils; before that it is the
            // fixed public path in AppConstants.
            String folder = AppApplication.isSdk30OrAbove ? FolderNameUtils.getHiddenFolder(activity).toString() : AppConstants.hiddenPath;
            try {
                AppUtils.hideFile(activity, folder, item.path, "image", "");
                // The old path is scanned so the media store drops the moved file.
                MediaScannerConnection.scanFile(activity, new String[]{item.path}, null, null);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException is turned into false; the result reaches onPostExecute and
                // then finishRemoval.
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean hidden) {
            activity.runOnUiThread(new SlideProgressDialogTask(this, 0));
            finishRemoval(activity, item, hidden, R.string.hidden_successfully);
        }
    }

    /** Moves a hidden file back where it came from, then drops its page. */
    public static class UnhideTask extends AsyncTask<Void, Void, Boolean> {
        public final SlideShowActivity activity;
        public final MediaItem item;
        public ProgressDialog progressDialog;

        public UnhideTask(SlideShowActivity activity, MediaItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onPreExecute() {
            // Here the dialog helper is opened with mode 0 and closed with mode 1, the reverse of
            // HideTask's helper.
            activity.runOnUiThread(new SlideSaveDialogTask(this, 0));
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // unhideFile returns where the file now lives, and that path is scanned so the
                // media store shows it again.
                File original = AppUtils.unhideFile(activity, item.path);
                MediaScannerConnection.scanFile(activity, new String[]{original.getAbsolutePath()}, null, null);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean moved) {
            activity.runOnUiThread(new SlideSaveDialogTask(this, 1));
            finishRemoval(activity, item, moved, R.string.unhidden_successfully);
        }
    }

    /** Drops the item's page when its file was moved, and says how it went. */
    public static void finishRemoval(SlideShowActivity activity, MediaItem item, boolean moved, int message) {
        // On failure the list and pages stay as they were; only the error toast shows.
        if (!moved) {
            Toast.makeText(activity, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // ArrayList.remove(Object) drops the first element equal to the item; since the list is
        // shared, the opening screen loses it too.
        mediaItems.remove(item);
        GalleryState.refreshNeeded = true;
        // May finish the activity when this was the last item.
        activity.refreshPages();
    }
}
