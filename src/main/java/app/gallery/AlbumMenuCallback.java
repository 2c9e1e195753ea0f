/*
 * Drives the contextual selection bar of the album grid by acting on the selected media items for
 * share, select-all, hide and delete. Everything goes through the adapter's public fields:
 * `selectedItems`, `items`, `actionMode`, `isSelectionMode` and `selectAllToggled` are read and
 * replaced directly. Each change to the selection is followed by `notifyDataSetChanged` so the
 * grid redraws its check overlays. Hiding hands the files to the adapter's `CopyFileTask`, and
 * pre-API-30 deletion hands them to `DeleteFileTask`, which reports back through
 * `DeleteCallbackImpl`. When the bar is destroyed, the adapter returns to plain tap-to-open mode
 * with an empty selection.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import storage.FolderNameUtils;
import selection.SelectionMode;
import selection.SelectionMode.SelectionModeCallback;
import model.MediaItem;
import tasks.DeleteFileTask;
import common.AppConstants;
import helpers.AppUtils;
import util.FileTypeUtils;

public class AlbumMenuCallback implements SelectionModeCallback {
    /**
     * The adapter whose selection state this callback reads and rewrites; it also supplies the
     * `Context` for toasts, dialogs and intents.
     */
    public final AlbumAdapter album;

    public AlbumMenuCallback(AlbumAdapter adapter) {
        album = adapter;
    }

    @Override
    public boolean onActionItemClicked(SelectionMode actionMode, MenuItem menuItem) {


        // The four handled ids return true so the click is consumed; any other id falls to the
        // final return false.
        switch (menuItem.getItemId()) {
            case R.id.ic_share:
                Objects.requireNonNull(album);
                try {
                    ArrayList<MediaItem> arrayList = album.selectedItems;
                    // A null or empty selection shows a toast instead of sending a share intent
                    // with no streams.
                    if (arrayList == null || arrayList.size() <= 0) {
                        Toast.makeText(album.context, R.string.select_photos,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // The type is image/jpeg while only images are shared; a video among
                        // them makes it any type.
                        intent.setType("image/jpeg");
                        // Collects one `Uri` per selected file for `EXTRA_STREAM`, in selection
                        // order.
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = album.selectedItems.iterator();
                        while (it.hasNext()) {
                            MediaItem item = (MediaItem) it.next();
                            if (FileTypeUtils.isVideo(item)) {
                                intent.setType("*/*");
                            }
                            File file = new File(item.path);
                            if (Build.VERSION.SDK_INT >= 24) {
                                arrayList2.add(FileProvider.getUriForFile(album.context,
                                        "com.mitenex.videostatus.videosaver.provider",
                                        file));
                            } else {
                                arrayList2.add(Uri.fromFile(file));
                            }
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                arrayList2);
                        // Any failure here, such as no app accepting the intent, is caught below
                        // and only printed, and the click still counts as handled.
                        album.context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.ic_selectall:
                // When the flag is set, it is cleared, the select-all icon is shown and every item
                // is copied into a new selection list; for example, 12 items give a selection of
                // 12. Because the selection is a copy, changing it later leaves `items` intact.
                if (album.selectAllToggled) {
                    album.selectAllToggled = false;
                    menuItem.setIcon(album.context.getResources().
                            getDrawable(R.drawable.ic_selectall));
                    if (album.items != null &&
                            album.items.size() > 0) {
                        album.selectedItems = new ArrayList<>();
                        album.selectedItems.clear();
                        album.selectedItems.addAll(album.items);
                        album.notifyDataSetChanged();
                    }

                } else {

                    // Otherwise the flag is set, the unselect icon is shown, the selection becomes
                    // an empty list and the bar is finished, but only if a selection list exists.
                    album.selectAllToggled = true;
                    menuItem.setIcon(album.context.getResources().
                            getDrawable(R.drawable.ic_unselectall));
                    if (album.selectedItems != null) {
                        album.selectedItems = new ArrayList<>();
                        album.selectedItems.clear();
                        if (album.actionMode != null) {
                            album.actionMode.finish();
                        }
                        album.notifyDataSetChanged();
                    }

                }
                return true;

            case R.id.ic_lock:
                if (album.selectedItems != null &&
                        album.selectedItems.size() > 0) {
                    // Below API 30 one generic question is shown; from API 30 the text depends on
                    // the selection: one video, one image, or several items.
                    new AlertDialog.Builder(album.context)
                            .setTitle(R.string.hide)
                            .setMessage(!AppApplication.isSdk30OrAbove ? R.string.hide_question :
                                    album.selectedItems.size() == 1 ?
                                            FileTypeUtils.isVideo(album.selectedItems.get(0)) ?
                                                    R.string.hide_question_sdk30_video :
                                                    R.string.hide_question_sdk30_image :
                                            R.string.hide_question_sdk30_multi)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @SuppressLint("NewApi")
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Hiding starts only when an "ANS" string is stored and
                                    // "isPatternPwdSet" is true. A stored answer without the
                                    // pattern flag gives security message 2, and neither being set
                                    // gives message 1.
                                    if (AppUtils.getString(album.context,
                                            "ANS") != null) {
                                        if (AppUtils.getBoolean(album.context,
                                                "isPatternPwdSet")) {
                                            if (AppApplication.isSdk30OrAbove) {

                                                // From API 30 the target is the hidden folder
                                                // resolved through `FolderNameUtils`; below it, the
                                                // fixed `AppConstants.hiddenPath`. Both pass the
                                                // "lock" mode to the adapter's inner task.
                                                album.new CopyFileTask(FolderNameUtils.getHiddenFolder(album.context).toString(), "lock").execute();

                                            } else {

                                                album.new CopyFileTask(AppConstants.hiddenPath, "lock").execute();
                                            }
                                        } else if (AppUtils.getString(album.context,
                                                "ANS") == null) {
                                            if (!AppUtils.getBoolean(album.context,
                                                    "isPatternPwdSet")) {
                                                album.showSecurityMessage(album.context.getString(R.string.security_message_1));
                                            }
                                        } else if (!AppUtils.getBoolean(album.context,
                                                "isPatternPwdSet")) {
                                            album.showSecurityMessage(album.context.getString(R.string.security_message_2));
                                        }
                                    } else if (!AppUtils.getBoolean(album.context,
                                            "isPatternPwdSet")) {
                                        album.showSecurityMessage(album.context.getString(R.string.security_message_1));
                                    }
                                    // Reached on every branch, so the dialog closes whether or not
                                    // hiding started.
                                    dialogInterface.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.no, new
                                    DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                } else {
                    Toast.makeText(album.context, R.string.select_photo_hide, Toast.LENGTH_SHORT).
                            show();
                }
                return true;

            case R.id.ic_delete:
                if (album.selectedItems == null ||
                        album.selectedItems.size() <= 0) {
                    Toast.makeText(album.context, R.string.select_photo_delete, Toast.LENGTH_SHORT).
                            show();
                } else
                if (Build.VERSION.SDK_INT >= 30) {
                    FileTypeUtils.requestDelete(album.context,
                            null, album.selectedItems);
                } else {
                    new AlertDialog.Builder(album.context).setTitle(R.string.delete).setMessage(R.string.delete_question).setPositiveButton(R.string.yes
                            , (dialogInterface, i) -> {
                                // The selection is read again when Yes is tapped, because
                                // `onDestroyActionMode` may have replaced it with an empty list
                                // while the dialog was open.
                                if (album.selectedItems != null && album.selectedItems.size() > 0) {
                                    // The task receives both the selection and the full item list;
                                    // `DeleteCallbackImpl` resets the selection UI once it reports
                                    // back.
                                    new DeleteFileTask(album.context, new DeleteCallbackImpl(album), album.selectedItems,
                                            album.items).execute();
                                }
                                dialogInterface.dismiss();
                            }).setNegativeButton(R.string.no, (dialogInterface, i) -> dialogInterface.dismiss()).show();
                }

                return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(SelectionMode actionMode, Menu menu) {
        // Fills the bar's menu with the long-press album actions that `onActionItemClicked`
        // handles.
        actionMode.getMenuInflater().inflate(R.menu.inner_photoalbum_longpress_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(SelectionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed on prepare.
        return false;
    }

    @Override
    public void onDestroyActionMode(SelectionMode actionMode) {
        // Clearing isSelectionMode sends taps back to opening the slideshow. The selection is
        // emptied and its overlays cleared.
        album.isSelectionMode = false;
        // With the reference dropped, the long-click handler and `DeleteCallbackImpl` find no bar
        // to finish again.
        album.actionMode = null;
        album.selectedItems = new ArrayList<>();
        album.notifyDataSetChanged();
    }
}
