/*
 * Binds each VideoItem to a video_row view with its name and size. A row tap starts
 * MS_PlayerVideoplayeractivity with the paths of the whole list and the row's position as "index",
 * so playback can move on through the list. A tap on the row's more icon goes to the listener that
 * the screen supplied, with the row's position and the tapped view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenix.sharepic.MS_Videoplayer.MS_PlayerVideoplayeractivity;
import com.mibenix.sharepic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of videos with their name and size. Tapping a row plays the list from that video; the
 * row's more icon is handed to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Receives taps on a row's more icon; the view lets the receiver anchor something to that
     * icon.
     */
    public interface OnItemClickListener {
        void OnRecyclerClick(int position, View view);
    }

    private final Context context;
    private final List<VideoItem> videos;
    private final OnItemClickListener listener;

    public VideoAdapter(Context context, List<VideoItem> videos, OnItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        holder.name.setText(video.getName());
        // The size is in whole MiB, so a file under 1 MiB shows "0 MB".
        holder.size.setText(video.getSize() + " MB");
        holder.itemView.setOnClickListener(v -> {
            // The paths are gathered at tap time from the full list, in list order, so the
            // player's index lines up with row positions.
            ArrayList<String> paths = new ArrayList<>();
            for (VideoItem item : videos) {
                paths.add(item.getData());
            }
            Intent intent = new Intent(context, MS_PlayerVideoplayeractivity.class);
            intent.putStringArrayListExtra("list", paths);
            // getAdapterPosition is read at tap time, not the bound position, so the index stays
            // right after rows move without a rebind.
            intent.putExtra("index", holder.getAdapterPosition());
            context.startActivity(intent);
        });
        // The listener must be non-null; it is called with no check.
        holder.more.setOnClickListener(v -> listener.OnRecyclerClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final ImageView more;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.video_name);
            size = itemView.findViewById(R.id.video_size);
            more = itemView.findViewById(R.id.video_more);
        }
    }
}
