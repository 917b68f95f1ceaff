/*
 * Extends the video list with one optional trailing row for a native ad. A boolean flag decides
 * whether that row exists, and the item count, the view type and the insert and remove
 * notifications all place it at index videos.size(). Because the ad row comes after every video,
 * video rows keep the positions the parent's click handling reports. Ad rows get an AdHolder,
 * which asks AdManager for a native ad when it is created, and binding skips them.
 */
package com.galdanix.ncsmusic.nocopyrightsound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.ads.AdManager;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

/**
 * The video rows, then one native ad row while it is shown. Video rows keep their list positions.
 */
public class AdVideoAdapter extends VideoListAdapter {

    /**
     * Any other view type is a video row, because the parent's onCreateViewHolder ignores the
     * viewType it receives.
     */
    private static final int TYPE_AD = 1;

    private boolean adShown;

    public AdVideoAdapter(List<VideoItem> videos, Context context, ItemListener listener) {
        super(videos, context, listener);
    }

    @Override
    public int getItemCount() {
        return videos.size() + (adShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 videos, position 10 is the ad row; it is only reached while adShown adds that
        // row to the count, which is then 11.
        return position == videos.size() ? TYPE_AD : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new AdHolder(LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AdHolder)) {
            super.onBindViewHolder(holder, position);
        }
    }

    public void addAdPlaceholder() {
        if (!adShown) {
            // The flag changes before the notification, so the count RecyclerView reads already
            // includes the new row.
            adShown = true;
            notifyItemInserted(videos.size());
        }
    }

    public void removeAdPlaceholder() {
        if (adShown) {
            adShown = false;
            // The index is videos.size(), matching where getItemViewType put the ad row.
            notifyItemRemoved(videos.size());
        }
    }

    /**
     * The slot for the native ad; it stays empty until an ad loads.
     */
    class AdHolder extends RecyclerView.ViewHolder implements NativeAdListener {

        AdHolder(View itemView) {
            super(itemView);
            // A native ad is requested for every AdHolder that RecyclerView creates, with this
            // holder as its listener.
            AdManager.getInstance().createNativeAd(context, this);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("AdVideoAdapter", adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
}
