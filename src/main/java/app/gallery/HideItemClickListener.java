/*
 * Handles a tap on a hidden item. In selection mode it toggles that cell. Otherwise it requests
 * the battery permission through PermissionUtils, and the Action callback opens SlideShowActivity
 * over the static HiddenItemsAdapter.items, starting at the tapped index, with the extra setLock
 * set to hide.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.mitenex.videostatus.videosaver.activitys.SlideShowActivity;

import callback.Action;
import permission.PermissionUtils;

public class HideItemClickListener implements View.OnClickListener {
    public final HiddenItemsAdapter owner; public final HiddenItemsAdapter.ItemViewHolder holder; public final int position;
    public HideItemClickListener(HiddenItemsAdapter hiddenItems, HiddenItemsAdapter.ItemViewHolder viewHolder, int position) { owner = hiddenItems; holder = viewHolder; this.position = position; }

    @Override
    public void onClick(View view) { try {
            // The start index comes from the view's tag, not from position. A missing or
            // non-Integer tag throws, the catch below prints it, and the tap does nothing else.
            final int index = (Integer) view.getTag(); if ( owner.selectionMode) { owner. toggleSelection(holder, position); } else { PermissionUtils.requestBatteryPermission( owner.activity, -1, 0, new Action() {
                            @Override
                            public Object invoke() {
                                SlideShowActivity.setSlideList( HiddenItemsAdapter.items, index);
                                Intent slideIntent = new Intent( owner.activity, SlideShowActivity.class);
                                slideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                slideIntent.putExtra("setLock", "hide");
                                owner.activity.startActivity(slideIntent);
                                return null; } }); } } catch (Exception e) { e.printStackTrace(); } }
}
