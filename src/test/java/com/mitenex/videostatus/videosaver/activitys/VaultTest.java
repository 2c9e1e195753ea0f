/*
 * Drives the pattern-locked hidden vault end to end under Robolectric: each test seeds preferences
 * and files, starts the main screen, then follows the chain of activities the app starts, drawing
 * patterns with synthetic touch events. The helpers build on one another: vault() stores a
 * question, an answer and the pattern so the lock screen checks a pattern instead of recording
 * one, openVault() taps the hidden-files button and returns the lock screen, and draw() feeds dots
 * to its PatternLockView. Tests that skip vault() cover first use, where the security question or
 * pattern set-up comes first. Hidden files are made with AppUtils.hideFile in the folder
 * FolderNameUtils.getHiddenFolder gives.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;
import com.mitenex.videostatus.videosaver.utils.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.gallery.HiddenItemsAdapter;
import app.gallery.PhotoGridAdapter;
import data.PatternPrefs;
import helpers.AppUtils;
import storage.FolderNameUtils;

/** The hidden vault, from the main screen's hidden-files button and the settings. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Runs before each test, so every test starts with storage already granted.
     */
    @Before
    public void setUp() {
        TestApp.host();
        TestApp.grantStorage();
    }

    /** The user's finger through the dots, in order. */
    static void draw(PatternLockView view, int... dots) {
        // One timestamp serves as down time and event time for every event, so the synthetic
        // gesture has no spacing between its points.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot presses down and each later dot is a move, so draw(v, 0, 1, 2, 5)
            // sends DOWN at dot 0, MOVE at 1, 2 and 5, then UP at 5.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.dotX(dots[i]), view.dotY(dots[i]), 0));
        }
        // Callers must pass at least one dot: with none, dots[dots.length - 1] throws
        // ArrayIndexOutOfBoundsException.
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.dotX(last), view.dotY(last), 0));
    }

    /** A stored answer and pattern "0125", as the set-up leaves them. */
    static void vault() {
        // The answer is stored in lowercase, the same form the security screen saves when the user
        // types "Rex".
        AppUtils.putString(RuntimeEnvironment.getApplication(), "ANS", "rex");
        AppUtils.putString(RuntimeEnvironment.getApplication(), "QUE", "What is your pet's name?");
        // The pattern is stored as the drawn dot indices in order, so "0125" is what draw(view, 0,
        // 1, 2, 5) unlocks.
        new PatternPrefs(RuntimeEnvironment.getApplication(), "patternPSW").sharedPreferences.edit().putString("password", "0125").apply();
        // With this flag true the lock screen compares a drawing against the stored pattern; while
        // it is false it records a new one.
        AppUtils.putBoolean(RuntimeEnvironment.getApplication(), "isPatternPwdSet", true);
    }

    /** The main screen's hidden-files button. */
    static PatternLockActivity openVault() throws Exception {
        // The casts rely on the hidden-files button starting PatternLockActivity as the very next
        // activity.
        MainActivity main = (MainActivity) TestApp.start();
        main.findViewById(R.id.iv_hidden).performClick();
        return (PatternLockActivity) TestApp.next();
    }

    /**
     * Reads the lock screen's tip line, where each drawing's outcome (too short, confirm,
     * mismatch, wrong) shows.
     */
    static String tip(PatternLockActivity lock) {
        return lock.tipText.getText().toString();
    }

    @Test
    public void firstUseAsksSecurityQuestion() throws Exception {
        // With no stored answer the lock screen finishes at once and the security question comes
        // next.
        assertTrue(openVault().isFinishing());
        SecurityActivity security = (SecurityActivity) TestApp.next();
        // Position 2 is the third question, which is why the stored question must later equal
        // security_question_3.
        security.spinner.setSelection(2);
        // Lets the spinner's pending selection work run before submit reads it.
        TestApp.idle();
        // An empty answer only sets an error on the field; the screen stays open.
        security.submitTxt.performClick();
        assertEquals(security.getString(R.string.enter_answer), security.answerInput.getError().toString());
        assertFalse(security.isFinishing());

        security.answerInput.setText("Rex");
        security.submitTxt.performClick();
        // "Rex" is saved as "rex": the answer is lowercased before storing.
        assertEquals("rex", AppUtils.getString(security, "ANS"));
        assertEquals(security.getString(R.string.security_question_3), AppUtils.getString(security, "QUE"));
        PatternLockActivity setup = (PatternLockActivity) TestApp.next();
        // isSetting true means this lock screen records a new pattern rather than checking one.
        assertTrue(setup.patternLockView.isSetting);
        TestApp.tapWord(setup, R.id.iv_back);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void aTapOnTheWordBackLeavesTheSecurityQuestion() throws Exception {
        openVault();
        SecurityActivity security = (SecurityActivity) TestApp.next();
        TestApp.tapWord(security, R.id.iv_back);
        assertTrue(security.isFinishing());
    }

    @Test
    public void patternSetUpStoresConfirmedPattern() throws Exception {
        // Storing only the answer skips the security question but leaves isPatternPwdSet unset, so
        // the lock screen opens in set-up mode.
        AppUtils.putString(RuntimeEnvironment.getApplication(), "ANS", "rex");
        PatternLockActivity lock = openVault();
        // Three dots are refused as too short, while the four of 0, 1, 2, 5 are accepted as a
        // first drawing.
        draw(lock.patternLockView, 0, 1, 2);
        assertEquals(lock.getString(R.string.pattern_too_short), tip(lock));
        draw(lock.patternLockView, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.pattern_confirm), tip(lock));
        // Five dots against the four-dot first drawing do not match, so the tip shows the
        // mismatch.
        draw(lock.patternLockView, 0, 1, 2, 5, 8);
        assertEquals(lock.getString(R.string.pattern_mismatch), tip(lock));
        // A mismatch starts over: the next drawing is a first one again.
        draw(lock.patternLockView, 0, 1, 2, 5, 8);
        assertEquals(lock.getString(R.string.pattern_confirm), tip(lock));
        // Nothing is saved until a confirmation matches, so the flag is still false here.
        assertFalse(AppUtils.getBoolean(lock, "isPatternPwdSet"));
        draw(lock.patternLockView, 0, 1, 2, 5, 8);

        // The confirmed dots 0, 1, 2, 5, 8 are stored joined as "01258".
        assertEquals("01258", lock.prefs.sharedPreferences.getString("password", null));
        assertTrue(AppUtils.getBoolean(lock, "isPatternPwdSet"));
        assertTrue(lock.isFinishing());
        assertTrue(TestApp.next() instanceof LockscreenActivity);
    }

    @Test
    public void unlockOpensHiddenFilesOnlyWithRightPattern() throws Exception {
        vault();
        PatternLockActivity lock = openVault();
        // The forgot-pattern link shows once a pattern exists.
        assertEquals(View.VISIBLE, lock.forgotPasswordText.getVisibility());
        // 0, 1, 2, 4 differs from the stored "0125" in its last dot, so it is refused and the lock
        // screen stays.
        draw(lock.patternLockView, 0, 1, 2, 4);
        assertEquals(lock.getString(R.string.pattern_wrong), tip(lock));
        assertFalse(lock.isFinishing());
        draw(lock.patternLockView, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertTrue(TestApp.next() instanceof LockscreenActivity);
    }

    @Test
    public void forgottenPatternAsksQuestionThenSetsNewPattern() throws Exception {
        vault();
        openVault().forgotPasswordText.performClick();
        Fpassword forgot = (Fpassword) TestApp.next();
        assertEquals("What is your pet's name?", ((TextView) forgot.findViewById(R.id.tv_question)).getText().toString());
        View submit = forgot.findViewById(R.id.submit);
        // An empty answer sets a field error, as on the first-use security screen.
        submit.performClick();
        assertEquals(forgot.getString(R.string.enter_answer), forgot.answerInput.getError().toString());
        forgot.answerInput.setText("cat");
        submit.performClick();
        // A wrong answer gives a toast instead of a field error and keeps the screen open.
        assertEquals(forgot.getString(R.string.enter_hint_error), ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());
        // "Rex" is accepted against the stored "rex", so the comparison ignores case.
        forgot.answerInput.setText("Rex");
        submit.performClick();

        PatternLockActivity setup = (PatternLockActivity) TestApp.next();
        // In "fpass" mode, a pattern confirmed by two equal drawings leads back to the main
        // screen, not to the hidden files.
        assertEquals("fpass", setup.type);
        draw(setup.patternLockView, 6, 7, 8, 4);
        draw(setup.patternLockView, 6, 7, 8, 4);
        // The two equal drawings of 6, 7, 8, 4 replace "0125" with "6784".
        assertEquals("6784", setup.prefs.sharedPreferences.getString("password", null));
        assertTrue(TestApp.next() instanceof MainActivity);
    }

    @Test
    public void hiddenFilesListUnhideAndDelete() throws Exception {
        vault();
        File picture = TestApp.picture("DCIM/Camera/a.jpg", Color.RED);
        // The video is made 65000 ms long, which the list must show as a duration.
        File video = TestApp.video("Movies/v.mp4", 65000);
        String hiddenDir = FolderNameUtils.getHiddenFolder(RuntimeEnvironment.getApplication()).getAbsolutePath();
        File hiddenPicture = AppUtils.hideFile(RuntimeEnvironment.getApplication(), hiddenDir, picture.getPath(), "image", "");
        File hiddenVideo = AppUtils.hideFile(RuntimeEnvironment.getApplication(), hiddenDir, video.getPath(), "video", "");
        // The duration is registered for the FileProvider URI of the hidden copy, since the list
        // reads metadata of the file in the hidden folder.
        Uri videoUri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.mitenex.videostatus.videosaver.provider", hiddenVideo);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), videoUri),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");

        PatternLockActivity lock = openVault();
        draw(lock.patternLockView, 0, 1, 2, 5);
        LockscreenActivity hidden = (LockscreenActivity) TestApp.next();
        RecyclerView list = hidden.hiddenList;
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix the list order, so it finds which of the two rows holds the video.
        int videoAt = HiddenItemsAdapter.items.get(0).path.equals(hiddenVideo.getPath()) ? 0 : 1;
        HiddenItemsAdapter.ItemViewHolder videoRow = (HiddenItemsAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(videoAt);
        // 65000 ms is 65 s, that is 1 min 5 s, shown as "01:05".
        assertEquals("01:05", videoRow.durationText.getText().toString());

        // A tap opens the slideshow in hidden mode.
        videoRow.folderLayout.performClick();
        // A tap in the vault starts the slideshow with setLock "hide", so it works on hidden
        // files.
        Intent slides = shadowOf(hidden).getNextStartedActivity();
        assertEquals("hide", slides.getStringExtra("setLock"));

        // Long press, unhide: the video goes back where it came from.
        videoRow.folderLayout.performLongClick();
        HiddenItemsAdapter adapter = (HiddenItemsAdapter) list.getAdapter();
        // Unhide runs through the action-mode menu a long press opens.
        adapter.actionMode.actionMode.getMenu().performIdentifierAction(R.id.ic_unhide, 0);
        // Unhide finishes later, so the test waits until the list has shrunk to one row.
        TestApp.waitFor(() -> list.getChildCount() == 1);
        // The video is back at its original path and gone from the hidden folder: hiding and
        // unhiding move the file.
        assertTrue(video.exists());
        assertFalse(hiddenVideo.exists());
        assertEquals(1, list.getAdapter().getItemCount());

        // Long press, delete, yes: the picture is gone and the empty view shows.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Delete asks first; only the dialog's positive button deletes.
        adapter.actionMode.actionMode.getMenu().performIdentifierAction(R.id.ic_delete, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion also finishes later, so the test waits for the empty view.
        TestApp.waitFor(() -> hidden.emptyView.getVisibility() == View.VISIBLE);
        assertFalse(hiddenPicture.exists());
        // Neither the hidden copy nor the original path holds the picture afterwards.
        assertFalse(picture.exists());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, hidden.emptyView.getVisibility());
    }

    @Test
    public void hiddenFilesListSkipsOtherFilesAndShowsAVideoWithoutDuration() throws Exception {
        vault();
        File hiddenDir = FolderNameUtils.getHiddenFolder(RuntimeEnvironment.getApplication());
        File picture = AppUtils.hideFile(RuntimeEnvironment.getApplication(), hiddenDir.getAbsolutePath(),
                TestApp.picture("DCIM/a.jpg", Color.RED).getPath(), "image", "");
        // An empty v.mp4 counts as a video with no duration metadata; notes.txt is neither picture
        // nor video and is left out, giving two rows.
        new File(hiddenDir, "v.mp4").createNewFile();
        new File(hiddenDir, "notes.txt").createNewFile();
        PatternLockActivity lock = openVault();
        draw(lock.patternLockView, 0, 1, 2, 5);
        RecyclerView list = ((LockscreenActivity) TestApp.next()).hiddenList;
        assertEquals(2, list.getAdapter().getItemCount());
        int videoAt = HiddenItemsAdapter.items.get(0).path.equals(picture.getPath()) ? 1 : 0;
        HiddenItemsAdapter.ItemViewHolder videoRow = (HiddenItemsAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(videoAt);
        // A video whose duration cannot be read shows an empty label instead of a time.
        assertEquals("", videoRow.durationText.getText().toString());
    }

    @Test
    public void filesOfOneNameHiddenFromTwoFoldersBothComeBack() throws Exception {
        vault();
        // The two pictures share a file name but sit in different folders.
        File harbor = TestApp.picture("Pictures/Harbor/harbor_dusk.jpg", Color.RED);
        File mountains = TestApp.picture("Pictures/Mountains/harbor_dusk.jpg", Color.BLUE);
        TestApp.grantStorage();
        // Clearing the static list lets the wait below see the main screen's fresh load.
        PhotoGridAdapter.items = null;
        MainActivity main = (MainActivity) TestApp.start();
        TestApp.waitFor(() -> PhotoGridAdapter.items != null);
        MainActivityTest.selectFirst(main);
        main.findViewById(R.id.ic_selectall).performClick();
        main.findViewById(R.id.ic_lock).performClick();
        AlbumsTest.yes();
        TestApp.waitFor(() -> PhotoGridAdapter.items.isEmpty());
        // Both files sit in the hidden folder despite the shared name, so hiding gives them
        // distinct names.
        assertEquals(2, FolderNameUtils.getHiddenFolder(main).listFiles().length);

        main.findViewById(R.id.iv_hidden).performClick();
        PatternLockActivity lock = (PatternLockActivity) TestApp.next();
        draw(lock.patternLockView, 0, 1, 2, 5);
        RecyclerView list = ((LockscreenActivity) TestApp.next()).hiddenList;
        // The long press starts selection on the first row and the tap adds the second.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((HiddenItemsAdapter) list.getAdapter()).actionMode.actionMode.getMenu().performIdentifierAction(R.id.ic_unhide, 0);
        // Each picture returns to its own folder and the hidden folder is left empty.
        assertTrue(harbor.exists() && mountains.exists());
        assertEquals(0, FolderNameUtils.getHiddenFolder(main).listFiles().length);
    }

    @Test
    public void galleryLockAsksPatternAtNextStart() throws Exception {
        vault();
        MainActivity main = (MainActivity) TestApp.start();
        main.findViewById(R.id.iv_setting).performClick();
        SettingActivity settings = (SettingActivity) TestApp.next();
        // Tapping the lock row turns galleryLock on and starts the lock screen tagged
        // "MainScreen".
        settings.lockScreenLayout.performClick();
        assertTrue(AppUtils.getBoolean(settings, "galleryLock"));
        Intent lockIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PatternLockActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals("MainScreen", lockIntent.getStringExtra("Tag"));

        // Starting the app again with galleryLock on opens the lock screen first, in "open" mode,
        // and the right pattern leads to the main screen.
        PatternLockActivity lock = (PatternLockActivity) TestApp.start();
        assertEquals("open", lock.type);
        draw(lock.patternLockView, 0, 1, 2, 5);
        assertTrue(TestApp.next() instanceof MainActivity);
    }
}
