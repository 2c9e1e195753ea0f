/*
 * A foreground service that gathers local media for the gallery screens and hands the results to
 * static handlers in Message objects with what set to 100. Each start resets the shared
 * collections, posts the required notification, and then reads the "action" extra. "Allphotos"
 * runs MediaQueryTask, which queries MediaStore for images and videos in the background. On the
 * main thread it then sends all media, albums, photos and videos to four fragment handlers.
 * "Saved" scans a folder synchronously and sends the growing list of saved images to
 * Saved_Activity after each one. On API 26 and above the service stops itself when either pass
 * ends.
 */
package com.mitenex.videostatus.videosaver.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import model.MediaItem;
import com.media.gallery.app.ui.AlbumsFragment;
import com.media.gallery.app.ui.AllMediaFragment;
import com.media.gallery.app.ui.PhotosFragment;
import com.media.gallery.app.ui.VideosFragment;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.activitys.CollageActivity;
import com.mitenex.videostatus.videosaver.activitys.Saved_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PhotoAlbumService extends Service {

    /**
     * Keyed by the parent folder's name alone, so two folders with the same name at different
     * paths share one list.
     */
    public HashMap<String, ArrayList<MediaItem>> albums;
    public ArrayList<MediaItem> photos, videos, allMedia;
    public String action = null;
    public ArrayList<MediaItem> savedFiles;


    public PhotoAlbumService() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Fresh collections on each start keep a repeated start from adding to earlier results,
        // while lists already sent in messages stay as they were.
        albums = new HashMap<>();
        videos = new ArrayList<>();
        photos = new ArrayList<>();
        allMedia = new ArrayList<>();
        savedFiles = new ArrayList<>();


        // Notification channels exist from API 26; the builder below must use this same channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }

        Intent back_intent = new Intent(this, CollageActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, back_intent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(PhotoAlbumService.this, "ForegroundServiceChannel");
        builder.setContentTitle("Gallery");

        builder.setContentText("Gallery is Running");
        Notification notification;
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentIntent(pendingIntent);
        notification = builder.build();


        // Promotes the service to the foreground, with id 1 for the notification built above.
        startForeground(1, notification);

        try {
            // A null intent or a missing "action" extra throws here and is caught below; then no
            // scan starts and the service stops.
            action = intent.getStringExtra("action");

            // equalsIgnoreCase makes "allphotos" match too; any value other than the two checked
            // here starts no work.
            if (action.equalsIgnoreCase("Allphotos")) {
                new MediaQueryTask(getContentResolver()).execute();
            } else if (action.equalsIgnoreCase("Saved")) {
                {
                    try {
                        // Scans the "Gallery" folder inside the public Downloads directory. This
                        // inner catch means a failure, such as a missing folder making listFiles
                        // return null, still reaches the stop call below.
                        scanSavedFolder(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent serviceIntent = new Intent(this, PhotoAlbumService.class);
                        stopService(serviceIntent);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The size is whole kilobytes, shown as whole megabytes from 1024 KB up, using integer
     * division. For example, 1,572,864 bytes gives 1536 KB and so "1 MB", and 900 bytes gives "0
     * KB". The extension is everything after the last dot in the full path. A path with no dot
     * yields the whole path, because lastIndexOf returns -1 and the substring starts at 0. The
     * file must have a parent path, since new File(null) throws.
     */
    public final MediaItem buildMediaItem(File file) {

        MediaItem mb = new MediaItem();
        mb.name = file.getName();
        mb.path = file.getAbsolutePath();
        File parent = new File(file.getParent());
        mb.folderName = parent.getName();
        mb.folderPath = parent.getPath();

        //get File details
        try {
            File f = new File(file.getPath());

            long bytes = f.length() / 1024;
            if (bytes >= 1024) {
                mb.size = bytes / 1024 + " MB";
            } else {
                mb.size = bytes + " KB";
            }

            Date lastModDate = new Date(f.lastModified());
            mb.dateString = lastModDate.toString();
            mb.date = lastModDate;

        } catch (Exception e) {
            mb.size = "unknown";
        }

        //get possible extension
        String s = file.toString();
        mb.extension = s.substring(s.lastIndexOf(".") + 1);
        return mb;
    }

    /**
     * Builds the same fields as buildMediaItem. The duration is set only when the given string is
     * non-null and non-empty; otherwise it keeps MediaItem's default.
     */
    public MediaItem buildMediaItemWithDuration(File file, String dur) {
        MediaItem mb = new MediaItem();
        if (dur != null && !dur.isEmpty()) {
            mb.duration = dur;
        }
        mb.name = file.getName();
        mb.path = file.getAbsolutePath();
        File parent = new File(file.getParent());
        mb.folderName = parent.getName();

        mb.folderPath = parent.getPath();
        //get File details
        try {
            File f = new File(file.getPath());

            long bytes = f.length() / 1024;
            if (bytes >= 1024) {
                mb.size = bytes / 1024 + " MB";
            } else {
                mb.size = bytes + " KB";
            }

            Date lastModDate = new Date(f.lastModified());
            mb.dateString = lastModDate.toString();
            mb.date = lastModDate;

        } catch (Exception e) {
            mb.size = "unknown";
        }

        //get possible extension
        String s = file.toString();
        mb.extension = s.substring(s.lastIndexOf(".") + 1);
        return mb;
    }

    /**
     * Returns 0 for image, 1 for video and -1 otherwise. Matching ignores case, so ".JPG" gives 0.
     */
    public int getMediaType(File f) {
        int type = -1;
        String name = f.getName().toLowerCase();

        // Decided by file name suffix alone, not by file contents.
        if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg") || name.endsWith(".gif")) {
            type = 0;
        } else if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi") || name.endsWith(".mkv")) {
            type = 1;
        }

        return type;
    }

    /**
     * Looks only at the folder's direct children: subfolders are not entered, zero-length files
     * are skipped, and only image types are kept. It returns the albums field itself.
     */
    public final HashMap<String, ArrayList<MediaItem>> scanSavedFolder(File folder) {
        for (final File f : folder.listFiles()) {
            if (f.isDirectory()) {

                continue;
            }

            File parentAlbum = new File(f.getParent());
            if (f.length() <= 0) {
                continue;
            }

            if (getMediaType(f) == 0) {
                MediaItem item = null;
                // The first image from a folder creates that folder's list; later images append to
                // it.
                if (!albums.containsKey(parentAlbum.getName())) {
                    ArrayList<MediaItem> albumPhotos = new ArrayList<>();
                    item = buildMediaItem(f);
                    albumPhotos.add(item);
                    albums.put(parentAlbum.getName(), albumPhotos);
                } else {
                    ArrayList<MediaItem> albumPhotos = albums.get(parentAlbum.getName());
                    item = buildMediaItem(f);
                    albumPhotos.add(item);
                    albums.put(parentAlbum.getName(), albumPhotos);
                }
                // Each file goes first, so files a, b, c in listing order end as c, b, a. Each
                // message carries this same list object.
                savedFiles.add(0, item);
                // One message per image, each carrying the list so far. Because the scan runs
                // inside onStartCommand, it runs on the main thread.
                Message msg = new Message();
                msg.what = 100;
                msg.obj = savedFiles;
                Saved_Activity.handler.sendMessage(msg);

            }
        }
        return albums;
    }


    /**
     * doInBackground fills the service's shared collections on a worker thread. onPostExecute then
     * sends them on the main thread, so the lists are complete before any handler receives them.
     * lastImage and lastVideo hold the most recently built items.
     */
    public class MediaQueryTask extends AsyncTask<String, Integer, String> {
        public MediaItem lastVideo, lastImage;
        public final ContentResolver resolver;


        public MediaQueryTask(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        protected String doInBackground(String... args) {
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{
                    MediaStore.MediaColumns.DATA,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.MediaColumns.DATE_TAKEN,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED};

            // Limits rows to the image and video media types.
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                    " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

            // Newest modification first, so photos, videos, allMedia and each album list keep that
            // order.
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            Cursor cur = resolver.query(uri, projection, selection, null, sortOrder);

            if (cur != null) {
                while (cur.moveToNext()) {


                    File f = new File(cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA)));

                    if (f.isDirectory()) {
                        continue;
                    }
                    File parentAlbum = new File(f.getParent());
                    // File.length returns 0 for a file that no longer exists, so rows for deleted
                    // files are skipped here as well.
                    if (f.length() <= 0) {
                        continue;
                    }

                    // Classification uses the file extension, not the MEDIA_TYPE column, so a
                    // MediaStore video with an unlisted extension, such as .webm, is dropped.
                    if (getMediaType(f) == 0) {

                        if (!albums.containsKey(parentAlbum.getName())) {
                            ArrayList<MediaItem> albumPhotos = new ArrayList<>();
                            lastImage = buildMediaItem(f);
                            albumPhotos.add(lastImage);
                            albums.put(parentAlbum.getName(), albumPhotos);
                        } else {
                            ArrayList<MediaItem> albumPhotos = albums.get(parentAlbum.getName());
                            lastImage = buildMediaItem(f);
                            albumPhotos.add(lastImage);
                            albums.put(parentAlbum.getName(), albumPhotos);
                        }
                        photos.add(lastImage);
                        allMedia.add(lastImage);
                    } else if (getMediaType(f) == 1) {

                        if (!albums.containsKey(parentAlbum.getName())) {
                            ArrayList<MediaItem> albumVideos = new ArrayList<>();
                            // The DURATION value may be null; buildMediaItemWithDuration then
                            // leaves the duration unset.
                            lastVideo = buildMediaItemWithDuration(f, cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            albumVideos.add(lastVideo);
                            albums.put(parentAlbum.getName(), albumVideos);
                        } else {
                            ArrayList<MediaItem> albumVideos = albums.get(parentAlbum.getName());
                            lastVideo = buildMediaItemWithDuration(f, cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                            albumVideos.add(lastVideo);
                            albums.put(parentAlbum.getName(), albumVideos);
                        }
                        videos.add(lastVideo);
                        allMedia.add(lastVideo);

                    }

                }
                cur.close();

            }


            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Message msg = new Message();
            msg.what = 100;

            msg.obj = allMedia;

            // With no all-media handler registered, nothing is sent and the service only stops on
            // API 26 and above.
            if (AllMediaFragment.handler == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent serviceIntent = new Intent(PhotoAlbumService.this, PhotoAlbumService.class);
                    stopService(serviceIntent);
                }

            } else {
                AllMediaFragment.handler.sendMessage(msg);

                // A queued Message cannot be sent again, so each handler gets a new one.
                msg = new Message();
                msg.what = 100;

                msg.obj = albums;
                AlbumsFragment.handler.sendMessage(msg);


                msg = new Message();
                msg.what = 100;

                msg.obj = photos;
                PhotosFragment.handler.sendMessage(msg);


                msg = new Message();
                msg.what = 100;

                msg.obj = videos;
                VideosFragment.handler.sendMessage(msg);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent serviceIntent = new Intent(PhotoAlbumService.this, PhotoAlbumService.class);
                    stopService(serviceIntent);
                }
            }


        }
    }
}
