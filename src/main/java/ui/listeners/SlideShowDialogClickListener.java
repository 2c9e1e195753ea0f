/*
 * One dialog listener serving three dialogs, picked by the type given at construction. Type 0
 * confirms deletion of the item on the ViewPager's current page by starting a DeleteFileTask; type
 * 1 treats the clicked index as a slide effect, installs the matching page transformer and saves
 * that index under "slide_effect"; any other type opens PatternLockActivity. Each branch dismisses
 * the dialog.
 */
package ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.mitenex.videostatus.videosaver.activitys.PatternLockActivity;
import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import media.MediaDeleter;
import model.MediaItem;
import prefs.PrefUtils;
import tasks.DeleteFileTask;
import transformers.DefaultPageTransformer;
import transformers.DualModePageTransformer;
import transformers.Effect10PageTransformer;
import transformers.Effect4PageTransformer;
import transformers.Effect7PageTransformer;
import transformers.Effect8PageTransformer;
import transformers.Effect9PageTransformer;
import transformers.MultiModePageTransformer;

import java.util.ArrayList;

public final class SlideShowDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SlideShowActivity activity;

    public SlideShowDialogClickListener(SlideShowActivity slideShowActivity, int type) {
        this.type = type;
        this.activity = slideShowActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                ArrayList<MediaItem> items = SlideShowActivity.mediaItems;
                // The size check stops get from throwing when the current page index is past the
                // end of the shared static list, e.g. with 3 items and page 3 nothing is deleted.
                if (items != null && items.size() > activity.viewPager.getCurrentItem()) {
                    ArrayList selected = new ArrayList<>();
                    // Only the single item on the visible page goes into the selection; the full
                    // static list is handed to the task as well.
                    selected.add(SlideShowActivity.mediaItems.get(activity.viewPager.getCurrentItem()));
                    // only one delete task at a time
                    if (!activity.isDeleting) {
                        new DeleteFileTask(activity, new MediaDeleter(activity), selected, SlideShowActivity.mediaItems)
                                .execute(new Void[0]);
                        // The flag is raised right after the task starts, so further confirmations
                        // while it stays true only dismiss the dialog.
                        activity.isDeleting = true;
                    }
                }
                // Dismissed in every case, even when nothing was deleted.
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                // which is the clicked option's index, and the same number is saved, so the stored
                // value equals the option position; several options reuse one transformer class
                // with a different mode, such as 1, 2, 5 and 6 using MultiModePageTransformer
                // modes 0 to 3.
                switch (which) {
                    case 0:
                        // The true argument asks ViewPager to draw pages in reverse order for
                        // these effects.
                        activity.viewPager.setPageTransformer(true, new DefaultPageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 0);
                        break;
                    case 1:
                        activity.viewPager.setPageTransformer(true, new MultiModePageTransformer(0));
                        PrefUtils.saveInt(activity, "slide_effect", 1);
                        break;
                    case 2:
                        activity.viewPager.setPageTransformer(true, new MultiModePageTransformer(1));
                        PrefUtils.saveInt(activity, "slide_effect", 2);
                        break;
                    case 3:
                        // Options 3 and 11 share DualModePageTransformer, with modes 0 and 1.
                        activity.viewPager.setPageTransformer(true, new DualModePageTransformer(0));
                        PrefUtils.saveInt(activity, "slide_effect", 3);
                        break;
                    case 4:
                        activity.viewPager.setPageTransformer(true, new Effect4PageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 4);
                        break;
                    case 5:
                        activity.viewPager.setPageTransformer(true, new MultiModePageTransformer(2));
                        PrefUtils.saveInt(activity, "slide_effect", 5);
                        break;
                    case 6:
                        activity.viewPager.setPageTransformer(true, new MultiModePageTransformer(3));
                        PrefUtils.saveInt(activity, "slide_effect", 6);
                        break;
                    case 7:
                        activity.viewPager.setPageTransformer(true, new Effect7PageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 7);
                        break;
                    case 8:
                        activity.viewPager.setPageTransformer(true, new Effect8PageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 8);
                        break;
                    case 9:
                        activity.viewPager.setPageTransformer(true, new Effect9PageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 9);
                        break;
                    case 10:
                        activity.viewPager.setPageTransformer(true, new Effect10PageTransformer());
                        PrefUtils.saveInt(activity, "slide_effect", 10);
                        break;
                    case 11:
                        activity.viewPager.setPageTransformer(true, new DualModePageTransformer(1));
                        PrefUtils.saveInt(activity, "slide_effect", 11);
                        break;
                    case 12:
                        // Option 12 alone reuses the activity's own pageTransformer instance and
                        // draws pages in normal order.
                        activity.viewPager.setPageTransformer(false, activity.pageTransformer);
                        PrefUtils.saveInt(activity, "slide_effect", 12);
                        break;
                    // An index outside 0 to 12 changes nothing and saves nothing, yet the dialog
                    // is still dismissed below.
                    default:
                        break;
                }
                dialogInterface.dismiss();
                return;
            }
            default: {
                // Reached for every type other than 0 and 1; the dialog is closed before the lock
                // screen starts.
                Activity current = this.activity;
                dialogInterface.dismiss();
                current.startActivity(new Intent(current, PatternLockActivity.class));
                return;
            }
        }
    }
}
