/*
 * Plain holder for one picture or video file with its path, name, directory, description and
 * timestamp. The full constructor leaves selected false, and the empty one leaves every field at
 * its Java default.
 */
package com.elvoro.iVMS.entity;

public final class MediaFile {
    public String name;
    public MediaType type;
    public String path;
    public String directory;
    public String description;
    public boolean selected;
    public long timestamp;

    public MediaFile() {
    }

    public MediaFile(MediaType type, String path, String name, String directory, String description, long timestamp) {
        this.type = type;
        this.path = path;
        this.name = name;
        this.directory = directory;
        this.timestamp = timestamp;
        this.description = description;
    }
}
