/*
 * A plain record of one hidden file. EntityDao fills and reads it through reflection on its
 * private fields, matched by name to HideVideoDao's Properties.
 */
package beltaza.applock.photosafevault.encript.data;

/**
 * A hidden media file: where it was, where it is now and its MediaStore details, with the kind
 * it was hidden as (type).
 */
public class HideVideoEntity {
    /**
     * The row id, which is null until the entity is inserted; the dao then writes the new row id
     * here.
     */
    private Long id;
    /**
     * Stored and loaded by the dao, but no getter exposes it.
     */
    private int type;
    private String title;
    private String album;
    private String artist;
    private String originalPath;
    private String displayName;
    private String mimeType;
    private long duration;
    private String hiddenPath;
    private long size;
    private long hiddenTime;

    /**
     * EntityDao needs this constructor to create an empty instance before it fills the fields from
     * a row.
     */
    private HideVideoEntity() {
    }

    public HideVideoEntity(Long id, int type, String title, String album, String artist, String originalPath,
                           String displayName, String mimeType, long duration, String hiddenPath, long size,
                           long hiddenTime) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.originalPath = originalPath;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.duration = duration;
        this.hiddenPath = hiddenPath;
        this.size = size;
        this.hiddenTime = hiddenTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public String getHiddenPath() {
        return hiddenPath;
    }

    public long getSize() {
        return size;
    }

    /**
     * Lists and adapters that show this object display its file name; the result is null when
     * displayName is null.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
