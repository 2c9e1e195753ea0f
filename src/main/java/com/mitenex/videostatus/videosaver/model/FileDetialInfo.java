/*
 * Holds metadata for one file (name, paths, display name, modification date, title, extension,
 * MIME type, labels and duration) and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order. thumbnail,
 * previewPath and kind are never written, so they come back unset after a round trip. Equality and
 * hashing depend only on path.
 */
package com.mitenex.videostatus.videosaver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class FileDetialInfo implements Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: name, path, parentPath,
     * displayName, date as a long, title, extension, mimeType, labels, duration. Changing the
     * order on either side misaligns every later read.
     */
    public static final Creator<FileDetialInfo> CREATOR = new Creator() {
        @Override
        public final FileDetialInfo createFromParcel(Parcel src) {
            FileDetialInfo markup = new FileDetialInfo(0, 0);
            markup.path = "";
            markup.name = src.readString();
            markup.path = src.readString();
            markup.parentPath = src.readString();
            markup.displayName = src.readString();
            // -1 marks a missing modification date
            long date = src.readLong();
            // Only -1 yields null; a stored 0, for example, becomes the epoch date.
            markup.modifiedDate = date == -1 ? null : new Date(date);
            markup.title = src.readString();
            markup.extension = src.readString();
            markup.mimeType = src.readString();
            markup.labels = src.createStringArrayList();
            markup.duration = src.readInt();
            return markup;
        }

        @Override
        public final FileDetialInfo[] newArray(int size) {
            return new FileDetialInfo[size];
        }
    };
    public String thumbnail;
    public String displayName;
    public Date modifiedDate;
    public String name;
    public String parentPath;
    public String title;
    public String previewPath;
    public ArrayList<String> labels;
    public String extension;
    public String mimeType;
    public int duration;
    public String path;
    public int kind;

    public FileDetialInfo() {
        path = "";
    }

    @Override
    public final boolean equals(Object obj) {
        // Two entries with the same path are equal whatever their other fields hold, so sets and
        // lists treat them as the same file.
        return obj != null && (obj instanceof FileDetialInfo) && this.path.equals(((FileDetialInfo) obj).path);
    }

    @Override
    public final int hashCode() {
        // From path alone, as equals is.
        return this.path.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.parentPath);
        dest.writeString(this.displayName);

        Date date = this.modifiedDate;
        // A null date is written as -1, which createFromParcel turns back into null.
        dest.writeLong(date != null ? date.getTime() : -1);


        dest.writeString(this.title);
        dest.writeString(this.extension);
        dest.writeString(this.mimeType);
        dest.writeStringList(this.labels);
        dest.writeInt(this.duration);
    }

    public FileDetialInfo(int kind) {
        path = "";
        this.kind = 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // Leaves every field unset; used when reading from a Parcel
    public FileDetialInfo(int unused, int unused2) {}
}
