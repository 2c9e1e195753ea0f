/*
 * Robolectric tests drive OpenWithActivity the way another app would: they start it with an
 * ACTION_VIEW intent carrying a file or content address and a MIME type, tap its views, and check
 * what it shows, starts or deletes. Each test makes its media through TestApp after setUp has run,
 * opens the screen through view, and reads started intents back from the application shadow with
 * nextStarted. The pager's first child is the page for the handed-over item, so its image and
 * video views show which kind of media was recognised.
 */
package com.mitenex.videostatus.videosaver.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OpenWithActivityTest {
    @Before
    public void setUp() {
        // Called before every test, so each activity below is built only after TestApp.host has
        // run.
        TestApp.host();
    }

    /** Another app hands the address over, as Android starts the screen for it. */
    static OpenWithActivity view(Uri uri, String type) throws Exception {
        // setup() takes the activity through create, start and resume with the VIEW intent, so the
        // address is read as on a real launch. TestApp.idle runs after setup and before any view
        // is inspected.
        OpenWithActivity activity = Robolectric.buildActivity(OpenWithActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)).setup().get();
        TestApp.idle();
        return activity;
    }

    static Intent nextStarted() {
        // Robolectric hands out recorded starts oldest first and drops each one it returns, so
        // successive calls give different intents and null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheImageAndATapHidesAndShowsTheBars() throws Exception {
        // A JPEG file address makes the page show imgDisplay and hide the video block rlVideo.
        OpenWithActivity activity = view(Uri.fromFile(TestApp.picture("DCIM/a.jpg", Color.RED)), "image/jpeg");
        View page = activity.viewPager.getChildAt(0);
        View image = page.findViewById(R.id.imgDisplay);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlVideo).getVisibility());
        // The bars follow a toggle kept between taps: the first tap hides toolbar and bottom bar,
        // and the second restores both.
        image.performClick();
        assertEquals(View.GONE, activity.mToolbar.getVisibility());
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, activity.mToolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
    }

    @Test
    public void infoShowsTheFilesDetailsUntilOk() throws Exception {
        File file = TestApp.picture("DCIM/a.jpg", Color.RED);
        OpenWithActivity activity = view(Uri.fromFile(file), "image/jpeg");
        activity.mInfo.performClick();
        assertEquals(View.VISIBLE, activity.detailLayout.getVisibility());
        // The details come from the file itself: its name, its absolute path, and a size line that
        // reads 0 KB for this test picture, so the size is printed as a whole number of kilobytes.
        assertEquals("Name : a.jpg", activity.mname.getText().toString());
        assertEquals("Path : " + file.getAbsolutePath(), activity.mpath.getText().toString());
        assertEquals("Size : 0 KB", activity.msize.getText().toString());
        // Only the prefix of the date line is checked, since the modification time depends on when
        // the picture was written.
        assertTrue(activity.mlastModified.getText().toString().startsWith("Last modified on : "));
        activity.okButton.performClick();
        assertEquals(View.GONE, activity.detailLayout.getVisibility());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProviderAsImageOrVideo() throws Exception {
        OpenWithActivity activity = view(Uri.fromFile(TestApp.picture("DCIM/a.jpg", Color.RED)), "image/jpeg");
        activity.mShare.performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the actual send. Its stream is a content
        // address from the app's file provider, with the path under the external root placed after
        // /external/, not the file address that opened the screen.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("content://com.mitenex.videostatus.videosaver.provider/external/DCIM/a.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        activity = view(Uri.fromFile(TestApp.video("Movies/v.mp4", 5000)), "video/mp4");
        shadowOf(activity).clickMenuItem(R.id.ic_nav_share);
        assertEquals("video/*", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void deleteAsksThenDeletesTheFileAndClosesTheScreen() throws Exception {
        File file = TestApp.picture("DCIM/a.jpg", Color.RED);
        OpenWithActivity activity = view(Uri.fromFile(file), "image/jpeg");
        activity.mDelete.performClick();
        // Tapping delete only shows a confirmation dialog, so the file must still exist until the
        // positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(file.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing is awaited with waitFor instead of being checked right after the click, and only
        // then are the file and the toast checked.
        TestApp.waitFor(activity::isFinishing);
        assertFalse(file.exists());
        assertEquals("File deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playOpensTheVideoPlayerWithTheFile() throws Exception {
        File file = TestApp.video("Movies/v.mp4", 5000);
        OpenWithActivity activity = view(Uri.fromFile(file), "video/mp4");
        View page = activity.viewPager.getChildAt(0);
        // For a video the page swaps views: imgDisplay is gone, rlVideo is visible, and ivPlay
        // starts VideoActivity with the absolute path in the FILE_PATH extra.
        assertEquals(View.GONE, page.findViewById(R.id.imgDisplay).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlVideo).getVisibility());
        page.findViewById(R.id.ivPlay).performClick();
        Intent play = nextStarted();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra("FILE_PATH"));
    }

    @Test
    public void aContentAddressIsResolvedThroughTheMediaStoreAndAnUnreadableOneLeavesThePagerEmpty() throws Exception {
        File file = TestApp.picture("Pictures/b.png", Color.BLUE);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        long id;
        // Looks up the MediaStore row whose DATA column equals the file path to get its id. The
        // screen can then be opened with a content address built from that id, as a gallery would
        // send it.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(images,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        OpenWithActivity activity = view(ContentUris.withAppendedId(images, id), "image/png");
        // The activity maps the content address back to the file path stored in the static
        // arrayList, and the pager gets an adapter.
        assertEquals(file.getAbsolutePath(), OpenWithActivity.arrayList.get(0).path);
        assertNotNull(activity.viewPager.getAdapter());

        // An address from an unknown provider can't be resolved: no adapter is set, the screen
        // stays open instead of finishing, and share shows the something_wrong toast.
        activity = view(Uri.parse("content://com.example.other/files/1"), "image/png");
        assertNull(activity.viewPager.getAdapter());
        assertFalse(activity.isFinishing());
        activity.mShare.performClick();
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }
}
