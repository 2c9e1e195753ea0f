/*
 * Lets the user choose images for a frame: a FolderFragment fills the fragHolder area, while a
 * thumbnail strip and a "selected/target" counter reflect selectedImages, a list of URI strings.
 * Preselected images and the counts arrive in the launching Intent. The list goes back to the
 * caller under "imagePathList", as RESULT_OK from the tick or done button, or as RESULT_CANCELED
 * from back while the folder fragment is visible. On API 23+ the fragment is added only after
 * read-storage permission is granted, using the transaction stored in onCreate. Removing an image
 * updates the list, counter, shared folder adapter and thumbnail strip together.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import folder.FolderAdapterHolder;
import folder.FolderFragment;
import ui.listeners.SelectedImageClickListener;
import helpers.ActivityUtils;
import helpers.AppUtils;

import java.util.ArrayList;

public class SelectImagesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * picFrameCount is read from "pic_frame_count" and returned as "framenumber". frameNumber is
     * the target shown in the counter, and a positive frameCount hides the remove buttons on
     * preselected thumbnails.
     */
    public int picFrameCount;
    public int frameCount;
    public int frameNumber;
    public ArrayList<String> selectedImages;
    public FragmentTransaction fragmentTransaction;
    public TextView imageCountText;
    public RelativeLayout doneLayout;
    public LinearLayout tickButton;
    public LinearLayout selectedPhotosContainer;

    /**
     * Disables the tick button first so it ignores further taps while the activity finishes. The
     * caller receives picFrameCount and the full selection list.
     */
    public final void returnResult() {
        tickButton.setEnabled(false);
        Intent output = new Intent(this, Frames_Activity.class);
        output.putExtra("framenumber", picFrameCount);
        output.putStringArrayListExtra("imagePathList", selectedImages);
        setResult(RESULT_OK, output);
        finish();
    }

    /**
     * Returns false and changes nothing when the URI string is not selected. On a match it
     * refreshes the count text and the shared folder adapter (if one exists), then removes the
     * first thumbnail tagged with an equal Uri. The strip is hidden once the selection is empty.
     */
    public boolean removeImage(Uri mUri) {
        boolean result = selectedImages.remove(mUri.toString());
        if (result) {
            updateCountText();
            ArrayAdapter mAdapter = FolderAdapterHolder.adapter;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < selectedPhotosContainer.getChildCount(); i++) {
                // Tags are the Uri objects set when thumbnails are built, so the lookup compares a
                // Uri with a Uri, not with a string.
                if (selectedPhotosContainer.getChildAt(i).getTag().equals(mUri)) {
                    selectedPhotosContainer.removeViewAt(i);
                    break;
                }
            }
            if (selectedImages.size() == 0) {
                this.selectedPhotosContainer.setVisibility(View.GONE);
            }
        }
        return result;
    }

    public void onBackPressed() {
        FolderFragment fragment = (FolderFragment) getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT");
        // With the folder fragment showing, back returns RESULT_CANCELED plus the current
        // selection and finishes. The back-press helper and the default handling below still run
        // in every case.
        if (fragment != null && fragment.isVisible()) {
            Intent results = new Intent(this, Frames_Activity.class);
            results.putExtra("framenumber", picFrameCount);
            results.putStringArrayListExtra("imagePathList", selectedImages);
            setResult(RESULT_CANCELED, results);
            finish();
        }
        ActivityUtils.handleBackPressed(SelectImagesActivity.this);
        super.onBackPressed();
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // The tick button and the done layout act the same way: each disables itself, returns the
        // selection as RESULT_OK and slides in from the right.
        if (viewId == R.id.buttonTick) {
            AppUtils.setViewEnabled(tickButton, false);
            returnResult();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (viewId == R.id.doneLayout) {
            AppUtils.setViewEnabled(doneLayout, false);
            returnResult();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
        }
        this.setContentView(R.layout.select_images_activity);

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTrace[i].toString();
        }
        FirebaseAnalytics mFirebaseAnalytics = AppApplication.firebaseAnalytics;
        Bundle params = AppApplication.analyticsBundle;
        mFirebaseAnalytics.logEvent("select_img_act_oncreat", params);

        boolean showContainer = true;

        ActivityUtils.onActivityCreated(SelectImagesActivity.this);

        Intent intent = getIntent();
        // Without extras, the target count shown is 4 and nothing is selected.
        if (intent.getExtras() != null) {
            // getInt yields 0 for a missing "frame_number" or "frame_count". A missing image list
            // becomes an empty one, so later size() calls never hit null.
            this.frameNumber = intent.getExtras().getInt("frame_number");
            this.picFrameCount = intent.getExtras().getInt("pic_frame_count", 0);
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("selected_images_list");
            this.selectedImages = stringArrayListExtra;
            if (stringArrayListExtra == null) {
                this.selectedImages = new ArrayList<>();
            }
            this.frameCount = intent.getExtras().getInt("frame_count");
        } else {
            this.frameNumber = 4;
            this.selectedImages = new ArrayList<>();
        }
        // Kept in a field because, when permission has to be requested, onRequestPermissionsResult
        // commits this same transaction later.
        this.fragmentTransaction = getFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                this.fragmentTransaction.replace(R.id.fragHolder, new FolderFragment(), "FOLDER_FRAGMENT");
                this.fragmentTransaction.addToBackStack("");
                this.fragmentTransaction.commit();
            }
        } else {
            // Below API 23 storage permission is granted at install, so the fragment is added at
            // once and pushed on the back stack under an empty name.
            this.fragmentTransaction.replace(R.id.fragHolder, new FolderFragment(), "FOLDER_FRAGMENT");
            this.fragmentTransaction.addToBackStack("");
            this.fragmentTransaction.commit();
        }
        this.selectedPhotosContainer = findViewById(R.id.selected_photos_container);
        this.imageCountText = findViewById(R.id.tvImageCount);
        // Needs imageCountText and selectedImages set first. With 2 images selected and
        // frameNumber 4, the text reads "2/4 " followed by the image_selected string.
        updateCountText();
        this.tickButton = findViewById(R.id.buttonTick);
        this.tickButton.setOnClickListener(this);
        this.doneLayout = findViewById(R.id.doneLayout);
        this.doneLayout.setOnClickListener(this);
        // Builds a thumbnail for every preselected URI in list order, each tagged with its Uri so
        // removeImage can find it.
        if (this.selectedImages.size() > 0) {
            for (int i = 0; i < this.selectedImages.size(); i++) {
                Uri mUri = Uri.parse(this.selectedImages.get(i));
                View inflate = LayoutInflater.from(this).inflate(R.layout.list_item_selected_thumbnail, null);
                final ImageView photo = inflate.findViewById(R.id.selected_photo);
                ImageView imageView = inflate.findViewById(R.id.iv_close);
                inflate.setTag(mUri);
                this.selectedPhotosContainer.addView(inflate);
                // Glide loads each thumbnail as a centre-cropped square of this height in pixels
                // and falls back to the no_image drawable on error.
                int dimensionPixelOffset = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
                Glide.with(getApplicationContext())
                        .load(mUri.toString())
                        .override(dimensionPixelOffset, dimensionPixelOffset)
                        .dontAnimate()
                        .centerCrop()
                        .error(R.drawable.no_image)
                        .into(photo);

                // When frame_count was positive, preselected thumbnails get no close button, so
                // they can't be removed here.
                if (this.frameCount > 0) {
                    imageView.setVisibility(View.GONE);
                }
                imageView.setOnClickListener(new SelectedImageClickListener(this, mUri));
                updateCountText();
                if (this.selectedImages.size() < 1) {
                    showContainer = false;
                }
                if (showContainer) {
                    this.selectedPhotosContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SelectImagesActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the read-storage request from onCreate. A denial, or an empty result
        // such as an interrupted request, closes the activity.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
            this.fragmentTransaction.replace(R.id.fragHolder, new FolderFragment(), "FOLDER_FRAGMENT");
            this.fragmentTransaction.addToBackStack("");
            this.fragmentTransaction.commit();
        }
    }

    public final void updateCountText() {
        this.imageCountText.setText(this.selectedImages.size() + "/" + this.frameNumber + " " + getString(R.string.image_selected));
    }
}
