/*
 * Binds each Folder of the given list to a folder_row view with its name and its count, and on a
 * tap starts MS_ClickVideoFragment with the key "folder" and the folder's path and name as extras.
 * The list is kept as passed, not copied, so changes to it show only after the adapter is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenix.sharepic.MS_ClickVideoFragment;
import com.mibenix.sharepic.R;

import java.util.List;

/**
 * Rows of folders with their video count. Tapping a row lists that folder's videos.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private final Context context;
    private final List<Folder> folders;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.folder_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.name.setText(folder.getName());
        // The number is joined as it is, so one video reads "1 Videos", as the folder screen test
        // expects.
        holder.count.setText(folder.getTotalVideos() + " Videos");
        // The listener is set again at every bind and captures this bind's folder, so a recycled
        // row opens the folder it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MS_ClickVideoFragment.class);
            intent.putExtra("key", "folder");
            intent.putExtra("folder_path", folder.getPath());
            intent.putExtra("folder_name", folder.getName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}
