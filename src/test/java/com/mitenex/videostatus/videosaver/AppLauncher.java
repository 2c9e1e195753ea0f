/*
 * Runs one Robolectric test as a standalone program. main runs launch through JUnit. launch uses
 * TestApp to set up the host, seed pictures, start the app and pump its queues, then prints the
 * settled screen's visible texts and draws its decor view into a PNG.
 */
package com.mitenex.videostatus.videosaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, under Robolectric: the host's part only. It registers the media
 * store, puts three pictures in DCIM/Camera, starts the launcher activity, follows each activity the
 * app starts, answers the storage request as "Allow", then prints the screen reached with its
 * visible texts and writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        // Set before the run starts, so the Robolectric runner sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when launch passed; any failure trace goes to standard error
        // first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        TestApp.host();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            TestApp.picture("DCIM/Camera/IMG_" + (i + 1) + ".jpg", colors[i]);
        }

        Activity screen = TestApp.start();
        // A null request means the screen never asked for permissions, and no grant is simulated.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            TestApp.grantStorage();
            // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
            // permission.
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        // Each idle call itself makes ten passes with 30 ms sleeps, so twenty calls give
        // background loading at least 6 seconds to post back before the capture.
        for (int i = 0; i < 20; i++) {
            TestApp.idle();
        }

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // lets draw fill it with real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Walks the tree depth first. A view that is not shown is skipped together with its whole
     * subtree, and each non-empty TextView text is printed, indented by two spaces.
     */
    static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
