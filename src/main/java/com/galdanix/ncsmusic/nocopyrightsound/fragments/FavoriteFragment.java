/*
 * Shows the user's saved favorite videos in a list. The host activity must implement ItemListener
 * and VideoSelectedListener, which onAttach casts, and it must be MainActivity. MainActivity
 * receives a FavoriteReadyCallback whose onRefresh reruns setupViews to reload favorites from
 * FavoriteStore and rebuild the adapter. Row clicks and favorite toggles go through
 * FavoriteSongCallback, which reads this fragment's listener, playerListener and adapter fields
 * directly.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.adapter.VideoListAdapter;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.callback.VideoSelectedListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;

import java.util.List;

public class FavoriteFragment extends Fragment {

    /**
     * Package-visible so FavoriteSongCallback can forward clicks and toggles; assigned in
     * onAttach.
     */
    ItemListener listener;

    VideoListAdapter adapter;

    private RecyclerView recyclerView;

    private FavoriteStore favoriteStore;

    VideoSelectedListener playerListener;

    private List<VideoItem> songs;

    /**
     * Each call creates a fresh store and adapter and replaces the old adapter, so calling it
     * again after favorites change shows the current list; the view must contain rcv_favorite.
     */
    final void setupViews(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_favorite);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        favoriteStore = new FavoriteStore();
        songs = favoriteStore.getFavorites(getContext());
        adapter = new VideoListAdapter(songs, getContext(), new FavoriteSongCallback(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement both interfaces.
        listener = (ItemListener) context;
        playerListener = (VideoSelectedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first list is loaded here, and later refreshes reload it through the
        // FavoriteReadyCallback registered next; getActivity must return a MainActivity.
        setupViews(view);
        ((MainActivity)getActivity()).setRefreshListener(new FavoriteReadyCallback(this,view));
    }
}
