/*
 * Drives the selection bar of a VideoFolderAdapter, whose menu actions toggle select-all, delete,
 * share or hide the adapter's selectedItems. Each action reads and writes the owner's fields and
 * the static items list and actionMode, so it acts on whatever the adapter holds at the moment of
 * the tap. Delete hands the work to DeleteFileTask with a DeleteResultListener as its callback.
 * Hide starts the owner's HideFilesTask once stored settings pass the checks, and otherwise sends
 * the user towards PatternLockActivity through showSecurityDialog. Ending the bar clears the
 * selection and nulls the shared bar reference.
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

import androidx.core.content.FileProvider;

import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import java.io.File;
import java.util.ArrayList;

import common.AppConstants;
import helpers.AppUtils;
import storage.FolderNameUtils;
import model.MediaItem;
import selection.SelectionMode;
import tasks.DeleteFileTask;

public class FolderActionCallback implements SelectionMode.SelectionModeCallback {

    public final VideoFolderAdapter owner;

    public FolderActionCallback(VideoFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onActionItemClicked(SelectionMode actionMode, MenuItem menuItem) {

        // Unknown item ids return false so the event is left to other handlers; every handled case
        // returns true.
        switch (menuItem.getItemId()) {
            default:
                return false;

            case R.id.ic_selectall:

                // When allSelected is true the tap selects every item and sets it to false; when
                // it is false the tap clears the selection, which also finishes the bar, and sets
                // it back to true.
                if (owner.allSelected) {
                    owner.allSelected = false;
                    menuItem.setIcon(owner.activity.getResources().getDrawable(R.drawable.ic_selectall));
                    // With a null or empty list only the flag and the icon change.
                    if (VideoFolderAdapter.items != null && VideoFolderAdapter.items.size() > 0) {
                        owner.selectedItems = new ArrayList<>();
                        owner.selectedItems.clear();
                        // The selection then holds the very MediaItem objects in items, so the
                        // contains checks made during binding find them and every overlay shows.
                        owner.selectedItems.addAll(VideoFolderAdapter.items);
                        owner.notifyDataSetChanged();
                    }
                } else {
                    owner.allSelected = true;
                    menuItem.setIcon(owner.activity.getResources().getDrawable(R.drawable.ic_unselectall));
                    owner.clearSelection();
                }
                return true;

            case R.id.ic_delete://delete

                // With nothing selected only a toast appears and no dialog opens.
                if (owner.selectedItems != null && owner.selectedItems.size() > 0) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.activity);
                    builder.setTitle(R.string.delete);
                    builder.setMessage(R.string.delete_question);
                    builder.setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    //deleteFiles

                                    if (owner.selectedItems != null && owner.selectedItems.size() > 0) {
                                        // The selection is checked again when the user confirms;
                                        // the task gets both the selection and the shared items
                                        // list, and DeleteResultListener resets the adapter when
                                        // the task reports back.
                                        new DeleteFileTask(owner.activity, new DeleteResultListener(owner), owner.selectedItems,
                                                VideoFolderAdapter.items).execute();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    Toast.makeText(owner.activity, R.string.select_photo_delete, Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.ic_share:
                if (owner.selectedItems != null && owner.selectedItems.size() > 0) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    // All selected paths go out in one multi-item send intent typed as video.
                    shareIntent.setType("video/*");
                    ArrayList<Uri> files = new ArrayList<Uri>();
                    for (MediaItem item : owner.selectedItems) {
                        File file = new File(item.path);
                        Uri uri = null;
                        // From API 24 a FileProvider content URI is used, because apps targeting
                        // that level raise FileUriExposedException when a file URI leaves the app;
                        // older versions pass plain file URIs.
                        if (Build.VERSION.SDK_INT >= 24)
                            uri = FileProvider.getUriForFile(owner.activity,
                                    "com.mitenex.videostatus.videosaver.provider", file);
                        else
                            uri = Uri.fromFile(file);
                        files.add(uri);
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                            files);
                    owner.activity.startActivity(shareIntent);
                } else {
                    Toast.makeText(owner.activity, R.string.select_photos, Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.ic_lock://lock
                int message;
                // The confirmation text depends on the platform flag and the selection size: on
                // the sdk30 path a single item gets its own message, and two or more get the multi
                // message.
                if (AppApplication.isSdk30OrAbove) {
                    if (owner.selectedItems.size() == 1) {
                        message = R.string.hide_question_sdk30_video;
                    } else {
                        message = R.string.hide_question_sdk30_multi;
                    }
                } else {
                    message = R.string.hide_question;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(owner.activity);
                builder.setTitle(R.string.hide);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // Hiding starts only when a stored "ANS" value exists and the
                                // isPatternPwdSet flag is true; the target folder comes from
                                // FolderNameUtils on the sdk30 path and is AppConstants.hiddenPath
                                // otherwise.
                                if (AppUtils.getString(owner.activity, "ANS") != null) {
                                    if (AppUtils.getBoolean(owner.activity, "isPatternPwdSet")) {

                                        if (AppApplication.isSdk30OrAbove) {
                                            owner.new HideFilesTask(FolderNameUtils.getHiddenFolder(owner.activity).toString(), "lock").execute();
                                        } else {
                                            owner.new HideFilesTask(AppConstants.hiddenPath, "lock").execute();
                                        }


                                    } else {
                                        // Here ANS was just read as non-null, so with the flag
                                        // false this branch normally ends in the second security
                                        // message.
                                        if (AppUtils.getString(owner.activity, "ANS") == null) {
                                            if (!AppUtils.getBoolean(owner.activity, "isPatternPwdSet")) {
                                                owner.showSecurityDialog(owner.activity.getString(R.string.security_message_1));
                                            }
                                        } else {
                                            if (!AppUtils.getBoolean(owner.activity, "isPatternPwdSet")) {
                                                owner.showSecurityDialog(owner.activity.getString(R.string.security_message_2));
                                            }
                                        }
                                    }
                                } else {
                                    // With no stored ANS and the flag false the first security
                                    // message is shown; with no ANS but the flag set, the dialog
                                    // simply closes.
                                    if (AppUtils.getString(owner.activity, "ANS") == null) {
                                        if (!AppUtils.getBoolean(owner.activity, "isPatternPwdSet")) {
                                            owner.showSecurityDialog(owner.activity.getString(R.string.security_message_1));
                                        }
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
        }
    }

    @Override
    public boolean onCreateActionMode(SelectionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.inner_photoalbum_longpress_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(SelectionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(SelectionMode actionMode) {
        // Resets the selection state and nulls the shared reference so the next long press starts
        // a new bar.
        owner.selectMode = false;
        owner.clearSelection();
        VideoFolderAdapter.actionMode = null;
    }
}
