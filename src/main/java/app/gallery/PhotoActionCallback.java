/*
 * Runs the contextual menu for the photo grid, where hide, delete, share and select-all act on the
 * adapter's selected list. Hide and delete both ask for confirmation first. Hide starts the
 * adapter's HideTask only when a stored ANS value exists and isPatternPwdSet is true; otherwise it
 * may point the user to security setup. Delete runs a DeleteFileTask that reports to
 * DeleteCallback, and share sends all selected files in one multi-item intent. Closing the bar
 * leaves selection mode and empties the selection.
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

import model.MediaItem;
import selection.SelectionMode;
import storage.FolderNameUtils;
import tasks.DeleteFileTask;
import common.AppConstants;
import helpers.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoActionCallback implements SelectionMode.SelectionModeCallback {
    public final PhotoGridAdapter adapter;
    public PhotoActionCallback(PhotoGridAdapter adapter) { this.adapter = adapter; }

    @Override
    public boolean onCreateActionMode( SelectionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.inner_photoalbum_longpress_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode( SelectionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked( SelectionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.ic_lock: {

                int msg;
                // The prompt depends on the SDK 30 flag. On those versions it also depends on
                // whether one item or several are selected.
                if (AppApplication.isSdk30OrAbove) {
                    if (adapter.selected.size() == 1) {
                        msg = R.string.hide_question_sdk30_image;
                    } else {
                        msg = R.string.hide_question_sdk30_multi;
                    }
                } else {
                    msg = R.string.hide_question;
                }

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(adapter.activity);
                builder.setTitle(R.string.hide);
                builder.setMessage( msg);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int id) {

                        // Hiding needs both a stored ANS value and isPatternPwdSet true. On SDK 30
                        // and above the target is the hidden folder from FolderNameUtils;
                        // otherwise it is AppConstants.hiddenPath.
                        if (AppUtils.getString(adapter.activity, "ANS") != null) {
                            if (AppUtils.getBoolean(adapter.activity, "isPatternPwdSet")) {
                                if (AppApplication.isSdk30OrAbove) {
                                    adapter.new HideTask(FolderNameUtils.getHiddenFolder(adapter.activity).toString(), "lock").execute(new Void[0]);
                                } else {
                                    adapter.new HideTask(AppConstants.hiddenPath, "lock").execute(new Void[0]);
                                }

                            } else if (AppUtils.getString(adapter.activity, "ANS") == null) {
                                if (!AppUtils.getBoolean( adapter.activity, "isPatternPwdSet")) {
                                    adapter.showSecurityDialog(adapter.activity.getString(R.string.security_message_1));
                                }
                            } else if (!AppUtils.getBoolean(adapter.activity, "isPatternPwdSet")) {

                                // Reached when ANS is set but no pattern is set, so the second
                                // security message is shown.
                                adapter.showSecurityDialog(adapter.activity.getString(R.string.security_message_2));
                            }
                        } else if (!AppUtils.getBoolean(adapter.activity, "isPatternPwdSet")) {
                            // With no ANS value and no pattern, the first message is shown. With
                            // no ANS value but a pattern set, no branch runs, and the dialog only
                            // closes.
                            adapter.showSecurityDialog(adapter.activity.getString(R.string.security_message_1));
                        }

                        // The dialog closes in every branch, after any task or security dialog has
                        // started.
                        dialog.dismiss();
                    }
                })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();

            }

                return true;

            case R.id.ic_delete: {

                // A null or empty selection only shows a toast. The confirm handler checks the
                // selection again before it deletes.
                if ( adapter.selected == null || adapter.selected.size() <= 0) { Toast.makeText( adapter.activity, R.string.select_photo_delete, Toast.LENGTH_SHORT).show(); }
                else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(adapter.activity);
                    builder.setTitle(R.string. delete); builder.setMessage( R.string.delete_question);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if ( adapter.selected != null && adapter.selected.size() > 0) {
                                // Passes the live selected list and the static items list.
                                // DeleteCallback then resets the selection and closes the bar.
                                new DeleteFileTask(adapter.activity, new DeleteCallback( adapter), adapter.selected, PhotoGridAdapter.items).execute();
                            } dialog.dismiss(); }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();

                }

            }

                return true;


            case R.id.ic_share: {
                if (adapter.selected == null || adapter.selected.size() <= 0) { Toast.makeText(adapter.activity, R.string.select_photos, Toast.LENGTH_SHORT).show();
                } else { Intent sharingIntent = new Intent();
                    // A null or empty selection only shows a toast. Otherwise every file is sent
                    // with the type image/jpeg, whatever its extension.
                    sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE); sharingIntent.setType("image/jpeg");
                    ArrayList<Uri> photoUris = new ArrayList < Uri > (); Iterator it= adapter.selected.iterator();
                    while (it.hasNext())
                    {File file = new File(((MediaItem) it.next()).path);
                         // From API 24 a FileProvider content URI is used, because the platform
                         // refuses file URIs shared with other apps on those versions. Older
                         // versions get a plain file URI.
                         if (Build.VERSION.SDK_INT >= 24) { photoUris.add(FileProvider.getUriForFile(adapter.activity, "com.mitenex.videostatus.videosaver.provider",file)); }
                         else { photoUris.add(Uri.fromFile(file)); } }
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoUris); adapter.activity.startActivity(sharingIntent); } }


                return true;

            case R.id.ic_selectall:

                    // When selectAll is true, the press selects every item in the static items
                    // list and flips the flag. When it is false, clearSelection empties the
                    // selection, finishes the bar and redraws. Example: with 4 items shown and 1
                    // selected, a press while the flag is true leaves all 4 selected.
                    if (adapter.selectAll){ adapter.selectAll = false;
                        menuItem.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_selectall));
                        if (PhotoGridAdapter.items != null&& PhotoGridAdapter.items.size() > 0){ adapter.selected = new ArrayList< MediaItem >(); adapter.selected.clear();adapter.selected.addAll(PhotoGridAdapter.items); adapter.notifyDataSetChanged();} }
                    else { adapter.selectAll = true;menuItem.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_unselectall));adapter.clearSelection(); }



                return true;

        }
        return false;
    }

    /**
     * Runs whenever the bar closes. It leaves selection mode, empties the selection and redraws
     * through clearSelection, then clears the static handle.
     */
    @Override
    public void onDestroyActionMode( SelectionMode actionMode) {
         adapter.selectionMode = false;
         adapter.clearSelection();
        PhotoGridAdapter.actionMode = null;
    }
}
