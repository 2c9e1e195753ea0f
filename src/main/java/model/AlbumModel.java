package model;

/**
 * One album on the Albums tab: a folder name and how many files it holds.
 */
public class AlbumModel {
    public String name;
    public int count;

    public AlbumModel(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
