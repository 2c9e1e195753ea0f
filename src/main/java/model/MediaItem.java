package model;

import java.util.Date;

/**
 * One image or video file. Two items are equal when their paths are, which the list removals rely
 * on.
 */
public class MediaItem {
    public String path;
    public String name;
    public String size;
    public Date date;
    public String dateString;
    public String folderName;
    public String folderPath;
    public String extension;
    public String duration;
    public String mimeType;
    /** "img" or "vid" for hidden files. */
    public String kind;
    /** 1 marks an ad page in the slideshow. */
    public int type;

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setType(String kind) {
        this.kind = kind;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaItem && path != null && path.equals(((MediaItem) other).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
