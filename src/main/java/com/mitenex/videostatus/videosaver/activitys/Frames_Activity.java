/*
 * The collage editor's flow starts in onCreate. It reads the image count and takes the first
 * layout for that count, then sizes the square frameLayout to the screen width. loadLayout turns
 * the layout's box number into frameRects, and createFrames builds one view per frame inside
 * collageLayout. The picker opens at once. onActivityResult decodes each newly returned path and
 * hands it to setFrameBitmap, which places it by currentFrame. The spacing bar, colour swatches
 * and background chooser change shared fields (spacing, backgroundColor, backgroundResource),
 * which refreshFrame and ColorMaskView read on the next layout or draw. saveCollage renders
 * collageLayout into a JPEG.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery.BackgroundAdapter;
import app.gallery.BoxImageAdapter;
import app.gallery.RatioAdapter;
import frames.FrameEvents;
import helpers.ActivityUtils;
import helpers.IdUtils;
import ui.listeners.FramesActivityHelper;
import ui.listeners.FramesBackgroundHelper;
import ui.listeners.FramesCallback;
import ui.listeners.FramesMediaScanner;
import ui.listeners.HappyMomentClickListener;

/**
 * The collage editor: places the images picked in SelectImagesActivity in the frames of the chosen
 * layout, offers the layout, ratio, background, colour and spacing choosers, and saves the collage
 * into Download/Gallery.
 */
public class Frames_Activity extends AppCompatActivity implements BoxImageAdapter.SelectionListener,
        RatioAdapter.RatioListener, BackgroundAdapter.BackgroundSelectListener {
    /**
     * The layouts offered for 1 to 9 images, as box numbers (layoutIndex values): plain frames up to
     * 36 and from 130 on, one masked frame from 37 to 81, and from 82 to 129 the frames plain but
     * frame 3 masked over the middle.
     */
    public static final int[][] LAYOUTS = {
            {1, 37}, {2, 3}, {4, 5, 6, 82}, {7, 8, 9, 10, 83, 84, 85}, {11, 12, 13, 14, 15, 86, 87, 88},
            {16, 17, 18, 19, 20, 21, 89, 90}, {22, 23, 24, 25, 26, 27, 91, 92},
            {31, 32, 33, 34, 35, 130, 131, 132, 93, 94}, {133, 134, 135, 136, 137, 138, 139, 140, 141, 95, 96, 97}};
    /**
     * Request code given to startActivityForResult in pickImages and matched in onActivityResult.
     */
    public static final int PICK_IMAGES = 1;

    /** The number of images, which every layout of this collage takes. */
    public int frameCount;
    /**
     * The box number of the current layout, taken from LAYOUTS; isMasked, loadLayout, createFrames
     * and selectColor pick plain, fully masked or ring behaviour from its range.
     */
    public int layoutIndex;
    /** The side of the square collage: the screen width. */
    public int frameSize;
    /** The side, in px, the masks and background images are drawn at. */
    public int collageSize;
    /** The frame setFrameBitmap fills, counted from 1. */
    public int currentFrame;
    public int maskedImageCount;
    /**
     * Pixels; refreshFrame takes it off each frame's width and height, and ColorMaskView uses it
     * as the ring's stroke width.
     */
    public int spacing;
    /** -1 while no colour is chosen. */
    public int backgroundColor = -1;
    /**
     * Drawable resource id that applyBackground renders; it must be set before that call.
     */
    public int backgroundResource;
    /**
     * swapMode is true exactly while selectedView holds a selected image; panelOpen lets the back
     * key close a chooser panel before leaving.
     */
    public boolean hasBackgroundImage, swapMode, panelOpen, isPortrait = true;
    /** The loaded layout's frames as fractions of the collage: left, top, right, bottom. */
    public float[][] frameRects;
    /**
     * Drawables offered by the background chooser.
     */
    public Integer[] backgrounds = {R.drawable.clg_bg1, R.drawable.clg_bg2, R.drawable.clg_bg3,
            R.drawable.clg_bg4, R.drawable.clg_bg5, R.drawable.clg_bg6};
    /**
     * Colour resource ids, not ARGB values; one swatch is made per entry, and selectColor converts
     * the id.
     */
    public int[] colors = {R.color.clg_color1, R.color.clg_color2, R.color.clg_color3, R.color.clg_color4,
            R.color.clg_color5, R.color.clg_color6, R.color.clg_color7, R.color.clg_color8};
    /** The picked images, in the order of the frames they went into. */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Null when no image is selected.
     */
    public MaskedFrameView selectedView;
    /**
     * The square frameLayout's params; refreshFrame multiplies each frame's fractions by their
     * width and height.
     */
    public LinearLayout.LayoutParams frameParams;
    public FrameLayout frameLayout, collageLayout;
    /**
     * frameView and collageLayout are the same view. maskFrameView is the placeholder of a masked
     * frame 1, and specialFrameView that of a masked frame 3.
     */
    public View frameView, maskFrameView, specialFrameView;
    /**
     * Null for layouts with no masked frame.
     */
    public MaskLayout maskLayout;
    /**
     * Created only for layouts 82 to 129 and null otherwise, which applyValue checks.
     */
    public ColorMaskView colorMaskView;
    public RatioAdapter ratioAdapter;
    /**
     * Same order as the buttons array in onCreate: panels[i] belongs to buttons[i].
     */
    public View[] panels;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_frames);
        ActivityUtils.onActivityCreated(this);
        // Defaults to 1 when the extra is missing; it indexes LAYOUTS, so only 1 to 9 have a row.
        frameCount = getIntent().getIntExtra("frame_number", 1);
        // For example, 3 images start on layout 4, the first entry of {4, 5, 6, 82}.
        layoutIndex = LAYOUTS[frameCount - 1][0];
        // Both sides are the screen width in pixels, e.g. 1080 by 1080.
        frameSize = collageSize = getResources().getDisplayMetrics().widthPixels;
        frameLayout = findViewById(R.id.frameLayout);
        frameView = collageLayout = findViewById(R.id.collageLayout);
        frameParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        frameParams.width = frameParams.height = frameSize;
        frameLayout.setLayoutParams(frameParams);
        // loadLayout must come first: createFrames ends in refreshFrame, which reads frameRects.
        loadLayout();
        createFrames(collageSize);

        ArrayList<Integer> layouts = new ArrayList<>();
        for (int box : LAYOUTS[frameCount - 1]) {
            layouts.add(box);
        }
        // The layout chooser lists only this image count's boxes, so a layout switch never changes
        // frameCount.
        horizontal(R.id.rv_layouts).setAdapter(new BoxImageAdapter(this, layouts, this));
        ratioAdapter = new RatioAdapter(this, getResources().getStringArray(R.array.collage_ratios), this);
        horizontal(R.id.rv_ratio).setAdapter(ratioAdapter);
        horizontal(R.id.rv_backgrounds).setAdapter(new BackgroundAdapter(this, backgrounds, this));
        LinearLayout colorRow = findViewById(R.id.ll_colors);
        for (int color : colors) {
            View swatch = new View(this);
            swatch.setBackgroundResource(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each swatch passes its own colour resource id; the enhanced-for variable is
                    // effectively final, so each listener captures its own value.
                    selectColor(color);
                }
            });
            // Width 0 with weight 1 splits the row equally among the swatches.
            colorRow.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        ((SeekBar) findViewById(R.id.sb_spacing)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FramesActivityHelper.applyValues(Frames_Activity.this, progress, progress, progress, progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panels = new View[]{findViewById(R.id.rv_layouts), findViewById(R.id.rv_ratio),
                findViewById(R.id.ll_background_panel), findViewById(R.id.sb_spacing)};
        int[] buttons = {R.id.tv_layout, R.id.tv_ratio, R.id.tv_background, R.id.tv_border};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a local because the listener can't capture the changing loop index i.
            View panel = panels[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPanel(panel);
                }
            });
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCollage();
            }
        });
        // The picker opens straight away, before any frame has an image.
        pickImages();
    }

    public RecyclerView horizontal(int id) {
        RecyclerView list = findViewById(id);
        // Horizontal, not reversed; the list is returned so the caller can set its adapter in the
        // same statement.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /** Asks SelectImagesActivity for the frames' images; those already placed come back first. */
    public void pickImages() {
        Intent intent = new Intent(this, SelectImagesActivity.class);
        intent.putExtra("frame_number", frameCount);
        // The number of images already placed, which the picker receives with a copy of their
        // paths.
        intent.putExtra("frame_count", imagePaths.size());
        intent.putStringArrayListExtra("selected_images_list", new ArrayList<>(imagePaths));
        startActivityForResult(intent, PICK_IMAGES);
    }

    /** Places the newly picked images in the frames after those already filled. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the frames as they were.
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("imagePathList");
            // Starts after the images already placed and stops at the frame count. For example,
            // with 2 placed, 5 paths returned and frameCount 4, the returned images at positions 3
            // and 4 go into frames 3 and 4, and the fifth is not placed.
            for (int i = imagePaths.size(); i < paths.size() && i < frameCount; i++) {
                // setFrameBitmap reads currentFrame, which counts from 1, so it is set before each
                // call.
                currentFrame = i + 1;
                setFrameBitmap(decode(paths.get(i)));
            }
            // The whole returned list is kept, including any paths beyond frameCount, and the next
            // pickImages sends it back.
            imagePaths = paths;
        }
    }

    /** The image at path, decoded no larger than the collage needs; null when it can't be read. */
    public Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The larger side divided by the collage width, at least 1. A 4000×3000 photo on a 1080
        // screen gives 3, which BitmapFactory rounds down to the power of two 2, giving about
        // 2000×1500. An unreadable file reports a size of -1, so the value becomes 1 and the
        // second decode returns null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / frameSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public boolean isMasked(int frame) {
        // && binds tighter than ||. Layouts 37 to 81 mask every frame, and they hold a single
        // frame. Layouts 82 to 129 mask only frame 3, so with layout 82, frame 3 is masked and
        // frames 1 and 2 are not.
        return layoutIndex > 36 && layoutIndex < 82 || layoutIndex >= 82 && layoutIndex < 130 && frame == 3;
    }

    public FrameLayout frame(int index) {
        // The id is resolved by name at run time from the "frame" prefix and the index;
        // createFrames gives its views these same ids.
        return findViewById(getResources().getIdentifier(IdUtils.join("frame", index), "id", getPackageName()));
    }

    /** Works out frameRects for layoutIndex and frameCount. */
    public void loadLayout() {
        boolean special = layoutIndex >= 82 && layoutIndex < 130;
        // The number of boxes of the same kind (ring or not) that come before layoutIndex in this
        // count's list; it sets the number of rows. For 4 images and {7, 8, 9, 10, 83, 84, 85},
        // layout 9 gives 2 (three rows), and layout 84 gives 1, because only 83 is counted.
        int variant = 0;
        for (int box : LAYOUTS[frameCount - 1]) {
            if (box == layoutIndex) {
                break;
            }
            if ((box >= 82 && box < 130) == special) {
                variant++;
            }
        }
        if (layoutIndex > 36 && layoutIndex < 82) {
            // The single masked frame covers the whole collage.
            frameRects = new float[][]{{0, 0, 1, 1}};
        } else if (special) {
            // The other frames are arranged as if frame 3 were absent, then frame 3 is inserted as
            // the centre square over them. For 3 images and layout 82, this gives a left half, a
            // right half and the middle square from 0.25 to 0.75.
            float[][] others = arrange(frameCount - 1, variant);
            frameRects = new float[frameCount][];
            for (int i = 0, k = 0; i < frameCount; i++) {
                frameRects[i] = i == 2 ? new float[]{0.25f, 0.25f, 0.75f, 0.75f} : others[k++];
            }
        } else {
            frameRects = arrange(frameCount, variant);
        }
    }

    /** count frames in variant + 1 rows, the first rows taking one more when count doesn't divide evenly. */
    public static float[][] arrange(int count, int variant) {
        float[][] rects = new float[count][];
        int rows = variant + 1;
        for (int row = 0, k = 0; row < rows; row++) {
            // The first count % rows rows take one frame more. For example, count 5 with variant 1
            // gives 2 rows: 3 frames, each a third wide, across the top half, and 2 halves across
            // the bottom. k runs through rects across rows and ends at count.
            int inRow = count / rows + (row < count % rows ? 1 : 0);
            for (int j = 0; j < inRow; j++, k++) {
                rects[k] = new float[]{(float) j / inRow, (float) row / rows, (float) (j + 1) / inRow, (float) (row + 1) / rows};
            }
        }
        return rects;
    }

    /**
     * Builds the loaded layout's frames in collageLayout, each empty frame opening the picker; a
     * masked frame is a MaskLayout with an oval mask of size px, over the ring of layouts 82 to 129.
     */
    public void createFrames(int size) {
        for (int i = 1; i <= frameCount; i++) {
            // Masked frames get no plain FrameLayout; the MaskLayout below takes their place and
            // id.
            if (!isMasked(i)) {
                FrameLayout frame = new FrameLayout(this);
                // Gives the frame the id that frame(i) later looks up.
                frame.setId(getResources().getIdentifier(IdUtils.join("frame", i), "id", getPackageName()));
                frame.setBackgroundResource(R.color.clg_frame_empty);
                frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImages();
                    }
                });
                collageLayout.addView(frame);
            }
        }
        // Layouts 37 to 81 mask frame 1, and layouts 82 to 129 mask frame 3; for plain layouts,
        // isMasked is false for either number and no MaskLayout is built.
        int masked = layoutIndex < 82 ? 1 : 3;
        if (isMasked(masked)) {
            Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // An opaque oval on a transparent square; MaskedFrameView uses only its alpha, so an
            // image shows just inside the oval.
            new Canvas(mask).drawOval(new RectF(0, 0, size, size), new Paint(Paint.ANTI_ALIAS_FLAG));
            maskLayout = new MaskLayout(this, mask);
            // Takes the frame's id so that frame() and refreshFrame size and place it like any
            // frame.
            maskLayout.setId(getResources().getIdentifier(IdUtils.join("frame", masked), "id", getPackageName()));
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setColor(ContextCompat.getColor(this, R.color.clg_frame_empty));
            View placeholder = new View(this);
            placeholder.setBackground(oval);
            placeholder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImages();
                }
            });
            maskLayout.addView(placeholder);
            if (masked == 1) {
                // Kept so setFrameBitmap can remove the placeholder's picker tap once an image
                // covers it.
                maskFrameView = placeholder;
            } else {
                specialFrameView = placeholder;
                colorMaskView = new ColorMaskView(this);
                // Added before maskLayout, so frame 3 draws over the ring; with FrameLayout's
                // default params, the ring view fills the whole collage.
                collageLayout.addView(colorMaskView);
            }
            collageLayout.addView(maskLayout);
        }
        // Positions every frame, the masked one included, using the current spacing.
        refreshFrame(frameView);
    }

    /** Places view's frames at the collage's current size, spacing apart, and redraws it. */
    public void refreshFrame(View view) {
        for (int i = 1; i <= frameCount; i++) {
            float[] rect = frameRects[i - 1];
            // Each frame gets its fraction of the collage minus spacing, offset by half the
            // spacing. With a width of 1080 and spacing 20, two half-width frames span 10 to 530
            // and 550 to 1070: a gap of 20 between them and 10 at each edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) ((rect[2] - rect[0]) * frameParams.width) - spacing,
                    (int) ((rect[3] - rect[1]) * frameParams.height) - spacing);
            params.leftMargin = (int) (rect[0] * frameParams.width) + spacing / 2;
            params.topMargin = (int) (rect[1] * frameParams.height) + spacing / 2;
            // Every frame from 1 to frameCount must exist with its id, or frame(i) returns null
            // here.
            frame(i).setLayoutParams(params);
        }
        view.invalidate();
    }

    /** Puts the bitmap in frame currentFrame: through the mask of a masked frame, else as the frame's image. */
    public void setFrameBitmap(Bitmap bitmap) {
        MaskedFrameView image = new MaskedFrameView(this, bitmap);
        // Taps go to onImageClicked for selection and swapping; touches go to FrameEvents.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClicked((MaskedFrameView) v);
            }
        });
        image.setOnTouchListener(new FrameEvents(new FramesCallback(this)));
        if (isMasked(currentFrame)) {
            image.setMaskBitmap(maskLayout.getMaskBitmap());
            maskLayout.addView(image);
            (currentFrame == 1 ? maskFrameView : specialFrameView).setOnClickListener(null);
            maskedImageCount++;
        } else {
            FrameLayout frame = frame(currentFrame);
            // Clears the empty frame or an earlier image before adding the new one.
            frame.removeAllViews();
            frame.addView(image);
        }
    }

    /** A tap selects an image, a tap on another then swaps the two, and a second tap on it deselects it. */
    public void onImageClicked(MaskedFrameView image) {
        if (image == selectedView) {
            clearSelection();
        } else if (swapMode) {
            Bitmap bitmap = selectedView.getBitmap();
            selectedView.setBitmap(image.getBitmap());
            // Swaps the bitmaps, not the views; setBitmap also resets each view's drag offset.
            image.setBitmap(bitmap);
            clearSelection();
        } else {
            selectedView = image;
            // Half transparency marks the selection until clearSelection restores it.
            image.setAlpha(0.5f);
            swapMode = true;
        }
    }

    public void clearSelection() {
        if (selectedView != null) {
            selectedView.setAlpha(1f);
        }
        selectedView = null;
        swapMode = false;
    }

    public void selectColor(int color) {
        // Converted from the resource id to ARGB, then passed on to ColorMaskView for the ring.
        backgroundColor = ContextCompat.getColor(this, color);
        hasBackgroundImage = false;
        FramesBackgroundHelper.setLayoutBackground(this, color, collageLayout);
        // Only layouts 82 to 129 have a ring; setColor also drops any background image from it.
        if (layoutIndex >= 82 && layoutIndex < 130) {
            colorMaskView.setColor(backgroundColor);
            colorMaskView.refresh();
        }
    }

    /** Gives the ring of layouts 82 to 129 the background image, drawn at size px. */
    public void applyBackground(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(this, backgroundResource);
        // The drawable is stretched to size×size, and the ring's shader then samples it at the
        // matching collage position.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        // Callers must only reach this on layouts 82 to 129, where colorMaskView exists.
        colorMaskView.background = bitmap;
        colorMaskView.refresh();
    }

    /** Sets the spacing between and around the frames. */
    public void applyValue(int value) {
        spacing = value;
        // Frame sizes and margins are recomputed with the new spacing, and the ring is redrawn at
        // its new width.
        refreshFrame(frameView);
        if (colorMaskView != null) {
            colorMaskView.refresh();
        }
    }

    public void selectRatio(int position) {
        // Only the highlighted entry in the chooser changes here; frameParams keeps its size.
        ratioAdapter.selectedPosition = position;
        ratioAdapter.notifyDataSetChanged();
    }

    /** Opens the panel, or closes it when it is open already. */
    public void showPanel(View panel) {
        // Read before hidePanels hides everything, so tapping the button of the panel that is
        // already open closes it.
        boolean open = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        panelOpen = open;
    }

    public void hidePanels() {
        for (View panel : panels) {
            panel.setVisibility(View.GONE);
        }
    }

    /** Writes the collage as a JPEG into Download/Gallery, has it scanned and shows the saved dialog. */
    public void saveCollage() {
        // Clears the selection first, so a half-transparent selected image is not saved that way.
        clearSelection();
        // The bitmap has the collage's size as laid out on screen.
        Bitmap bitmap = Bitmap.createBitmap(collageLayout.getWidth(), collageLayout.getHeight(), Bitmap.Config.ARGB_8888);
        collageLayout.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery");
        folder.mkdirs();
        // A name made from the current time in milliseconds, so successive saves don't overwrite
        // each other.
        File file = new File(folder, "Collage_" + System.currentTimeMillis() + ".jpg");
        // If the folder is missing or not writable, opening the stream throws; the user sees a
        // toast and no dialog.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // Scanning the file lets the media store, and apps that read it, list the new image.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new FramesMediaScanner(this));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_collage_saved);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new HappyMomentClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open chooser panel.
        if (panelOpen) {
            panelOpen = false;
            hidePanels();
            return;
        }
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    /**
     * An image filling its frame (centre crop, moved by dragging) that, given a mask, shows only
     * where the mask is opaque.
     */
    public static class MaskedFrameView extends View {
        public Bitmap bitmap, mask;
        /**
         * The drag offset from the centred position, in view pixels.
         */
        public float offsetX, offsetY;

        public MaskedFrameView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Reset because an offset clamped for the old image may not fit the new one.
            offsetX = offsetY = 0;
            invalidate();
        }

        public void setMaskBitmap(Bitmap mask) {
            this.mask = mask;
            invalidate();
        }

        public void moveBy(float dx, float dy) {
            offsetX += dx;
            // Unbounded here; onDraw clamps the offset.
            offsetY += dy;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            int width = getWidth(), height = getHeight();
            // The larger of the two ratios makes the image cover the view (centre crop). For a
            // 500×500 view and a 1000×500 image, the scale is 1, leaving 250 pixels spare on each
            // side horizontally and none vertically.
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            float spareX = (bitmap.getWidth() * scale - width) / 2, spareY = (bitmap.getHeight() * scale - height) / 2;
            // The image can't be dragged past its edges.
            offsetX = Math.max(-spareX, Math.min(spareX, offsetX));
            offsetY = Math.max(-spareY, Math.min(spareY, offsetY));
            // An off-screen layer, so DST_IN cuts only this view's pixels and not what lies under
            // it.
            int layer = canvas.saveLayer(0, 0, width, height, null);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Offset 0 shows the middle. In the 500×500 example, an offset of +250 shifts the
            // image by 0, showing its left edge.
            matrix.postTranslate(offsetX - spareX, offsetY - spareY);
            canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            if (mask != null) {
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // DST_IN keeps the image only where the mask, scaled to the view, is opaque.
                canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
            }
            // Composites the masked layer back onto the canvas.
            canvas.restoreToCount(layer);
        }
    }

    /** A masked frame: child 0 is its empty placeholder, child 1 its image, drawn through the mask. */
    public static class MaskLayout extends FrameLayout {
        /**
         * The oval made in createFrames; setFrameBitmap gives it to the image placed in this
         * frame.
         */
        public final Bitmap maskBitmap;

        public MaskLayout(Context context, Bitmap maskBitmap) {
            super(context);
            this.maskBitmap = maskBitmap;
        }

        public Bitmap getMaskBitmap() {
            return maskBitmap;
        }
    }

    /** The ring round frame 3 of layouts 82 to 129, as wide as the spacing, in the background colour or image. */
    public class ColorMaskView extends View {
        /**
         * White until a colour is chosen.
         */
        public int mColor = Color.WHITE;
        public Bitmap background;

        public ColorMaskView(Context context) {
            super(context);
        }

        public void setColor(int color) {
            mColor = color;
            background = null;
        }

        public void refresh() {
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn while spacing is 0.
            if (spacing == 0) {
                return;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the oval's edge, so half the spacing falls inside frame 3's
            // rectangle and half outside.
            paint.setStrokeWidth(spacing);
            if (background != null) {
                // The background bitmap is sampled at the view's own coordinates; CLAMP repeats
                // its edge pixels beyond its size.
                paint.setShader(new BitmapShader(background, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(mColor);
            }
            // For layouts 82 to 129, the third rect is always the centre square that loadLayout
            // inserts.
            float[] rect = frameRects[2];
            canvas.drawOval(new RectF(rect[0] * getWidth(), rect[1] * getHeight(), rect[2] * getWidth(), rect[3] * getHeight()), paint);
        }
    }
}
