/*
 * Hosts the gallery's four tabs (All, Albums, Photos, Videos) in a pager that is built only once
 * write-storage permission is granted. onCreate builds it at once or requests the permission;
 * onRequestPermissionsResult and onResume also call setupViewPager, and pagerInitialized stops
 * onResume from building it a second time. Back first returns to the All tab, then decides from
 * remote config and stored settings whether to show a rating prompt, and otherwise asks the app's
 * exit handler whether to close. The pager is a static field, so other classes reach the last
 * pager built here through MainActivity.viewPager.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.facebook.ads;
import com.media.gallery.app.ui.AlbumsFragment;
import com.media.gallery.app.ui.AllMediaFragment;
import com.media.gallery.app.ui.PhotosFragment;
import com.media.gallery.app.ui.VideosFragment;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;
import com.mitenex.videostatus.videosaver.utils.CustomViewPager;

import kotlin.NoWhenBranchMatchedException;

import engagement.AppFlow;
import engagement.HappyMoment;
import engagement.RatePromptCallback;
import engagement.RateSettings;

import java.io.File;
import java.util.Objects;

import ui.listeners.MainNavigationListener;
import ui.listeners.MainPermissionDialogListener;

import permission.PermissionCallbacks;
import permission.PermissionRequest;

import app.gallery.AlbumAdapter;
import app.gallery.HiddenAlbums;
import app.gallery.PhotoGridAdapter;
import app.gallery.VideoFolderAdapter;

import config.Prefs;
import config.RemoteKeys;

import rating.RatePrompt;

import helpers.ActivityUtils;
import common.AppConstants;
import common.PermissionSettingsDialog;
import selection.SelectionMode;

public class MainActivity extends AppCompatActivity implements PermissionCallbacks {
    public static CustomViewPager viewPager;

    public TextView allLabel;

    public TextView photoLabel;

    public TextView albumLabel;

    public TextView videoLabel;
    public ImageView allIcon;

    public ImageView photoIcon;

    public ImageView albumIcon;

    public ImageView videoIcon;

    /**
     * The single permission requested with request code 1; onRequestPermissionsResult reads only
     * the first result because this array has one entry.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public ImageView hiddenIcon;

    public ImageView settingIcon;

    public TextView titleText;

    public LinearLayout allTab;

    public LinearLayout photoTab;

    public LinearLayout albumTab;

    public LinearLayout videoTab;
    public ImageView savedIcon;
    /**
     * Set at the start of setupViewPager and checked in onResume, so the pager and its listeners
     * are not built again on a later resume.
     */
    public boolean pagerInitialized = false;

    @Override
    public void onStoragePermissionNeeded(PermissionRequest request) {
        if (!hasStoragePermission()) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requires activity_main to be set, since it looks up the pager and tab views; onCreate,
     * onRequestPermissionsResult and onResume call it only after checking or receiving the
     * permission.
     */
    public final void setupViewPager() {
        pagerInitialized = true;
        // Moves the old hidden folder to its current name
        try {
            String hiddenPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Hidden Photos";
            File hiddenFolder = new File(hiddenPath);
            String oldPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + ".PhotoGallery1";
            File oldFolder = new File(oldPath);
            // If the old folder exists it is renamed to "Hidden Photos" in Downloads; renameTo's
            // result is ignored, and any exception is swallowed so that setup continues.
            if (oldFolder.exists())
                oldFolder.renameTo(hiddenFolder);
        } catch (Exception e) {

        }
        viewPager = findViewById(R.id.viewPager);
        // A limit of 4 with four pages keeps every page's fragment alive when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Each tab change rescans media with false passed to AllMediaFragment.scan.
                ActivityUtils.onActivityCreated(MainActivity.this);
                AllMediaFragment.scan(MainActivity.this, false);

                if (AppConstants.currentTag.equals("null")) {
                    AppConstants.currentTag = "null";
                }
                // Ends the first open selection mode found
                if (PhotoGridAdapter.actionMode != null) {
                    PhotoGridAdapter.actionMode.finish();
                } else if (AlbumAdapter.actionMode != null) {
                    AlbumAdapter.actionMode.finish();
                } else if (VideoFolderAdapter.actionMode != null) {
                    VideoFolderAdapter.actionMode.finish();
                } else if (HiddenAlbums.actionMode != null) {
                    HiddenAlbums.actionMode.finish();
                }
            }
        });

        RelativeLayout collageLayout = findViewById(R.id.linear_collage);
        // Each MainNavigationListener gets this activity and an index; the indices 0 to 7 separate
        // the collage entry, the four tabs, settings, saved and hidden.
        collageLayout.setOnClickListener(new MainNavigationListener(this, 0));

        titleText = findViewById(R.id.txt_hdr);
        hiddenIcon = findViewById(R.id.iv_hidden);
        savedIcon = findViewById(R.id.iv_saved);
        settingIcon = findViewById(R.id.iv_setting);

        allIcon = findViewById(R.id.iv_all);
        albumIcon = findViewById(R.id.iv_album);
        photoIcon = findViewById(R.id.iv_photo);
        videoIcon = findViewById(R.id.iv_video);
        allLabel = findViewById(R.id.tv_all);
        albumLabel = findViewById(R.id.tv_album);
        photoLabel = findViewById(R.id.tv_photo);
        videoLabel = findViewById(R.id.tv_video);
        allTab = findViewById(R.id.ll_all);
        albumTab = findViewById(R.id.ll_album);
        photoTab = findViewById(R.id.ll_photo);
        videoTab = findViewById(R.id.ll_video);

        // Every tab is cleared first, then only All is marked selected, so the bar matches page 0
        // set just below.
        resetTabSelection();
        allIcon.setSelected(true);
        allLabel.setTextColor(getResources().getColor(R.color.app_color));

        viewPager.setCurrentItem(0);

        titleText.setText(R.string.all);
        allTab.setOnClickListener(new MainNavigationListener(this, 1));
        albumTab.setOnClickListener(new MainNavigationListener(this, 2));
        photoTab.setOnClickListener(new MainNavigationListener(this, 3));
        videoTab.setOnClickListener(new MainNavigationListener(this, 4));
        settingIcon.setOnClickListener(new MainNavigationListener(this, 5));
        savedIcon.setOnClickListener(new MainNavigationListener(this, 6));
        hiddenIcon.setOnClickListener(new MainNavigationListener(this, 7));
    }

    @Override
    public void onBackPressed() {
        // On any tab other than All, back only restores the All tab, its highlight and title, and
        // does not leave the screen.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            resetTabSelection();
            allIcon.setSelected(true);
            allLabel.setTextColor(getResources().getColor(R.color.app_color));
            viewPager.setCurrentItem(0);
            titleText.setText(R.string.all);
            return;
        }

        AppFlow appFlow = AppFlow.INSTANCE.get();

        final RatePrompt rate = appFlow.rate;

        // The prompt is considered only when the remote SHOW_RATE flag is true; RATE_MODE can then
        // force it on or off or make it depend on stored intent.
        boolean showRate = rate.remoteConfig.get(RemoteKeys.SHOW_RATE);

        if (showRate) {
            RatePrompt.Mode rateMode = rate.remoteConfig.getMode(RemoteKeys.RATE_MODE);

            switch (rateMode) {
                case ALL:
                    showRate = true;
                    break;

                case NONE:
                    showRate = false;
                    break;

                case VALIDATE_INTENT:
                    final RateSettings rateSettings = rate.settings;

                    final String rateIntent = Prefs.STORE.read(rateSettings, "rate_intent", "");

                    // Under VALIDATE_INTENT the prompt shows only if "rate_intent" was stored as
                    // "positive"; the default "" when nothing is stored gives false.
                    showRate = Objects.equals(rateIntent, "positive");
                    break;

                default:
                    // Any mode other than the three handled above ends in this exception.
                    throw new NoWhenBranchMatchedException();
            }
        }

        final boolean shouldExit;

        if (showRate) {
            // While the prompt is shown the activity stays open; RatePromptCallback receives this
            // activity and the app flow.
            rate.show(this, new RatePromptCallback(this, appFlow));

            shouldExit = false;
        } else {
            // Without a prompt the exit handler decides, and super.onBackPressed runs only when it
            // returns true.
            shouldExit = appFlow.exitHandler.shouldExit(this);
        }

        if (shouldExit) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }

        setContentView(R.layout.activity_main);
        AppApplication.firebaseAnalytics.logEvent("main_act_oncreat", AppApplication.analyticsBundle);

        // Clears the current tag on every creation of this screen.
        AppConstants.currentTag = "";

        Bundle bundle1 = getIntent().getExtras();

        // An intent extra with "happy_moment_key" shows the happy-moment flow at start, before the
        // permission check.
        if (bundle1 != null && bundle1.containsKey("happy_moment_key")) {
            HappyMoment.show(this, -1, 0, null);
        }

        if (hasStoragePermission()) {
            setupViewPager();
        } else {
            onStoragePermissionNeeded(new PermissionRequest());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 from onStoragePermissionNeeded is handled; an empty result array, as
        // when the request is interrupted, does nothing.
        if (requestCode == 1 && grantResults.length > 0) {
            boolean allGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (allGranted) {
                setupViewPager();
            } else {
                // When Android still allows asking, a rationale dialog is shown with OK and Cancel
                // handled by MainPermissionDialogListener; otherwise, for example after the user
                // has chosen not to be asked again, PermissionSettingsDialog is shown instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage(R.string.permission_ratinale_message)
                            .setPositiveButton(R.string.ok, new MainPermissionDialogListener(this, 0))
                            .setNegativeButton(R.string.cancel, new MainPermissionDialogListener(this, 1));
                    dialog.create().show();
                } else {
                    PermissionSettingsDialog dialog = new PermissionSettingsDialog(this);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        ads.get(this);
        super.onResume();
        // The flag is cleared before recreate so that the new instance does not recreate itself
        // again.
        if (AppConstants.needsRecreate) {
            AppConstants.needsRecreate = false;
            recreate();
        }
        // Builds the pager on return when the permission was granted outside the request dialog,
        // for example from the system settings screen.
        if (hasStoragePermission() && !pagerInitialized) {
            setupViewPager();
        }
    }

    /** Opens the selection bar of a grid's long press over this screen. */
    public SelectionMode startSelectionMode(SelectionMode.SelectionModeCallback callback) {
        return SelectionMode.start(this, callback);
    }

    /**
     * Clears the highlight of every tab icon and label; callers then select exactly one tab and
     * move the pager to its page.
     */
    public final void resetTabSelection() {
        photoIcon.setSelected(false);
        albumIcon.setSelected(false);
        videoIcon.setSelected(false);
        allIcon.setSelected(false);
        allLabel.setTextColor(getResources().getColor(R.color.txt_unselected));
        albumLabel.setTextColor(getResources().getColor(R.color.txt_unselected));
        photoLabel.setTextColor(getResources().getColor(R.color.txt_unselected));
        videoLabel.setTextColor(getResources().getColor(R.color.txt_unselected));
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Four pages, matching getItem, whose default branch serves position 3.
            return 4;
        }

        /** The pages in the order of the tabs: All, Albums, Photos, Videos. */
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for pages that are not already in the fragment
            // manager, so each case makes a new fragment.
            switch (position) {
                case 0:
                    return new AllMediaFragment();
                case 1:
                    return new AlbumsFragment();
                case 2:
                    return new PhotosFragment();
                default:
                    return new VideosFragment();
            }
        }

    }
}
