/*
 * Plain holder that VideoFetcher fills: totalVideos starts at 0 and is raised by one for each
 * video found directly under the path, and FolderAdapter shows name and count.
 */
package unnamed;

/**
 * A folder that holds videos: its name, its path and how many videos are directly in it.
 */
public class Folder {
    private String name;
    private String path;
    private int totalVideos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public void setTotalVideos(int totalVideos) {
        this.totalVideos = totalVideos;
    }
}
