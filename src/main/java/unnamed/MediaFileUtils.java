/*
 * Turns a path into its file name, e.g. "/storage/Movies/a.mp4" gives "a.mp4".
 */
package unnamed;

import java.io.File;

public class MediaFileUtils {

    /** The file's name: the part of the path after the last "/". */
    public static String getNameFromPath(String path) {
        return new File(path).getName();
    }
}
