/*
 * Robolectric tests for SlideShowActivity, opened as a user would open it. The main screen is
 * started once per test, the file's cell is tapped in the grid backed by PhotoGridAdapter, and the
 * screen that opens is returned. find walks the view tree depth first for the first shown view
 * that passes a predicate, which locates grids, pages and dialog inputs, while tap, dialog and
 * press drive grids and alert dialogs. The tests cover paging and header toggles, details, share,
 * rename, wallpaper, delete, hiding behind the answer and pattern prefs, timed slideshows, stored
 * page effects and video playback. Several checks read static state such as mediaItems and
 * currentPosition.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

import app.gallery.PhotoGridAdapter;
import helpers.AppUtils;
import model.MediaItem;
import prefs.PrefUtils;
import s3.b1_2;
import storage.FolderNameUtils;
import transformers.Effect7PageTransformer;

@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {
    /**
     * Started lazily by open and reused by later calls in the same test, so a second open taps the
     * same grid again.
     */
    Activity main;

    @Before
    public void setUp() {
        TestApp.host();
        TestApp.grantStorage();
    }

    /** The first shown view under root that passes the test, or null. */
    static View find(View root, Predicate<View> test) {
        // The root is tested before its children. Children of a hidden view are still searched but
        // can never match, because isShown also checks every ancestor.
        if (root.isShown() && test.test(root)) {
            return root;
        }
        // The loop condition doubles as the type check, so a plain view ends the search with no
        // children visited.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the file in the All grid of the app's screen (started once) and returns the slideshow. */
    SlideShowActivity open(File file) throws Exception {
        if (main == null) {
            main = TestApp.start();
        }
        // A MediaItem with only path set serves as the lookup key, so contains and indexOf depend
        // on MediaItem equality accepting it. The wait ends once the grid's static item list
        // includes the file.
        MediaItem key = new MediaItem();
        key.path = file.getAbsolutePath();
        TestApp.waitFor(() -> PhotoGridAdapter.items != null && PhotoGridAdapter.items.contains(key));
        // The file's index in the static item list is used as the adapter position in the first
        // grid on screen whose adapter is a PhotoGridAdapter.
        return (SlideShowActivity) tap(main, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof PhotoGridAdapter,
                PhotoGridAdapter.items.indexOf(key));
    }

    /** Taps the cell at position in the first grid the test picks on the screen; returns the screen it opens. */
    static Activity tap(Activity screen, Predicate<View> grid, int position) throws Exception {
        RecyclerView list = (RecyclerView) find(screen.getWindow().getDecorView(), grid);
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so the
        // tapped cell must already be on screen. The click goes to folder_layout inside that cell.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.folder_layout).performClick();
        return TestApp.next();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown last; its answer arrives through the main thread. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper delivers whatever the button handler posted, so its effect can be
        // checked as soon as press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTappedItemSwipesAndTogglesControls() throws Exception {
        TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        File b = TestApp.picture("DCIM/Camera/b.jpg", Color.GREEN);
        TestApp.picture("DCIM/Camera/c.jpg", Color.BLUE);
        SlideShowActivity slides = open(b);
        int start = slides.viewPager.getCurrentItem();
        assertEquals(b.getAbsolutePath(), SlideShowActivity.mediaItems.get(start).path);
        assertTrue(text(slides, R.id.tvName).endsWith("b.jpg"));

        // With three pictures, (start + 1) % 3 wraps from the last index back to the first; for
        // example, start 2 gives next 0.
        int next = (start + 1) % 3;
        slides.viewPager.setCurrentItem(next);
        // A second of idle time lets the page change settle before currentPosition and the name
        // label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(next, SlideShowActivity.currentPosition);
        assertTrue(text(slides, R.id.tvName).endsWith(new File(SlideShowActivity.mediaItems.get(next).path).getName()));
        assertTrue(slides.shareItem.isVisible() && slides.bottomMenu.getVisibility() == View.VISIBLE);

        // The first shown ivSlide under the pager is tapped twice: the first tap hides header and
        // footer, and the second shows them again.
        View page = find(slides.viewPager, v -> v.getId() == R.id.ivSlide);
        page.performClick();
        assertEquals(View.GONE, slides.headerView.getVisibility());
        assertEquals(View.GONE, slides.footerView.getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, slides.headerView.getVisibility());
        assertEquals(View.VISIBLE, slides.footerView.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsShareRenameAndWallpaperActOnCurrentFile() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.png", Color.RED);
        SlideShowActivity slides = open(a);

        // Menu actions are invoked through onOptionsItemSelected with the activity's own item
        // fields, not by clicking toolbar views.
        slides.onOptionsItemSelected(slides.detailsItem);
        assertEquals(View.VISIBLE, slides.findViewById(R.id.llDetailView).getVisibility());
        assertTrue(text(slides, R.id.tvPath).endsWith(a.getAbsolutePath()));

        slides.onOptionsItemSelected(slides.shareItem);
        Intent chooser = shadowOf(slides).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/*", send.getType());
        assertEquals("com.mitenex.videostatus.videosaver.provider", stream.getAuthority());

        slides.onOptionsItemSelected(slides.renameItem);
        EditText input = (EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText);
        // The rename field starts with the name minus its extension, and the extension is kept, so
        // holiday becomes holiday.png in the same folder.
        assertEquals("a", input.getText().toString());
        input.setText("holiday");
        press(DialogInterface.BUTTON_POSITIVE);
        File renamed = new File(a.getParentFile(), "holiday.png");
        assertTrue(renamed.exists() && !a.exists());
        // Index 0 is checked because a.png is the only picture this test creates, and its list
        // entry must now hold the new path.
        assertEquals(renamed.getAbsolutePath(), SlideShowActivity.mediaItems.get(0).path);

        slides.onOptionsItemSelected(slides.wallpaperItem);
        // Setting the wallpaper leaves a bitmap on the system wallpaper of the shadow
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(slides)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void renameRefusesANameInUse() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        File b = TestApp.picture("DCIM/Camera/b.jpg", Color.GREEN);
        SlideShowActivity slides = open(a);
        slides.onOptionsItemSelected(slides.renameItem);
        ((EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText("b");
        press(DialogInterface.BUTTON_POSITIVE);
        // Renaming a.jpg to b, which b.jpg already uses, leaves both files in place, and the
        // current page still points at a.jpg.
        assertTrue(a.exists() && b.exists());
        assertEquals(a.getAbsolutePath(), SlideShowActivity.mediaItems.get(slides.viewPager.getCurrentItem()).path);
    }

    @Test
    public void deleteAsksThenDropsPagesAndClosesWhenNoneLeft() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        File b = TestApp.picture("DCIM/Camera/b.jpg", Color.GREEN);
        SlideShowActivity slides = open(a);
        slides.findViewById(R.id.tvDelete).performClick();
        // The negative button keeps the file. The positive button deletes it and drops its page,
        // and the screen finishes only when the last page is deleted.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists());

        slides.findViewById(R.id.tvDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The page count is awaited rather than checked right after the press, and it goes from
        // the two pictures down to one page.
        TestApp.waitFor(() -> slides.pagerAdapter.getCount() == 1);
        assertFalse(a.exists());
        assertEquals(1, slides.pagerAdapter.getCount());
        assertFalse(slides.isFinishing());

        slides.findViewById(R.id.tvDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(slides::isFinishing);
        assertFalse(b.exists());
        assertTrue(slides.isFinishing());
    }

    @Test
    public void hideNeedsAnswerAndPatternThenMovesFileToHiddenFolder() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        TestApp.picture("DCIM/Camera/b.jpg", Color.GREEN);
        SlideShowActivity slides = open(a);
        // Without the ANS and isPatternPwdSet prefs, confirming the hide dialog starts
        // PatternLockActivity and the file stays where it is.
        slides.onOptionsItemSelected(slides.hideItem);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PatternLockActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.exists());

        // With both prefs stored, hide proceeds with no dialog button pressed. It moves a.jpg into
        // the hidden folder under the same name and leaves one page.
        AppUtils.putString(slides, "ANS", "blue");
        AppUtils.putBoolean(slides, "isPatternPwdSet", true);
        slides.onOptionsItemSelected(slides.hideItem);
        TestApp.waitFor(() -> slides.pagerAdapter.getCount() == 1);
        assertFalse(a.exists());
        assertTrue(new File(FolderNameUtils.getHiddenFolder(slides), "a.jpg").exists());
        assertEquals(1, slides.pagerAdapter.getCount());
    }

    @Test
    public void hiddenFileOpensWithUnhideWhichMovesItBack() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        // The prefs are stored before opening, and with a single picture the hide closes the
        // slideshow because no page is left.
        AppUtils.putString(RuntimeEnvironment.getApplication(), "ANS", "blue");
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPatternPwdSet", true);
        SlideShowActivity slides = open(a);
        slides.onOptionsItemSelected(slides.hideItem);
        TestApp.waitFor(slides::isFinishing);
        File hidden = new File(FolderNameUtils.getHiddenFolder(slides), "a.jpg");
        assertTrue(hidden.exists() && slides.isFinishing());

        // LockscreenActivity is built directly. Tapping its first cell opens a slideshow with
        // setLock set to hide, where the hide item carries the unhide title.
        Activity vault = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        TestApp.idle();
        SlideShowActivity hiddenSlides = (SlideShowActivity) tap(vault, v -> v instanceof RecyclerView, 0);
        assertEquals("hide", hiddenSlides.getIntent().getStringExtra("setLock"));
        assertEquals(hiddenSlides.getString(R.string.unhide), hiddenSlides.hideItem.getTitle().toString());
        // After a rename to secret is confirmed and unhide is chosen, a.jpg must be back at its
        // original path, and neither a.jpg nor secret.jpg may remain in the hidden folder.
        hiddenSlides.onOptionsItemSelected(hiddenSlides.renameItem);
        ((EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        hiddenSlides.onOptionsItemSelected(hiddenSlides.hideItem);
        TestApp.waitFor(hiddenSlides::isFinishing);
        assertTrue(a.exists() && !hidden.exists() && !new File(hidden.getParentFile(), "secret.jpg").exists());
        assertTrue(hiddenSlides.isFinishing());
    }

    @Test
    public void autoSlideshowAdvancesByStoredTimeAndStopsOnTapOrAtTheEnd() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        TestApp.picture("DCIM/Camera/b.jpg", Color.GREEN);
        TestApp.picture("DCIM/Camera/c.jpg", Color.BLUE);
        SlideShowActivity slides = open(a);
        // Starts from page 0 without animation, so the timed advance is counted from a known
        // index.
        slides.viewPager.setCurrentItem(0, false);
        slides.findViewById(R.id.tvSlideshow).performClick();
        RadioGroup timers = slides.slideShowDialog.findViewById(R.id.rgTimer);
        // The second radio button stores 2000 ms as slide_transform_time.
        timers.getChildAt(1).performClick();
        assertEquals(2000, PrefUtils.getInt(slides, "slide_transform_time", 0));
        slides.slideShowDialog.findViewById(R.id.btnStart).performClick();
        assertFalse(slides.slideShowDialog.isShowing());
        assertEquals(View.GONE, slides.headerView.getVisibility());

        // 2300 ms covers one 2000 ms step but not two, so exactly one advance lands on page 1. A
        // tap on the slide then stops the show, and five more seconds leave the pager there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(1, slides.viewPager.getCurrentItem());
        find(slides.viewPager, v -> v.getId() == R.id.ivSlide).performClick();
        assertFalse(slides.isSlideShowRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slides.viewPager.getCurrentItem());

        slides.findViewById(R.id.tvSlideshow).performClick();
        slides.slideShowDialog.findViewById(R.id.btnStart).performClick();
        // Restarted from page 1, twenty seconds would cover ten steps, but the show stops at the
        // last page, index 2, and clears isSlideShowRunning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(2, slides.viewPager.getCurrentItem());
        assertFalse(slides.isSlideShowRunning);

        slides.findViewById(R.id.tvSlideshow).performClick();
        // Cancel only has to close the dialog.
        slides.slideShowDialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(slides.slideShowDialog.isShowing());
    }

    @Test
    public void chosenEffectIsAppliedStoredAndAppliedOnNextOpen() throws Exception {
        File a = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        SlideShowActivity slides = open(a);
        slides.findViewById(R.id.tvEffects).performClick();
        // Item 7 of the effects list is stored as slide_effect 7 and sets an
        // Effect7PageTransformer, which is read from the pager's private mPageTransformer field by
        // reflection.
        shadowOf(slides.effectsDialog.getListView()).performItemClick(7);
        assertFalse(slides.effectsDialog.isShowing());
        assertEquals(7, PrefUtils.getInt(slides, "slide_effect", 0));
        assertTrue(ReflectionHelpers.getField(slides.viewPager, "mPageTransformer") instanceof Effect7PageTransformer);

        // Opening again through the grid builds a new slideshow that reads the stored effect and
        // applies it at start.
        SlideShowActivity again = open(a);
        assertTrue(ReflectionHelpers.getField(again.viewPager, "mPageTransformer") instanceof Effect7PageTransformer);
    }

    @Test
    public void videoPagePlaysFileWithItsMimeTypeAndReleasesOnStop() throws Exception {
        // The folder name contains a dot, and the play tap must still pass the full path in
        // FILE_PATH.
        File video = TestApp.video("Movies/my.clips/v.mp4", 5000);
        SlideShowActivity slides = open(video);
        find(slides.viewPager, v -> v.getId() == R.id.ivPlay).performClick();
        Intent intent = shadowOf(slides).getNextStartedActivity();
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("FILE_PATH"));

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        b1_2 player = controller.get().playerView.u;
        assertEquals(video.getAbsolutePath(), player.mediaItems.get(0).uri);
        assertEquals("application/mp4", player.mediaItems.get(0).mimeType);
        assertTrue(player.playWhenReady && player.prepared);
        // While playing, the window keeps FLAG_KEEP_SCREEN_ON. Stopping the controller must leave
        // the media released and no longer prepared.
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        controller.stop();
        assertTrue(player.released && !player.prepared);
    }
}
