/*
 * Drives the collage maker and the saved-collages screen from the main screen, the way a user
 * reaches them. The helpers build on one another: main() seeds pictures and starts the app,
 * frames(position) walks from the main screen to a frame screen, picker() builds the image picker
 * that the frame screen launched for a result, and place() picks images there and hands the result
 * back. Saved collages live in a Gallery folder under the public Downloads directory, which
 * saved() fills. Tests rely on TestApp.next() returning the activity started by the click just
 * before it.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;
import com.mitenex.videostatus.videosaver.services.PhotoAlbumService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.gallery.SavedVideosAdapter;
import state.GalleryState;
import storage.FolderNameUtils;

/** The collage maker and the saved collages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * The folder that saving a collage writes into and that Saved_Activity lists; both this and
     * saved() build the same path each call.
     */
    static File gallery() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery");
    }

    /**
     * Order matters: host and storage grant come before the pictures are written, and the pictures
     * before start, so the scan on start sees them. The result is two folders, Camera with four
     * images IMG_0..IMG_3 and Trip with one, which the picker tests count on.
     */
    static MainActivity main() throws Exception {
        TestApp.host();
        TestApp.grantStorage();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colors.length; i++) {
            TestApp.picture("DCIM/Camera/IMG_" + i + ".jpg", colors[i]);
        }
        // Sets the Trip picture's modification time to the epoch, so its time differs from the
        // Camera pictures just written.
        TestApp.picture("Pictures/Trip/trip.png", Color.CYAN).setLastModified(0);
        return (MainActivity) TestApp.start();
    }

    /** An image in the saved collages' folder. */
    static void saved(String name) throws Exception {
        // The Gallery folder may not exist yet in a fresh test, so it is created before anything
        // is moved in.
        gallery().mkdirs();
        // The picture is drawn under tmp and then renamed into the gallery, so the gallery only
        // ever receives the finished file.
        TestApp.picture("tmp/" + name, Color.RED).renameTo(new File(gallery(), name));
    }

    static void click(RecyclerView list, int position) throws Exception {
        // A RecyclerView only holds view holders for bound, laid-out rows; scrolling and idling
        // first makes findViewHolderForAdapterPosition return a holder for the requested position
        // instead of null.
        list.scrollToPosition(position);
        TestApp.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** From the main screen's collage button to the frame at position, which asks for its images. */
    static Frames_Activity frames(int position) throws Exception {
        // Each call to main() starts a fresh main screen; the collage button's started activity is
        // then fetched with next().
        main().findViewById(R.id.linear_collage).performClick();
        CollageActivity collage = (CollageActivity) TestApp.next();
        click(collage.findViewById(R.id.rv_frames), position);
        return (Frames_Activity) TestApp.next();
    }

    static SelectImagesActivity picker(Frames_Activity frames) throws Exception {
        // Robolectric records, but does not launch, activities started for a result, so the picker
        // is built by hand from the recorded intent, keeping its extras such as frame_number.
        Intent pick = shadowOf(frames).getNextStartedActivityForResult().intent;
        SelectImagesActivity picker = Robolectric.buildActivity(SelectImagesActivity.class, pick).setup().get();
        // Idling lets the picker finish loading its folders before a test reads the grids.
        TestApp.idle();
        return picker;
    }

    static GridView grid(SelectImagesActivity picker, String tag) {
        // Clicks add fragments through pending transactions; running them first makes the fragment
        // findable by its tag. The fragment's root view is the GridView itself.
        picker.getFragmentManager().executePendingTransactions();
        return (GridView) picker.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Picks the first count images of the Camera folder and hands the result back. */
    static void place(Frames_Activity frames, int count) throws Exception {
        SelectImagesActivity picker = picker(frames);
        // Folder position 0 is the Camera folder with four images, as
        // pickingFillsTheStripAndReturnsThePaths shows.
        grid(picker, "FOLDER_FRAGMENT").performItemClick(null, 0, 0);
        GridView images = grid(picker, "IMAGES_FRAGMENT");
        for (int i = 0; i < count; i++) {
            images.performItemClick(null, i, i);
        }
        // The tick button sets the picker's result; it is then delivered to the frame screen as
        // onActivityResult would be, using the picker's own intent as the request, and idling lets
        // the frames load the images.
        picker.findViewById(R.id.buttonTick).performClick();
        shadowOf(frames).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.idle();
    }

    @Test
    public void framesGridOpensTheFrameForItsCount() throws Exception {
        main().findViewById(R.id.linear_collage).performClick();
        CollageActivity collage = (CollageActivity) TestApp.next();
        RecyclerView grid = collage.findViewById(R.id.rv_frames);
        // One grid cell per entry of frameNumbers; with no ad loaded, the ad container and loading
        // view stay hidden.
        assertEquals(collage.frameNumbers.length, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, collage.adContainer.getVisibility());
        assertEquals(View.GONE, collage.loadingView.getVisibility());
        // Position 3 opens the frame for four images, so here the frame number is the position
        // plus one, and the picker receives the same number.
        click(grid, 3);
        Frames_Activity frames = (Frames_Activity) TestApp.next();
        assertEquals(4, frames.getIntent().getIntExtra("frame_number", 0));
        assertEquals(4, picker(frames).frameNumber);
    }

    @Test
    public void aTapOnTheWordBackClosesEachCollageScreen() throws Exception {
        // The saved screen is opened first and the collage screen after it, both from the same
        // main screen, so all four screens are alive at once.
        MainActivity main = main();
        main.findViewById(R.id.iv_saved).performClick();
        Activity saved = TestApp.next();
        main.findViewById(R.id.linear_collage).performClick();
        CollageActivity collage = (CollageActivity) TestApp.next();
        click(collage.findViewById(R.id.rv_frames), 0);
        Frames_Activity frames = (Frames_Activity) TestApp.next();
        // The back word is tapped on each screen in turn, from the picker outward, and each must
        // be finishing afterwards; the class name in the message shows which one failed.
        Activity[] screens = {picker(frames), frames, collage, saved};
        for (Activity screen : screens) {
            TestApp.tapWord(screen, R.id.iv_back);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void pickingFillsTheStripAndReturnsThePaths() throws Exception {
        // frames(2) opens the three-image frame; the two folders are Camera and Trip from main().
        SelectImagesActivity picker = picker(frames(2));
        GridView folders = grid(picker, "FOLDER_FRAGMENT");
        assertEquals(2, folders.getAdapter().getCount());
        folders.performItemClick(null, 0, 0);
        GridView images = grid(picker, "IMAGES_FRAGMENT");
        assertEquals(4, images.getAdapter().getCount());
        // Four taps on a three-slot strip: the fourth is not added, so the strip and the count
        // text both stop at 3/3.
        for (int i = 0; i < 4; i++) {
            images.performItemClick(null, i, i);
        }
        // Three frames take three images; the remove button takes one back.
        assertEquals(3, picker.selectedPhotosContainer.getChildCount());
        assertEquals("3/3 " + picker.getString(R.string.image_selected), picker.imageCountText.getText().toString());
        picker.selectedPhotosContainer.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertEquals(2, picker.selectedImages.size());
        assertEquals("2/3 " + picker.getString(R.string.image_selected), picker.imageCountText.getText().toString());
        // Back from a folder's images pops to the folders (Robolectric's Activity.onBackPressed
        // only finishes, so the pop is done here as Android would).
        picker.getFragmentManager().popBackStackImmediate();
        assertTrue(picker.getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT").isVisible());
        // Going back from the folders cancels the picker but still returns the two remaining paths
        // under imagePathList.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals(2, shadowOf(picker).getResultIntent().getStringArrayListExtra("imagePathList").size());
    }

    @Test
    public void pickerKeepsFoldersOfOneNameApart() throws Exception {
        // A second folder also named Camera, under Pictures; the picker lists it separately, so
        // there are three folders, and position 1 holds only its one image.
        TestApp.picture("Pictures/Camera/p.jpg", Color.MAGENTA).setLastModified(1000);
        SelectImagesActivity picker = picker(frames(2));
        GridView folders = grid(picker, "FOLDER_FRAGMENT");
        assertEquals(3, folders.getAdapter().getCount());
        folders.performItemClick(null, 1, 1);
        assertEquals(1, grid(picker, "IMAGES_FRAGMENT").getAdapter().getCount());
    }

    @Test
    public void pickerClosesWithoutReadPermission() throws Exception {
        // Storage is not granted here, so the picker asks for permission as soon as it is set up.
        TestApp.host();
        SelectImagesActivity picker = Robolectric.buildActivity(SelectImagesActivity.class,
                new Intent().putExtra("frame_number", 2)).setup().get();
        assertNotNull(shadowOf(picker).getLastRequestedPermission());
        // A result of -1 is PERMISSION_DENIED for the read permission, under request code 1; the
        // picker then finishes.
        picker.onRequestPermissionsResult(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{-1});
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerStartedWithoutExtrasCountsNoneOfFour() throws Exception {
        TestApp.host();
        TestApp.grantStorage();
        // Without a frame_number extra the picker counts against four images.
        SelectImagesActivity picker = Robolectric.buildActivity(SelectImagesActivity.class).setup().get();
        assertEquals("0/4 " + picker.getString(R.string.image_selected), picker.imageCountText.getText().toString());
    }

    @Test
    public void collagePlacesImagesAndSwitchesLayoutRatioAndBackground() throws Exception {
        // Position 3 opens the four-image frame, and all four images are placed, so each of frames
        // 1 to 4 holds a MaskedFrameView.
        Frames_Activity frames = frames(3);
        place(frames, 4);
        for (int i = 1; i <= 4; i++) {
            assertTrue(frames.frame(i).getChildAt(0) instanceof Frames_Activity.MaskedFrameView);
        }
        frames.findViewById(R.id.tv_layout).performClick();
        TestApp.idle();
        // 83: frame 3 goes into the mask, the others stay plain; back to 7 it is plain again.
        click(frames.findViewById(R.id.rv_layouts), 4);
        assertEquals(83, frames.layoutIndex);
        assertTrue(frames.maskLayout.getChildAt(1) instanceof Frames_Activity.MaskedFrameView);
        assertEquals(1, frames.maskedImageCount);
        click(frames.findViewById(R.id.rv_layouts), 0);
        assertEquals(7, frames.layoutIndex);
        // After switching from layout 83 back to 7, every frame still holds its image, so no
        // bitmap is lost in the change.
        for (int i = 1; i <= 4; i++) {
            assertNotNull(((Frames_Activity.MaskedFrameView) frames.frame(i).getChildAt(0)).getBitmap());
        }
        frames.findViewById(R.id.tv_ratio).performClick();
        TestApp.idle();
        // Ratio position 1 sets the frame height to two thirds of frameSize with integer division,
        // e.g. a frameSize of 900 gives 600, and picking hides the ratio list.
        click(frames.findViewById(R.id.rv_ratio), 1);
        assertEquals(frames.frameSize * 2 / 3, frames.frameParams.height);
        assertEquals(View.GONE, frames.findViewById(R.id.rv_ratio).getVisibility());
        frames.findViewById(R.id.tv_background).performClick();
        TestApp.idle();
        // Background positions count from zero while the drawables count from one: position 2
        // gives clg_bg3.
        click(frames.findViewById(R.id.rv_backgrounds), 2);
        assertEquals(R.drawable.clg_bg3, frames.backgroundResource);
        ((ViewGroup) frames.findViewById(R.id.ll_colors)).getChildAt(0).performClick();
        assertEquals(frames.getResources().getColor(R.color.clg_color1), frames.backgroundColor);
        ((SeekBar) frames.findViewById(R.id.sb_spacing)).setProgress(10);
        assertEquals(5, ((FrameLayout.LayoutParams) frames.frame(1).getLayoutParams()).topMargin);
    }

    @Test
    public void maskedLayoutKeepsTheImageBothWays() throws Exception {
        // Position 0 opens the one-image frame; layout position 1 (index 37) moves that single
        // image into the mask, and layout position 0 moves it back into frame 1.
        Frames_Activity frames = frames(0);
        place(frames, 1);
        frames.findViewById(R.id.tv_layout).performClick();
        click(frames.findViewById(R.id.rv_layouts), 1);
        assertEquals(37, frames.layoutIndex);
        assertTrue(frames.maskLayout.getChildAt(1) instanceof Frames_Activity.MaskedFrameView);
        click(frames.findViewById(R.id.rv_layouts), 0);
        assertTrue(frames.frame(1).getChildAt(0) instanceof Frames_Activity.MaskedFrameView);
    }

    @Test
    public void secondPickFillsOnlyTheEmptyFrames() throws Exception {
        // Position 1 opens the two-image frame; after one image fills frame 1, tapping frame 2
        // asks for images again.
        Frames_Activity frames = frames(1);
        place(frames, 1);
        View first = frames.frame(1).getChildAt(0);
        frames.frame(2).performClick();
        place(frames, 1);
        // The second pick leaves frame 1's view as the same instance and fills only the
        // still-empty frame 2.
        assertEquals(first, frames.frame(1).getChildAt(0));
        assertTrue(frames.frame(2).getChildAt(0) instanceof Frames_Activity.MaskedFrameView);
    }

    @Test
    public void saveWritesTheCollageAndReturnsToMain() throws Exception {
        Frames_Activity frames = frames(1);
        place(frames, 2);
        frames.findViewById(R.id.tv_save).performClick();
        // Saving writes exactly one non-empty image into the Gallery folder before any dialog is
        // answered.
        File[] saved = gallery().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Confirming the saved dialog starts the main screen with happy_moment_key set, which
        // shows the rating dialog there, and closes the frame screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent main = shadowOf(frames).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("happy_moment_key", false));
        assertTrue(frames.isFinishing());
    }

    @Test
    public void savedScreenListsImagesAndHidesTheChosenOne() throws Exception {
        // The Gallery folder gets three drawn images, one of them under a subfolder path, plus a
        // zero-length file; the saved list counts two items.
        saved("a.jpg");
        saved("b.png");
        saved("old/c.jpg");
        new File(gallery(), "empty.jpg").createNewFile();
        main().findViewById(R.id.iv_saved).performClick();
        Saved_Activity saved = (Saved_Activity) TestApp.next();
        assertEquals(View.VISIBLE, saved.recyclerView.getVisibility());
        assertEquals(2, saved.adapter.getItemCount());
        String chosen = SavedVideosAdapter.savedItems.get(0).path;
        // A long press and the positive answer do not move the file directly; they send an
        // IntentSender request with code 124 and wait for its result.
        saved.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertNotNull(shadowOf(saved).getLastIntentSenderRequest());
        assertEquals(124, shadowOf(saved).getLastIntentSenderRequest().requestCode);
        int toasts = ShadowToast.shownToastCount();
        // A cancelled result leaves the file in place and shows no toast.
        saved.onActivityResult(124, Activity.RESULT_CANCELED, null);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(new File(chosen).exists());
        // An OK result moves the chosen file into the hidden folder under the same name, drops it
        // from savedItems and sets GalleryState.refreshNeeded.
        saved.onActivityResult(124, Activity.RESULT_OK, null);
        assertFalse(new File(chosen).exists());
        assertTrue(new File(FolderNameUtils.getHiddenFolder(saved), new File(chosen).getName()).exists());
        assertEquals(1, SavedVideosAdapter.savedItems.size());
        assertTrue(GalleryState.refreshNeeded);
    }

    @Test
    public void savedScreenShowsEmptyLayoutThenTheServiceScan() throws Exception {
        // With an empty gallery the screen shows its no-item layout instead of the list.
        main().findViewById(R.id.iv_saved).performClick();
        Saved_Activity saved = (Saved_Activity) TestApp.next();
        assertEquals(View.VISIBLE, saved.noItemFoundLayout.getVisibility());
        assertTrue(saved.recyclerView.getVisibility() != View.VISIBLE);
        saved("a.jpg");
        // The image is added after the screen opened; only the service scan started with action
        // Saved brings it into the list, which then becomes visible.
        saved.startService(new Intent(saved, PhotoAlbumService.class).putExtra("action", "Saved"));
        TestApp.idle();
        assertEquals(View.VISIBLE, saved.recyclerView.getVisibility());
        assertEquals(1, saved.adapter.getItemCount());
    }
}
