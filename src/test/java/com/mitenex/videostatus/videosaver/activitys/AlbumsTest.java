/*
 * Robolectric tests of the albums tab and the album screen it opens. Before each test,
 * openAlbumsTab seeds external storage with three dated camera pictures, a Zoo folder holding a
 * picture and a video, single-picture Art and Beach folders and a text-only Documents folder. It
 * then starts the app through TestApp and switches to the Albums tab. The tests drive clicks, long
 * presses and dialog buttons, use TestApp.idle and waitFor to let background work post back, and
 * check adapters, files on disk and stored preferences.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.media.gallery.app.ui.AlbumsFragment;
import com.media.gallery.app.ui.AllMediaFragment;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.gallery.AlbumAdapter;
import app.gallery.HiddenAlbums;
import app.gallery.PhotoGridAdapter;
import helpers.AppUtils;
import model.MediaItem;
import storage.FolderNameUtils;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * The camera pictures in creation order; c2 gets the latest modification time.
     */
    File[] camera = new File[3];
    MainActivity main;
    AlbumsFragment tab;

    /** Starts the app on folders of files and opens the Albums tab. */
    @Before
    public void openAlbumsTab() throws Exception {
        // host runs before any file is written or activity built, so the providers are in place
        // when the app first queries them.
        TestApp.host();
        TestApp.grantStorage();
        for (int i = 0; i < 3; i++) {
            camera[i] = TestApp.picture("DCIM/Camera/c" + i + ".jpg", Color.RED);
            // Times a minute apart, c0 at 1,600,000,000,000 ms and c2 at 1,600,000,120,000 ms, fix
            // the newest-first order c2, c1, c0 that a later test checks.
            camera[i].setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        TestApp.picture("Pictures/Zoo/z.jpg", Color.GREEN);
        // The video gives Zoo two media files, ranking it after Camera, and the retriever reports
        // it as five seconds long.
        TestApp.video("Pictures/Zoo/z.mp4", 5000);
        TestApp.picture("Pictures/Art/a.png", Color.BLUE);
        TestApp.picture("Pictures/Beach/b.jpg", Color.YELLOW);
        // A folder with no picture or video; the first test expects the tab to list only four
        // albums, so this folder stays out.
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        new File(documents, "notes.txt").createNewFile();
        main = (MainActivity) TestApp.start();
        main.findViewById(R.id.ll_album).performClick();
        TestApp.idle();
        // The last AlbumsFragment found becomes tab; the tests assume the switch above created
        // one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumsFragment) {
                tab = (AlbumsFragment) fragment;
            }
        }
        // Waits up to 100 idle rounds for the folder scan to fill the adapter.
        TestApp.waitFor(() -> tab.adapter.getItemCount() > 0);
    }

    /**
     * Confirms the most recent dialog with its positive button and lets the work it starts run.
     */
    static void yes() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    /** Taps an album on the tab and builds the album screen it opens. */
    InnerPhotoAlubActivity openAlbum(int position) throws Exception {
        // TestApp.next builds the activity the click started, so the cast fails if that was not
        // the album screen.
        MainActivityTest.cell(tab.albumList, position).performClick();
        return (InnerPhotoAlubActivity) TestApp.next();
    }

    @Test
    public void tabListsOneAlbumPerMediaFolderMostFilesFirstThenByName() {
        // Camera's 3 files put it first and Zoo's 2 come next; Art and Beach, with 1 each, fall
        // back to name order.
        assertEquals(Arrays.asList("Camera", "Zoo", "Art", "Beach"),
                Arrays.asList(tab.adapter.folderNames));
        View first = MainActivityTest.cell(tab.albumList, 0);
        assertEquals("Camera", ((TextView) first.findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.tv_album_count)).getText().toString());
    }

    @Test
    public void albumOpensNewestFirstEachFileOpensTheSlideshowAtItsPlaceAndBackReturns() throws Exception {
        InnerPhotoAlubActivity album = openAlbum(0);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        ArrayList<String> names = new ArrayList<>();
        for (MediaItem item : album.adapter.items) {
            names.add(item.name);
        }
        // Newest first by modification time, following the seeded timestamps.
        assertEquals(Arrays.asList("c2.jpg", "c1.jpg", "c0.jpg"), names);
        assertEquals(View.GONE, album.adContainer.getVisibility());
        assertEquals(View.GONE, album.adPlaceholder.getVisibility());

        MainActivityTest.cell(album.recyclerView, 1).performClick();
        // Only the intent is checked and the slideshow is not built, yet the click has already set
        // its static list and position to c1.
        Intent slideshow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), slideshow.getComponent().getClassName());
        assertEquals("c1.jpg", SlideShowActivity.mediaItems.get(SlideShowActivity.currentPosition).name);

        // Every ImageButton in the toolbar is clicked, which takes in its navigation button.
        Toolbar toolbar = album.findViewById(R.id.toolbar1);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(album.isFinishing());
    }

    @Test
    public void anAlbumWithAVideoSharesAsAnyType() throws Exception {
        // Position 1 is Zoo, the album that mixes a picture and a video.
        InnerPhotoAlubActivity album = openAlbum(1);
        MainActivityTest.cell(album.recyclerView, 0).performLongClick();
        album.findViewById(R.id.ic_selectall).performClick();
        album.findViewById(R.id.ic_share).performClick();
        // With a video among the shared files, the share uses the wildcard type rather than an
        // image type.
        assertEquals("*/*", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void albumSelectionSharesSelectsAllAndDeletesThroughTheMediaStoreUntilEmpty() throws Exception {
        InnerPhotoAlubActivity album = openAlbum(0);
        MainActivityTest.cell(album.recyclerView, 0).performLongClick();
        // A long press starts selection mode, which the adapter exposes through its static
        // actionMode.
        assertNotNull(AlbumAdapter.actionMode);
        album.findViewById(R.id.ic_selectall).performClick();
        assertEquals(3, album.adapter.selectedItems.size());

        album.findViewById(R.id.ic_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        album.findViewById(R.id.ic_delete).performClick();
        // The media store asks the user; the answer comes back under the request's code.
        ShadowActivity.IntentSenderRequest consent = shadowOf(album).getLastIntentSenderRequest();
        // The cancelled answer is checked first: it must leave every file in place.
        album.onActivityResult(consent.requestCode, Activity.RESULT_CANCELED, null);
        TestApp.idle();
        assertTrue(camera[0].exists());
        album.onActivityResult(consent.requestCode, Activity.RESULT_OK, null);
        // After the OK answer the files are removed in the background; the emptied adapter shows
        // the empty view and ends selection mode.
        TestApp.waitFor(() -> album.adapter.getItemCount() == 0);
        for (File file : camera) {
            assertFalse(file.exists());
        }
        assertEquals(0, album.adapter.getItemCount());
        assertEquals(View.VISIBLE, InnerPhotoAlubActivity.emptyView.getVisibility());
        assertNull(AlbumAdapter.actionMode);
    }

    @Test
    public void hideAsksForTheSecuritySetUpFirstThenMovesTheFileIntoTheHiddenFolder() throws Exception {
        InnerPhotoAlubActivity album = openAlbum(0);
        MainActivityTest.cell(album.recyclerView, 0).performLongClick();
        // With no security answer stored, lock confirms, then offers the set-up dialog and starts
        // the pattern screen, leaving the file where it was.
        album.findViewById(R.id.ic_lock).performClick();
        yes();
        android.app.AlertDialog security = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(album.getString(R.string.security_message_1), shadowOf(security).getMessage().toString());
        security.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(PatternLockActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera[2].exists());

        // With an answer and the pattern flag stored, the same steps now move the selected file.
        AppUtils.putString(album, "ANS", "red");
        AppUtils.putBoolean(album, "isPatternPwdSet", true);
        album.findViewById(R.id.ic_lock).performClick();
        yes();
        TestApp.waitFor(() -> album.adapter.getItemCount() == 2);
        // Cell 0 is c2, the newest file, so that is the one expected in the hidden folder.
        File hidden = new File(FolderNameUtils.getHiddenFolder(album), "c2.jpg");
        assertFalse(camera[2].exists());
        assertTrue(hidden.exists());
        // The hidden path is stored as a key whose value is the file's original location.
        assertEquals(camera[2].getAbsolutePath(), AppUtils.getString(album, hidden.getAbsolutePath()));
        assertEquals(2, album.adapter.getItemCount());
        assertNull(AlbumAdapter.actionMode);
    }

    @Test
    public void albumComesBackFromTheSlideshowWithoutItsDeletedFile() throws Exception {
        // Position 3 is Beach, an album with a single picture.
        InnerPhotoAlubActivity album = openAlbum(3);
        MainActivityTest.cell(album.recyclerView, 0).performClick();
        // Pausing and resuming by hand mirror the album going behind the slideshow and coming
        // back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(album);
        SlideShowActivity slides = (SlideShowActivity) TestApp.next();
        slides.findViewById(R.id.tvDelete).performClick();
        yes();
        TestApp.waitFor(slides::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(album);
        // Measuring and laying out at 1080 by 1920 makes the list bind its current rows, so a
        // child count of 0 shows it really emptied.
        album.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        album.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(0, album.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, InnerPhotoAlubActivity.emptyView.getVisibility());
    }

    @Test
    public void hidingAllOfAnAlbumShowsItsEmptyView() throws Exception {
        // Set-up is marked done before the album opens, so lock hides the file at once.
        AppUtils.putString(main, "ANS", "red");
        AppUtils.putBoolean(main, "isPatternPwdSet", true);
        InnerPhotoAlubActivity album = openAlbum(3);
        MainActivityTest.cell(album.recyclerView, 0).performLongClick();
        album.findViewById(R.id.ic_lock).performClick();
        yes();
        TestApp.waitFor(() -> album.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, InnerPhotoAlubActivity.emptyView.getVisibility());
    }

    @Test
    public void tabSelectionDeletesTheChosenAlbumsAndAnEmptySelectionOnlyWarns() throws Exception {
        // A long press on Art starts selection and a tap on Beach adds it; deleting both leaves
        // Camera and Zoo.
        MainActivityTest.cell(tab.albumList, 2).performLongClick();
        MainActivityTest.cell(tab.albumList, 3).performClick();
        main.findViewById(R.id.ic_delete).performClick();
        yes();
        TestApp.waitFor(() -> tab.adapter.getItemCount() == 2);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/Art/a.png").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures/Beach/b.jpg").exists());
        assertEquals(Arrays.asList("Camera", "Zoo"), Arrays.asList(tab.adapter.folderNames));
        assertNull(HiddenAlbums.actionMode);

        MainActivityTest.cell(tab.albumList, 0).performLongClick();
        // Select all toggles: the first press selects both albums, and the second clears them and
        // closes the action mode.
        main.findViewById(R.id.ic_selectall).performClick();
        assertEquals(Arrays.asList("Camera", "Zoo"), tab.adapter.selected);
        main.findViewById(R.id.ic_selectall).performClick();
        assertNull(HiddenAlbums.actionMode);
        // The menu handler is called directly because the action mode is closed; with nothing
        // selected it only warns and deletes nothing.
        tab.adapter.actionCallback.onActionItemClicked(null, new RoboMenuItem(R.id.ic_delete));
        assertEquals(main.getString(R.string.select_album_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Zoo/z.jpg").exists());
    }

    @Test
    public void unselectingTheLastAlbumEndsSelectionMode() {
        // A long press selects Zoo; tapping it again empties the selection, and that turns
        // selection mode off.
        MainActivityTest.cell(tab.albumList, 1).performLongClick();
        assertTrue(tab.adapter.selectionMode);
        MainActivityTest.cell(tab.albumList, 1).performClick();
        assertFalse(tab.adapter.selectionMode);
        assertNull(HiddenAlbums.actionMode);
    }

    @Test
    public void filesHiddenFromTheAllTabLeaveTheAlbumsTab() throws Exception {
        AppUtils.putString(main, "ANS", "red");
        AppUtils.putBoolean(main, "isPatternPwdSet", true);
        main.findViewById(R.id.ll_all).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllMediaFragment) {
                // The All tab's fragment view is itself the list, and a long press on its first
                // cell starts selection.
                MainActivityTest.cell((RecyclerView) fragment.getView(), 0).performLongClick();
            }
        }
        main.findViewById(R.id.ic_selectall).performClick();
        main.findViewById(R.id.ic_lock).performClick();
        yes();
        // The All tab's list emptying means every seeded picture and video was hidden.
        TestApp.waitFor(() -> PhotoGridAdapter.items.isEmpty());
        main.findViewById(R.id.ll_album).performClick();
        // With all media moved into the hidden folder, the albums tab has nothing left to list.
        assertEquals(0, tab.adapter.getItemCount());
    }
}
