/*
 * Tests the main screen and what it leads to: the storage permission flow, the four-page pager
 * with its tabs and header buttons, the media grids with their selection bar (share, select all,
 * hide, delete), the exit screen, the rating dialog and the app-open ad manager. Much of the
 * observed state is static (MainActivity.viewPager, the adapters' items and actionMode, AppFlow's
 * flow), so setUp clears it before each test. startGranted grants storage, starts the app and
 * waits for the media scan to fill PhotoGridAdapter.items; grid and cell then find a page's
 * RecyclerView and lay it out so its rows can be clicked. Dialog and rating helpers click a button
 * and run the main looper so the work it posts has happened before the next assertion.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.media.gallery.app.ui.AlbumsFragment;
import com.media.gallery.app.ui.AllMediaFragment;
import com.media.gallery.app.ui.PhotosFragment;
import com.media.gallery.app.ui.VideosFragment;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.gallery.HiddenAlbums;
import app.gallery.PhotoGridAdapter;
import app.gallery.VideoFolderAdapter;
import common.PermissionSettingsDialog;
import engagement.AppFlow;
import ga.g_2;
import helpers.ActivityUtils;
import helpers.AppUtils;
import storage.FolderNameUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application from TestApp.host(); shadowOf(app) reads the activities that screens start
     * with the application context.
     */
    Application app;

    @Before
    public void setUp() {
        app = TestApp.host();
        // These statics outlive a test; a leftover items list would let startGranted's wait pass
        // before the new scan, and a leftover actionMode would make selection tests see an old
        // bar.
        AppFlow.INSTANCE.flow = null;
        PhotoGridAdapter.actionMode = null;
        VideoFolderAdapter.actionMode = null;
        PhotoGridAdapter.items = null;
    }

    /** Starts the app with storage granted and waits for the media scan's lists. */
    MainActivity startGranted() throws Exception {
        TestApp.grantStorage();
        MainActivity main = (MainActivity) TestApp.start();
        // The scan runs off the main thread; items turning non-null is the sign that it has
        // delivered its lists.
        TestApp.waitFor(() -> PhotoGridAdapter.items != null);
        return main;
    }

    static RecyclerView grid(MainActivity main, Class<? extends Fragment> page) {
        // The page's fragment is found by type among the support fragments, and its root view is
        // the grid; null comes back if no such page is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    /** The grid's cell at position, laid out as the screen would. */
    static View cell(RecyclerView grid, int position) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind its visible rows;
        // without it findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Some dialogs are AndroidX AlertDialogs and others the platform's, so the latest one is
        // cast to whichever it is; both expose getButton.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startReachesTheFourTabsOnAll() throws Exception {
        MainActivity main = startGranted();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The four pages are attached in tab order All, Albums, Photos, Videos, and the title
        // starts at All.
        assertEquals(4, MainActivity.viewPager.getAdapter().getCount());
        assertTrue(pages.get(0) instanceof AllMediaFragment);
        assertTrue(pages.get(1) instanceof AlbumsFragment);
        assertTrue(pages.get(2) instanceof PhotosFragment);
        assertTrue(pages.get(3) instanceof VideosFragment);
        assertEquals("All", main.titleText.getText().toString());
    }

    @Test
    public void firstStartAsksForStorageAndBuildsThePagerOnceGranted() throws Exception {
        // Storage is not granted, so starting only asks for write permission and leaves the pager
        // unbuilt until the grant arrives.
        MainActivity main = (MainActivity) TestApp.start();
        assertFalse(main.pagerInitialized);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        TestApp.grantStorage();
        main.onRequestPermissionsResult(1, main.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(main.pagerInitialized);
    }

    @Test
    public void deniedWithRationaleAsksAgainOrCloses() throws Exception {
        MainActivity main = (MainActivity) TestApp.start();
        // With a rationale due, a denial shows an explanation dialog; its positive button asks
        // again, which records a new request, and its negative button closes the screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(1, main.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        Object first = shadowOf(main).getLastRequestedPermission();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        main.onRequestPermissionsResult(1, main.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedForGoodLeadsToSettingsAndAGrantThereIsPickedUpOnResume() throws Exception {
        MainActivity main = (MainActivity) TestApp.start();
        // Without a rationale a denial counts as permanent: the settings dialog opens the app's
        // details page, and the grant made there is picked up in onResume.
        main.onRequestPermissionsResult(1, main.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionSettingsDialog);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        TestApp.grantStorage();
        instrumentation.callActivityOnResume(main);
        assertTrue(main.pagerInitialized);
    }

    @Test
    public void tabsListTheDevicesPicturesAndVideos() throws Exception {
        TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        TestApp.picture("DCIM/Camera/b.png", Color.GREEN);
        // The second argument is the video length in milliseconds: 65000 ms is 65 seconds, shown
        // as 01:05.
        TestApp.video("Movies/v.mp4", 65000);
        // Upper-case extensions are counted too, giving three pictures and two videos, five items
        // on All.
        TestApp.picture("DCIM/Camera/CAMERA_0001.JPG", Color.BLUE);
        TestApp.video("Movies/CLIP.MP4", 65000);
        MainActivity main = startGranted();
        assertEquals(5, grid(main, AllMediaFragment.class).getAdapter().getItemCount());
        RecyclerView videos = grid(main, VideosFragment.class);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("01:05", ((TextView) cell(videos, 0).findViewById(R.id.tv_duration)).getText().toString());
        main.findViewById(R.id.ll_photo).performClick();
        assertEquals(3, grid(main, PhotosFragment.class).getAdapter().getItemCount());
        assertEquals(3, PhotoGridAdapter.items.size());
    }

    @Test
    public void tabsChangePageAndTitleAndTheHeaderOpensItsScreens() throws Exception {
        MainActivity main = startGranted();
        main.findViewById(R.id.ll_album).performClick();
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals("Albums", main.titleText.getText().toString());
        main.findViewById(R.id.ll_video).performClick();
        assertEquals(3, MainActivity.viewPager.getCurrentItem());
        assertTrue(main.videoIcon.isSelected());
        // Back on any page other than All returns to All instead of leaving, and moves the
        // selected icon with it.
        main.onBackPressed();
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals("All", main.titleText.getText().toString());
        assertTrue(main.allIcon.isSelected() && !main.videoIcon.isSelected());
        main.findViewById(R.id.ll_photo).performClick();
        main.findViewById(R.id.ll_all).performClick();
        main.findViewById(R.id.ll_photo).performClick();
        assertTrue(main.photoIcon.isSelected() && !main.allIcon.isSelected());
        // Header buttons and the screens they start, in the same order; started keeps the last
        // intent so the hidden button's type extra can be checked after the loop.
        int[] buttons = {R.id.collage_icon, R.id.iv_setting, R.id.iv_saved, R.id.iv_hidden};
        Class<?>[] screens = {CollageActivity.class, SettingActivity.class, Saved_Activity.class, PatternLockActivity.class};
        Intent started = null;
        for (int i = 0; i < buttons.length; i++) {
            TestApp.tapWord(main, buttons[i]);
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        assertEquals("open", started.getStringExtra("type"));
    }

    /** Picks an item of the photo grid's selection bar. */
    static void pick(PhotoGridAdapter adapter, int item) {
        // Calls the adapter's action callback directly with the menu item from the open bar's
        // menu; the bar must already be open, or actionMode is null.
        adapter.actionCallback.onActionItemClicked(PhotoGridAdapter.actionMode,
                PhotoGridAdapter.actionMode.actionMode.getMenu().findItem(item));
    }

    /** Long-presses the first picture on the All page, which opens the selection bar. */
    static PhotoGridAdapter selectFirst(MainActivity main) {
        RecyclerView all = grid(main, AllMediaFragment.class);
        // A long press on the first row starts selection with that item selected and opens the
        // bar.
        cell(all, 0).performLongClick();
        return (PhotoGridAdapter) all.getAdapter();
    }

    @Test
    public void selectionBarInPhotosShowsEachActionWithItsWordAndATapOnTheWordActs() throws Exception {
        TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        TestApp.picture("DCIM/Camera/b.jpg", Color.BLUE);
        MainActivity main = startGranted();
        main.findViewById(R.id.ll_photo).performClick();
        RecyclerView photos = grid(main, PhotosFragment.class);
        PhotoGridAdapter adapter = (PhotoGridAdapter) photos.getAdapter();
        cell(photos, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PhotoGridAdapter.actionMode);
        // A tap while the bar is open toggles the item: the first tap adds it, the second removes
        // it again.
        cell(photos, 1).performClick();
        assertEquals(2, adapter.selected.size());
        cell(photos, 1).performClick();
        assertEquals(1, adapter.selected.size());
        int[] actions = {R.id.ic_share, R.id.ic_selectall, R.id.ic_lock, R.id.ic_delete};
        String[] words = {"Share via", "Select all", "Hide", "Delete"};
        for (int i = 0; i < actions.length; i++) {
            TextView action = main.findViewById(actions[i]);
            assertTrue(action.isShown());
            assertEquals(words[i], action.getText().toString());
        }
        TextView selectAll = main.findViewById(R.id.ic_selectall);
        // The Select all action's top drawable is compared by instance to show that the icon
        // changes once everything is selected.
        Drawable someSelected = selectAll.getCompoundDrawables()[1];
        TestApp.tap(selectAll);
        assertEquals(2, adapter.selected.size());
        assertNotSame(someSelected, selectAll.getCompoundDrawables()[1]);
        TestApp.tap(main.findViewById(R.id.ic_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        TestApp.tap(main.findViewById(R.id.ic_delete));
        assertEquals(main.getString(R.string.delete_question),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Switching to the All tab closes the open bar and clears the static actionMode.
        main.findViewById(R.id.ll_all).performClick();
        assertNull(PhotoGridAdapter.actionMode);
    }

    @Test
    public void videosShareAsVideosAndDeleteAsksThenDeletesTheFiles() throws Exception {
        File video = TestApp.video("Movies/v.mp4", 3000);
        MainActivity main = startGranted();
        main.findViewById(R.id.ll_video).performClick();
        RecyclerView videos = grid(main, VideosFragment.class);
        cell(videos, 0).performLongClick();
        VideoFolderAdapter adapter = (VideoFolderAdapter) videos.getAdapter();
        adapter.actionModeCallback.onActionItemClicked(VideoFolderAdapter.actionMode,
                VideoFolderAdapter.actionMode.actionMode.getMenu().findItem(R.id.ic_share));
        assertEquals("video/*", shadowOf(app).getNextStartedActivity().getType());
        adapter.actionModeCallback.onActionItemClicked(VideoFolderAdapter.actionMode,
                VideoFolderAdapter.actionMode.actionMode.getMenu().findItem(R.id.ic_delete));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The bar closes once the deletion has finished, so its clearing is what the test waits
        // for before checking the file and list.
        TestApp.waitFor(() -> VideoFolderAdapter.actionMode == null);
        assertFalse(video.exists());
        assertEquals(0, VideoFolderAdapter.items.size());
        assertNull(VideoFolderAdapter.actionMode);
    }

    @Test
    public void deleteOnPhotosShowsOnAllAndAlbumsWhenTheyComeIntoView() throws Exception {
        File rose = TestApp.picture("DCIM/Camera/rose.jpg", Color.RED);
        // Only the newest picture, rose, is selected by the long press on the first row, leaving
        // tulip as the one remaining item.
        TestApp.picture("DCIM/Camera/tulip.jpg", Color.YELLOW).setLastModified(0);
        MainActivity main = startGranted();
        main.findViewById(R.id.ll_photo).performClick();
        RecyclerView photos = grid(main, PhotosFragment.class);
        cell(photos, 0).performLongClick();
        pick((PhotoGridAdapter) photos.getAdapter(), R.id.ic_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(() -> PhotoGridAdapter.items.size() == 1);
        assertFalse(rose.exists());
        main.findViewById(R.id.ll_all).performClick();
        // The All page and the Camera album reflect the deletion made on Photos once they come
        // into view.
        TestApp.waitFor(() -> PhotoGridAdapter.items.size() == 1);
        assertEquals(1, grid(main, AllMediaFragment.class).getAdapter().getItemCount());
        main.findViewById(R.id.ll_album).performClick();
        assertEquals(1, HiddenAlbums.albumMap.get("Camera").size());
    }

    @Test
    public void deleteWithNothingSelectedOnlyShowsAToast() throws Exception {
        TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        MainActivity main = startGranted();
        PhotoGridAdapter adapter = selectFirst(main);
        // Clearing the selection after the bar opened leaves it open with nothing chosen, so
        // delete only shows a toast and deletes nothing.
        adapter.selected.clear();
        pick(adapter, R.id.ic_delete);
        assertEquals("Select photos to delete", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PhotoGridAdapter.items.size());
    }

    @Test
    public void hideWithAnswerAndPatternMovesTheFileIntoTheHiddenFolderEvenIfTheBarClosesMeanwhile() throws Exception {
        File picture = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        // A stored security answer and a set pattern let hiding go ahead without sending the user
        // to the pattern lock first.
        AppUtils.putString(app, "ANS", "blue");
        AppUtils.putBoolean(app, "isPatternPwdSet", true);
        MainActivity main = startGranted();
        PhotoGridAdapter adapter = selectFirst(main);
        pick(adapter, R.id.ic_lock);
        // The hiding is held until the user has closed the bar.
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is captured in held instead of run, so the bar can be closed before the
        // hiding task runs.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        PhotoGridAdapter.actionMode.finish();
        // Running the held task after the bar closed still moves the file into the hidden folder
        // under its own name and empties the list.
        held.get(0).run();
        TestApp.waitFor(() -> PhotoGridAdapter.items.isEmpty());
        assertFalse(picture.exists());
        assertTrue(new File(FolderNameUtils.getHiddenFolder(app), "a.jpg").exists());
        assertEquals(0, PhotoGridAdapter.items.size());
    }

    @Test
    public void hideWithoutSecurityLeadsToThePatternLock() throws Exception {
        TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        MainActivity main = startGranted();
        PhotoGridAdapter adapter = selectFirst(main);
        pick(adapter, R.id.ic_lock);
        // With no security set, hiding asks through two dialogs in turn, and accepting both starts
        // the pattern lock screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PatternLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnAllOpensTheExitScreenWhoseAdAreaHidesAndYesCloses() throws Exception {
        MainActivity main = startGranted();
        main.onBackPressed();
        ExitActivity exit = (ExitActivity) TestApp.next();
        // No ad is loaded, so the exit screen's large ad area stays hidden.
        assertEquals(View.GONE, exit.tempBigLayout.getVisibility());
        exit.noButton.performClick();
        assertTrue(exit.isFinishing());
        // No closes only the exit screen, so back on the still-running main screen opens a new
        // one.
        main.onBackPressed();
        ExitActivity again = (ExitActivity) TestApp.next();
        again.yesButton.performClick();
        assertTrue(again.isFinishing());
    }

    /** Answers the rating dialog shown over the screen with the button which. */
    static void answerRating(FragmentActivity screen, int which) {
        // The rating dialog is a dialog fragment added through a transaction, so the looper is run
        // before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        g_2.RateDialog dialog = (g_2.RateDialog) screen.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG");
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateInSettingsBringsThePromptOnBackAndLaterTheExitScreen() throws Exception {
        MainActivity main = startGranted();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = (SettingActivity) TestApp.next();
        settings.findViewById(R.id.rateApp).performClick();
        // Agreeing to rate opens a view intent, which the test takes as the store page.
        answerRating(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        settings.onBackPressed();
        main.onBackPressed();
        // After rating from the settings, the next back on All shows the rating prompt instead of
        // the exit screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        answerRating(main, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once the prompt has been answered, back no longer shows it and opens the exit screen
        // directly.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG"));
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appOpenAdIsAskedForOnForegroundAndSkippedAfterAShare() throws Exception {
        // The manager belongs to the application object and reacts to process lifecycle events.
        AppOpenManager manager = ((AppApplication) app).appOpenManager;
        final List<Activity> shown = new ArrayList<>();
        MainActivity main = startGranted();
        // The process lifecycle of the app alone: earlier tests' managers still observe the shared one.
        LifecycleRegistry process = new LifecycleRegistry(main);
        process.addObserver(manager);
        process.setCurrentState(Lifecycle.State.RESUMED);
        AppOpenAd.AppOpenAdLoadCallback first = manager.loadCallback;
        assertNotNull(first);
        process.setCurrentState(Lifecycle.State.CREATED);
        process.setCurrentState(Lifecycle.State.RESUMED);
        // The stand-in never fills, so each return to the foreground asks again.
        assertNotSame(first, manager.loadCallback);
        // This ad records each activity it is asked to show on, so shown counts the showings.
        manager.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                shown.add(activity);
            }
        };
        // After a share the next return to the foreground shows nothing; round 0 expects no
        // showing and round 1 expects one, so the skip covers a single return.
        ActivityUtils.onShareStarted();
        for (int round = 0; round < 2; round++) {
            process.setCurrentState(Lifecycle.State.CREATED);
            process.setCurrentState(Lifecycle.State.RESUMED);
            assertEquals(round, shown.size());
        }
    }

    @Test
    public void happyMomentExtraShowsTheRatingDialog() throws Exception {
        TestApp.grantStorage();
        // The extra that a saved collage sends back to the main screen makes the rating dialog
        // appear once the looper has run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("happy_moment_key", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG"));
    }
}
