/*
 * Builds a plain ListView of one folder's entries, sorted by name without regard to case, and
 * remembers which of them are videos by their extension. Tapping a folder swaps in a new
 * FileListFragment for it in the same container, so back returns here; tapping a video starts
 * MS_PlayerVideoplayeractivity with all of this folder's videos and the tapped one's index. Other
 * entries do nothing when tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mibenix.sharepic.MS_Videoplayer.MS_PlayerVideoplayeractivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists a folder's entries by name. A folder opens on the back stack; a video plays with the
 * folder's other videos.
 */
public class FileListFragment extends Fragment {
    private final Context context;
    private final File folder;

    public FileListFragment(Context context, File folder) {
        this.context = context;
        this.folder = folder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listFiles returns null when the folder can't be listed, which is treated as an empty
        // folder.
        File[] files = folder.listFiles();
        List<File> entries = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Folders and files are mixed in one order, e.g. "a.mp4", "b.mkv", "notes.txt", "sub".
        Collections.sort(entries, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        List<String> names = new ArrayList<>();
        // Declared as ArrayList because putStringArrayListExtra needs one; it holds absolute paths
        // in the sorted order.
        ArrayList<String> videos = new ArrayList<>();
        List<String> extensions = Arrays.asList("mp4", "mov", "3gp", "mkv");
        for (File file : entries) {
            names.add(file.getName());
            // The last dot-separated part is the extension, matched case-sensitively, so
            // "clip.MP4" is not counted as a video.
            String[] parts = file.getName().split("\\.");
            if (file.isFile() && extensions.contains(parts[parts.length - 1])) {
                videos.add(file.getAbsolutePath());
            }
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // names was built in the order of entries, so a list position indexes both.
            File file = entries.get(position);
            if (file.isDirectory()) {
                // getId is this fragment's container, so the subfolder replaces this one there,
                // and is put on the back stack.
                FileUtils.loadFragment(requireActivity(), new FileListFragment(context, file), getId(), true);
            } else if (videos.contains(file.getAbsolutePath())) {
                Intent intent = new Intent(context, MS_PlayerVideoplayeractivity.class);
                intent.putStringArrayListExtra("list", videos);
                // The index is taken in the video list, not the row position: in "a.mp4", "b.mkv",
                // "notes.txt", "sub", tapping b.mkv gives index 1.
                intent.putExtra("index", videos.indexOf(file.getAbsolutePath()));
                startActivity(intent);
            }
        });
        return list;
    }
}
