/*
 * Holds one video's name, file path, size and id; VideoFetcher makes one per MediaStore row, and
 * the adapters read name, size and path for rows and playback.
 */
package unnamed;

/**
 * A video file: its name, its path (data), its size in whole MiB and its id.
 */
public class VideoItem {
    private String name;
    private String data;
    private long size;
    private String id;

    /**
     * Leaves every field null and the size 0 until the setters run.
     */
    public VideoItem() {
    }

    public VideoItem(String name, String data, String id) {
        this.name = name;
        this.data = data;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
