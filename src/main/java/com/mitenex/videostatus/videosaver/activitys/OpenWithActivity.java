/*
 * Shows a media file handed over by another app through a VIEW intent, in a pager with share, info
 * and delete actions. onCreate turns the intent's URI into a filesystem path in one of three ways.
 * A content URI naming .mp4, .jpg or .png is mapped onto primary external storage, any other
 * content URI is queried for its "_data" column, and anything else is treated as a file URI. The
 * file is wrapped in a MediaItem and put in the static arrayList, which the pager adapter, the
 * share and info handlers and the delete dialog all read. Tapping a page toggles the toolbar and
 * bottom menu, with uiHide tracking which state is showing.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import ui.listeners.OpenWithPageChangeListener;

import model.MediaItem;

import tasks.DeleteFileTask;

import helpers.ActivityUtils;
import util.FileTypeUtils;

public class OpenWithActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives the activity instance. onCreate replaces it only for a VIEW intent
     * with data; any other launch keeps whatever the list held before.
     */
    public static ArrayList<MediaItem> arrayList = new ArrayList();
    /**
     * Read by onCreate for the starting page and by the delete dialog to pick the item to delete.
     * No code in this class assigns it.
     */
    public static int position = 0;
    public LinearLayout bottomLayout;
    public LinearLayout detailLayout;
    /**
     * Set true right after a DeleteFileTask is started and reset inside the callback's UI-thread
     * runnable, so a second confirm while a delete runs starts no new task.
     */
    public boolean deleting = false;
    public LinearLayout mDelete;
    public ImagePagerAdapter mImagePagerAdapter;
    public LinearLayout mInfo;
    public LinearLayout mShare;
    public Toolbar mToolbar;
    public TextView mlastModified;
    public TextView mname;
    public TextView mpath;
    public TextView msize;
    public TextView okButton;
    /**
     * True while the toolbar and bottom menu are hidden by a tap on the page; the next tap reads
     * it to reverse the state.
     */
    public boolean uiHide;
    public ViewPager viewPager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        setContentView(R.layout.activity_open_with);
        // Touches a few caller frames; the strings are not used.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            elements[i].toString();
        }
        AppApplication.firebaseAnalytics.logEvent("openwith_act_oncreat", AppApplication.analyticsBundle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.mToolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.viewPager = findViewById(R.id.viewPager);
        this.mShare = findViewById(R.id.llShare);
        this.mInfo = findViewById(R.id.llInfo);
        this.mDelete = findViewById(R.id.llDelete);
        this.bottomLayout = findViewById(R.id.llBottomMenu);
        this.detailLayout = findViewById(R.id.llDetailView);
        this.mname = findViewById(R.id.tvName);
        this.mpath = findViewById(R.id.tvPath);
        this.msize = findViewById(R.id.tvSize);
        this.mlastModified = findViewById(R.id.tvCreatedOn);
        this.okButton = findViewById(R.id.tvOk);
        // Only a VIEW intent carrying a data URI fills the list. Otherwise no adapter is set here
        // and the pager stays empty.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            arrayList = new ArrayList<>();
            Uri uri = getIntent().getData();
            String str = String.valueOf(uri);
            if (str.contains("content://") && (str.contains(".mp4") || str.contains(".jpg") || str.contains(".png"))) {
                // Maps the remaining URI path onto primary external storage.
                String[] parts = str.split("/", 5);
                str = Uri.decode(new StringBuilder("/storage/emulated/0/").append(parts[4]).toString());
            } else if (str.contains("content://")) {
                Cursor cursor = null;
                try {
                    // Other content URIs are asked for the "_data" column, which MediaStore-style
                    // providers use to hold the file's path.
                    cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                    if (cursor != null) {
                        // If the provider has no such column this throws IllegalArgumentException,
                        // and the catch below sets str to null.
                        int index = cursor.getColumnIndexOrThrow("_data");
                        // The result of moveToFirst is not checked. On an empty cursor getString
                        // throws, and the catch sets str to null.
                        cursor.moveToFirst();
                        str = cursor.getString(index);
                        cursor.close();
                    } else {
                        // A null cursor gives no path, so the list stays empty.
                        str = null;
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor != null) {
                        cursor.close();
                        str = null;
                    } else {
                        str = null;
                    }
                } catch (Throwable th) {
                    // Errors that are not Exceptions still close the cursor before they propagate.
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            } else {
                // A file URI becomes a plain path, and decoding turns escapes such as %20 back
                // into spaces.
                str = Uri.decode(str.replace("file://", ""));
            }
            // A null or empty path, or a file that does not exist, leaves the list empty. The
            // share button checks for that case.
            if (str != null && !str.isEmpty()) {
                File file = new File(str);
                if (file.exists()) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.path = file.getAbsolutePath();
                    mediaItem.name = file.getName();
                    // Size is counted in whole KB, rounded down, and from 1024 KB on in whole MB.
                    // Example: 3,500,000 bytes gives 3417 KB, then 3417/1024 gives "3 MB". 800,000
                    // bytes gives "781 KB".
                    long size = file.length() / 1024;
                    if (size >= 1024) {
                        mediaItem.size = (size / 1024) + " MB";
                    } else {
                        mediaItem.size = size + " KB";
                    }
                    Date date = new Date(file.lastModified());
                    // Date.toString uses the default time zone; showFileDetails shows this string
                    // as it is.
                    mediaItem.dateString = date.toString();
                    mediaItem.date = date;
                    arrayList.add(mediaItem);
                    // The adapter holds the same list object as the static field, so changes to
                    // arrayList reach the pager once notifyDataSetChanged runs.
                    this.mImagePagerAdapter = new ImagePagerAdapter(this, arrayList, null);
                    ViewPager viewPager2 = this.viewPager;
                    if (viewPager2 != null) {
                        viewPager2.setAdapter(this.mImagePagerAdapter);
                        this.viewPager.setCurrentItem(position);
                    }
                }
            }
        }
        // The listeners are attached whether or not a file loaded, so the buttons also react when
        // the list is empty.
        this.viewPager.addOnPageChangeListener(new OpenWithPageChangeListener(this));
        this.okButton.setOnClickListener(this);
        this.mShare.setOnClickListener(this);
        this.mInfo.setOnClickListener(this);
        this.mDelete.setOnClickListener(this);
    }

    /**
     * Builds one page per MediaItem from layout_pager_view. Depending on FileTypeUtils, a page is
     * either a zoomable image or a still image with a play control that opens VideoActivity.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<MediaItem> files;
        /**
         * These view fields are overwritten by every instantiateItem call. They point at the page
         * created last, which the pager may have built off screen, not necessarily the visible
         * one.
         */
        public GestureImageView imageDisplay;
        public ImageView imageView;
        public Context mContext;
        public ImageView playVideo;
        public RelativeLayout videoView;

        public ImagePagerAdapter(Context context, ArrayList<MediaItem> arrayList, OpenWithPageChangeListener openWithPageChangeListener) {
            this.mContext = context;
            this.files = arrayList;
        }

        /**
         * Returns 0 for a null or empty list, so the pager asks for no pages.
         */
        public int getCount() {
            ArrayList<MediaItem> arrayList = this.files;
            if (arrayList == null || arrayList.size() <= 0) {
                return 0;
            }
            return this.files.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // The play listener reads this copy later, when it is tapped, to find its own page's
            // file.
            int pos = position;
            View view = LayoutInflater.from(OpenWithActivity.this).inflate(R.layout.layout_pager_view, container, false);
            this.imageDisplay = view.findViewById(R.id.imgDisplay);
            this.imageView = view.findViewById(R.id.ivImage);
            this.videoView = view.findViewById(R.id.rlVideo);
            this.playVideo = view.findViewById(R.id.ivPlay);
            // A FileTypeUtils result of 0 takes the image branch; any other value is shown as
            // video.
            if (FileTypeUtils.getFileType(new File(this.files.get(pos).path)) == 0) {
                AppApplication.firebaseAnalytics.logEvent("openwith_Image_show", AppApplication.analyticsBundle);
                this.imageDisplay.setVisibility(View.VISIBLE);
                this.imageView.setVisibility(View.GONE);
                this.videoView.setVisibility(View.GONE);
                // Gesture settings allow zoom up to 6x, double tap zooms to 3x, and panning and
                // rotation are enabled with rotation restricted.
                Settings settings = this.imageDisplay.getController().getSettings();
                settings.setMaxZoom(6.0f);
                settings.setDoubleTapZoom(3.0f);
                settings.setPanEnabled(true);
                settings.setZoomEnabled(true);
                settings.setDoubleTapEnabled(true);
                settings.setRotationEnabled(true);
                settings.setRestrictRotation(true);
                Glide.with(this.mContext).load(this.files.get(pos).path).into(this.imageDisplay);
                // A tap hides or shows the toolbar and bottom menu together, and uiHide records
                // which way it went so the next tap reverses it.
                this.imageDisplay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (OpenWithActivity.this.uiHide) {
                            OpenWithActivity.this.mToolbar.setVisibility(View.VISIBLE);
                            OpenWithActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                            OpenWithActivity.this.uiHide = false;
                            return;
                        }
                        OpenWithActivity.this.bottomLayout.setVisibility(View.GONE);
                        OpenWithActivity.this.mToolbar.setVisibility(View.GONE);
                        OpenWithActivity.this.uiHide = true;
                    }
                });
            } else {
                // For video the gesture view is hidden; Glide loads a still image from the file
                // path into the plain ImageView, and the video overlay is shown.
                this.imageDisplay.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.videoView.setVisibility(View.VISIBLE);
                Glide.with(this.mContext).load(this.files.get(pos).path).into(this.imageView);
                this.imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (OpenWithActivity.this.uiHide) {
                            OpenWithActivity.this.mToolbar.setVisibility(View.VISIBLE);
                            OpenWithActivity.this.bottomLayout.setVisibility(View.VISIBLE);
                            OpenWithActivity.this.uiHide = false;
                            return;
                        }
                        OpenWithActivity.this.bottomLayout.setVisibility(View.GONE);
                        OpenWithActivity.this.mToolbar.setVisibility(View.GONE);
                        OpenWithActivity.this.uiHide = true;
                    }
                });
            }
            // Sets the page's own file path in the FILE_PATH extra for VideoActivity.
            this.playVideo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AppApplication.firebaseAnalytics.logEvent("openwith_videos_show_play", AppApplication.analyticsBundle);
                    Intent intent2 = new Intent(OpenWithActivity.this, VideoActivity.class);
                    intent2.putExtra("FILE_PATH", ImagePagerAdapter.this.files.get(pos).path);
                    OpenWithActivity.this.startActivity(intent2);
                }
            });
            // The view must be both added to the container and returned, because isViewFromObject
            // matches pages by that same object.
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
         * pages for removed items disappear.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_options_open_with, menu);
        MenuItem item = menu.findItem(R.id.ic_nav_share);
        item.setIcon(R.drawable.ic_share_new);
        // mutate lets the white color filter apply to this icon alone, not to other users of the
        // same drawable resource.
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return true;
    }

    /**
     * Shares the current page from the toolbar menu the same way the share button does. An empty
     * list is handled by catching the index exception rather than by checking first. After a share
     * it returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.ic_nav_share) {
            return super.onOptionsItemSelected(menuItem);
        }
        try {
            // On an empty list get throws IndexOutOfBoundsException, which the catches below turn
            // into a toast.
            File file = new File(arrayList.get(this.viewPager.getCurrentItem()).path);
            if (file.getName().contains(".mp4")) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    if (Build.VERSION.SDK_INT < 24) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", file));
                    }
                    // The grant flags let the receiving app open the content URI without storage
                    // permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video_using)));
                    ActivityUtils.onShareStarted();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                    shareIntent2.setType("image/*");
                    if (Build.VERSION.SDK_INT < 24) {
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    } else {
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", file));
                    }
                    shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent2, getString(R.string.share_video_using)));
                    ActivityUtils.onShareStarted();
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e3) {
            e3.printStackTrace();
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        } catch (IndexOutOfBoundsException e4) {
            e4.printStackTrace();
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returning here, for example from VideoActivity, rebuilds all pages so that changes to the
     * shared list are shown.
     */
    public void onResume() {
        super.onResume();
        PagerAdapter adapter = this.mImagePagerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    public void onClick(View view) {
        if (view.getId() == this.mDelete.getId()) {
            // Before the delete dialog opens, the detail panel is animated down and then set GONE.
            slideDown(this.detailLayout);
            if (this.detailLayout.getVisibility() == View.VISIBLE) {
                this.detailLayout.setVisibility(View.GONE);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.delete);
            builder.setMessage(R.string.delete_question);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Deletes the item at the static position, not at the pager's current page. If
                    // the list is not larger than position, the dialog only closes.
                    if (OpenWithActivity.arrayList != null && OpenWithActivity.arrayList.size() > OpenWithActivity.position) {
                        ArrayList<MediaItem> files = new ArrayList<>();
                        files.add(OpenWithActivity.arrayList.get(OpenWithActivity.position));
                        if (!OpenWithActivity.this.deleting) {
                            // The task gets a one-item list of the file to delete together with
                            // the whole shared list. The callback toasts only if the adapter
                            // exists. On the UI thread it then rebuilds the pages, or finishes the
                            // activity when the list is empty.
                            new DeleteFileTask(OpenWithActivity.this, new DeleteFileTask.DeleteCallback() {
                                public String onResult(String value) {
                                    if (!(OpenWithActivity.this.mImagePagerAdapter == null)) {
                                        OpenWithActivity openWithActivity = OpenWithActivity.this;
                                        Toast.makeText(openWithActivity, R.string.file_deleted_successfully, Toast.LENGTH_SHORT).show();
                                        OpenWithActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                if (OpenWithActivity.arrayList.size() > 0) {
                                                    OpenWithActivity.this.mImagePagerAdapter.notifyDataSetChanged();
                                                } else {
                                                    OpenWithActivity.this.finish();
                                                }
                                                OpenWithActivity.this.deleting = false;
                                            }
                                        });
                                    }
                                    return null;
                                }
                            }, files, OpenWithActivity.arrayList).execute(new Void[0]);
                            // The flag is set after execute returns, and it blocks further deletes
                            // until the callback's runnable clears it.
                            OpenWithActivity.this.deleting = true;
                        }
                    }
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).show();
        } else if (view.getId() == this.mInfo.getId()) {
            // Fills the detail texts for the current page first, then slides the panel up and
            // enables OK so that it can close the panel.
            showFileDetails();
            slideUp(this.detailLayout);
            if (this.detailLayout.getVisibility() == View.VISIBLE) {
                this.okButton.setClickable(true);
                this.okButton.setEnabled(true);
            }
        } else if (view.getId() == this.mShare.getId()) {
            // An address that gave no file leaves the list empty.
            if (arrayList.isEmpty()) {
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the pager's current page; the empty check above prevents get from throwing
            // here.
            File file = new File(arrayList.get(this.viewPager.getCurrentItem()).path);
            if (file.getName().contains(".mp4")) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    if (Build.VERSION.SDK_INT < 24) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", file));
                    }
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_video_using)));
                    ActivityUtils.onShareStarted();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                    shareIntent2.setType("image/*");
                    if (Build.VERSION.SDK_INT < 24) {
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    } else {
                        shareIntent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.mitenex.videostatus.videosaver.provider", file));
                    }
                    shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent2, getString(R.string.share_video_using)));
                    ActivityUtils.onShareStarted();
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                    Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (view.getId() == this.okButton.getId()) {
            // OK closes the panel and disables itself until Info enables it again.
            slideDown(this.detailLayout);
            if (this.detailLayout.getVisibility() == View.VISIBLE) {
                this.detailLayout.setVisibility(View.GONE);
            }
            this.okButton.setClickable(false);
            this.okButton.setEnabled(false);
        }
    }

    /**
     * Makes the view visible, then moves it from one view-height below its place back into place
     * over 500 ms. fillAfter keeps the final frame.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0.0f, 0.0f, (float) view.getHeight(), 0.0f);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the view down by its own height over 500 ms. Visibility is left as it is, so callers
     * set GONE themselves.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Reads the item at the pager's current page. Name, path and date go through Html.fromHtml,
     * while size is set as plain text.
     */
    public void showFileDetails() {
        try {
            String toDisplay = getString(R.string.name);
            this.mname.setText(Html.fromHtml(toDisplay + " : " + arrayList.get(this.viewPager.getCurrentItem()).name));
            String toDisplay1 = getString(R.string.path);
            TextView textView = this.mpath;
            textView.setText(Html.fromHtml(toDisplay1 + " : " + arrayList.get(this.viewPager.getCurrentItem()).path));
            String date = arrayList.get(this.viewPager.getCurrentItem()).dateString;
            String toDisplay3 = getString(R.string.last_modified_on);
            TextView textView2 = this.mlastModified;
            textView2.setText(Html.fromHtml(toDisplay3 + " : " + date));
            String size = arrayList.get(this.viewPager.getCurrentItem()).size;
            TextView textView3 = this.msize;
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.size));
            sb.append(" : ");
            sb.append(size);
            textView3.setText(sb.toString());
        } catch (Exception unused) {
        }
    }
}
