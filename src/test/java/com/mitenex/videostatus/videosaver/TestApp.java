package com.mitenex.videostatus.videosaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.mitenex.videostatus.videosaver.activitys.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.MediaStoreProvider;

/**
 * The host's part for tests and the launcher: the providers Android would run, files on external
 * storage, and starting the app as Android would, following the activities it starts.
 */
public final class TestApp {
    /**
     * Registers the media store and lifecycle-process's initializer, and clears the storage roots
     * FileProvider caches for the process: each test has new ones.
     */
    public static Application host() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        return RuntimeEnvironment.getApplication();
    }

    /** What the user answers to the storage request: "Allow". */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A small JPEG or PNG of one colour at a path under external storage. */
    public static File picture(String path, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A video file at a path under external storage, whose duration the media retriever reports. */
    public static File video(String path, long durationMs) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    /**
     * Runs the services the app started and the main thread's queue, giving background work (tasks,
     * Glide) time to post back.
     */
    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            for (Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                 service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app's queue until the background work (scan, tasks) has shown its result. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    /** A finger's tap at the middle of the view, dispatched from its window as the screen does. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the word the layout puts with the button: the second view of the button's parent. */
    public static void tapWord(Activity screen, int button) {
        tap(((ViewGroup) screen.findViewById(button).getParent()).getChildAt(1));
    }

    /** Creates, starts and resumes the activity the app started last, as Android would; null if none. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the app from its launcher activity and follows it to the screen it settles on. */
    public static Activity start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        return screen;
    }
}
