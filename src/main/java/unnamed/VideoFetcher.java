/*
 * fetchAllVideos queries MediaStore's external video table and turns each row into a VideoItem. It
 * keeps that list, and fetchAllFolders groups it by parent folder into Folder counts. It queries
 * MediaStore itself only when no list was kept yet, so calling fetchAllVideos first gives both
 * results from one query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the videos that MediaStore knows of, and the folders that hold them.
 */
public class VideoFetcher {
    private final Context context;
    /** The list that fetchAllVideos last returned, which fetchAllFolders groups. */
    private List<VideoItem> fetched;

    public VideoFetcher(Context context) {
        this.context = context;
    }

    /** Every video in MediaStore, in the order it gives them; none when it answers nothing. */
    public List<VideoItem> fetchAllVideos() {
        List<VideoItem> videos = new ArrayList<>();
        // The row reads below use these columns by their index in this array: 0 id, 1 name, 2
        // path, 3 size.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        // Kept before the null check, so a failed query still leaves an empty list for
        // fetchAllFolders.
        fetched = videos;
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem(cursor.getString(1), cursor.getString(2), cursor.getString(0));
            // Bytes are cut to whole MiB by integer division: 5767168 bytes gives 5, and anything
            // under 1048576 gives 0.
            video.setSize(cursor.getLong(3) / 1024 / 1024);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /**
     * One folder per parent folder of the videos, with its video count, in first-found order. The
     * videos are those fetchAllVideos last gave, so MediaStore is read once for both.
     */
    public List<Folder> fetchAllFolders() {
        List<Folder> folders = new ArrayList<>();
        for (VideoItem video : fetched != null ? fetched : fetchAllVideos()) {
            // The folder is the file's parent path; videos in /storage/Movies and /storage/DCIM
            // give two folders.
            String path = new File(video.getData()).getParent();
            Folder folder = null;
            // Folders are matched by exact path string through a linear search over those found so
            // far.
            for (Folder known : folders) {
                if (known.getPath().equals(path)) {
                    folder = known;
                }
            }
            if (folder == null) {
                folder = new Folder();
                folder.setName(new File(path).getName());
                folder.setPath(path);
                folders.add(folder);
            }
            // A new folder starts at 0 and is counted here too: a.mp4 and b.mkv in Movies and
            // c.mp4 in DCIM give Movies 2 and DCIM 1.
            folder.setTotalVideos(folder.getTotalVideos() + 1);
        }
        return folders;
    }
}
