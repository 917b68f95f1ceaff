/*
 * Shows video rows with a thumbnail, title, channel, duration, view count and a favorite toggle,
 * and reports taps to an ItemListener. The fields are package-visible so that AdVideoAdapter and
 * the holders can share them. Each tap passes the full list and the adapter position. Once the
 * caller has settled the favorite state, setFavorite writes it into the item and rebinds that row.
 */
package com.galdanix.ncsmusic.nocopyrightsound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.Snippet;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

/**
 * One row a video. A row tap and the favorite toggle go to the ItemListener with the whole list
 * and the row's position.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the positions given to the listener index into this same list.
     */
    final List<VideoItem> videos;
    final Context context;
    final ItemListener listener;

    public VideoListAdapter(List<VideoItem> videos, Context context, ItemListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VideoHolder) holder).bind(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setFavorite(int position, boolean selected) {
        videos.get(position).setSelected(selected);
        // Rebinding the row redraws the favorite view's selected state from the item.
        notifyItemChanged(position);
    }

    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumbnail;
        final TextView title;
        final TextView channel;
        final TextView duration;
        final TextView views;
        final View favorite;

        VideoHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            channel = (TextView) itemView.findViewById(R.id.txt_channel);
            duration = (TextView) itemView.findViewById(R.id.txt_duration);
            views = (TextView) itemView.findViewById(R.id.txt_views);
            favorite = itemView.findViewById(R.id.txt_favorite);
            itemView.setOnClickListener(this);
            favorite.setOnClickListener(this);
        }

        void bind(VideoItem video) {
            Snippet snippet = video.getSnippet();
            // Uses the high thumbnail URL; Glide loads it asynchronously and replaces any earlier
            // request for this recycled ImageView.
            Glide.with(context).load(snippet.getThumbnails().getHigh().getUrl()).into(thumbnail);
            title.setText(snippet.getTitle());
            channel.setText(snippet.getChannelTitle());
            duration.setText(video.getContentDetails().getDuration());
            // For a view count of "1200" the row shows "1200 views".
            views.setText(video.getStatistics().getViewCount() + " views");
            favorite.setSelected(video.isSelected());
        }

        @Override
        public void onClick(View view) {
            // The row and the favorite view share this listener, and a tap on the favorite is
            // consumed by that view, so it reports a toggle and not a row click.
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // unsettled, and the listener then receives that value.
            if (view == favorite) {
                listener.onItemToggled(videos, getAdapterPosition());
            } else {
                listener.onItemClicked(videos, getAdapterPosition());
            }
        }
    }
}
