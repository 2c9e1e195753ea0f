/*
 * Checks that DeleteFileTask removes from disk and from the shown list only the items it is given,
 * and reports a path to its callback. item() writes a small file under external storage and wraps
 * its absolute path in a MediaItem, which the test then hands to the task.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import model.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class DeleteFileTaskTest {
    static MediaItem item(File file) throws Exception {
        // The folder may not exist yet, and the stream cannot create it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes make each file real and non-empty on disk.
            out.write(new byte[]{1, 2, 3});
        }
        MediaItem item = new MediaItem();
        item.path = file.getAbsolutePath();
        return item;
    }

    @Test
    public void deletesTheChosenFilesAndTakesThemOutOfTheList() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        MediaItem a = item(new File(dir, "a.jpg")), b = item(new File(dir, "b.jpg")), c = item(new File(dir, "c.jpg"));
        ArrayList<MediaItem> list = new ArrayList<>(Arrays.asList(a, b, c));
        String[] reported = new String[1];
        DeleteFileTask task = new DeleteFileTask(RuntimeEnvironment.getApplication(), value -> reported[0] = value,
                new ArrayList<>(Arrays.asList(a, c)), list);
        task.execute();
        // get() blocks until the background work ends; idling the main looper then runs what the
        // task posted to the main thread, such as its completion.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(a.path).exists());
        assertTrue(new File(b.path).exists());
        assertFalse(new File(c.path).exists());
        assertEquals(Arrays.asList(b), list);
        // The reported value is c's path, the last of the deleted items.
        assertEquals(c.path, reported[0]);
    }
}
