/*
 * Lists videos for the keyword passed in the arguments. Once the view exists it shows the loader,
 * builds the API service and starts a two-step chain. searchVideos fetches the matching ids,
 * SearchObserver passes them to requestDetails, and VideoDetailsObserver gives the details to
 * showVideos. Both calls run on the io scheduler and are observed on the main thread. Item events
 * reach the hosting activity through AdapterListener.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.simplearcloader.a;
import com.leo.simplearcloader.g;
import com.leo.simplearcloader.j;
import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.adapter.VideoListAdapter;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.SearchResult;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiClient;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiService;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment{

    private ApiService videoService;
    private RecyclerView recyclerView;
    private VideoListResponse videoList;
    /**
     * Package-private so AdapterListener can flip favorites; each showVideos call replaces it with
     * a new instance.
     */
    VideoListAdapter adapter;
    private String tag = "VideoFragment";
    /**
     * Package-private so both observers can dismiss it; it is created and shown in setupViews.
     */
    g loader;
    private Retrofit serviceProvider;
    ItemListener listener;
    private FavoriteStore videoStore;
    /**
     * Filled by both observers in onSubscribe; disposing it in onDestroy cancels any request still
     * running.
     */
    final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Shows the loader, builds the service and the list, then starts the search. The loader is
     * dismissed by VideoDetailsObserver, or by SearchObserver when the search fails.
     */
    private void setupViews(View view) {

        loader = new g(getContext());
        a arcConfiguration = new a(getContext());
        arcConfiguration.a(j.COMPLETE_ARC);
        arcConfiguration.a("Please wait..");
        loader.a(arcConfiguration);
        loader.setCanceledOnTouchOutside(false);
        try {
            // The guard and try let setup continue even if showing fails, with only a stack trace
            // printed.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoStore = new FavoriteStore();
        serviceProvider = ApiClient.getClient();
        videoService = serviceProvider.create(ApiService.class);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_video);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Requires arguments holding a "keyword" string, which serves as the search query and as
        // the action bar title prefixed with two spaces.
        String query = getArguments().getString("keyword");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("  "+query);
        Log.e(tag, query);
        searchVideos(query);
    }

    /**
     * Called on the main thread by VideoDetailsObserver with a non-empty response. Favorites are
     * read only while the fragment is visible; otherwise the list stays empty and no item gets
     * marked.
     */
    void showVideos(VideoListResponse videoList) {
        this.videoList = videoList;
        List<VideoItem> favorites = new ArrayList<>();
        if (isVisible()) {
            favorites = videoStore.getFavorites(getContext());
        }
        // Mark the videos that are already saved as favorites
        if (favorites != null && favorites.size() > 0) {
            int videoSize = this.videoList.getItems().size();
            int sizeOfSavedVideos = favorites.size();
            // Compares every fetched id with every saved id, so 50 results and 10 favorites make
            // 500 checks. A match sets selected, which AdapterListener later reads to choose the
            // toggle direction.
            for (int i=0; i<videoSize; i++) {
                for (int j=0; j<sizeOfSavedVideos; j++) {
                    if (favorites.get(j).getVideoId().equals(this.videoList.getItems().get(i).getVideoId())) {
                        this.videoList.getItems().get(i).setSelected(true);
                    }
                }
            }
        }
        adapter = new VideoListAdapter(this.videoList.getItems(), getContext(), new AdapterListener(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    void requestDetails(SearchResult searchResult) {
        // Join the found video ids into a comma separated list
        StringBuilder sb = new StringBuilder();
        int size = searchResult.getItems().size();
        for (int i = 0;i<size;i++)
        {
            sb.append(searchResult.getItems().get(i).getId().getVideoId());
            sb.append(",");
        }
        // Drops the trailing comma, so ids a and b give "a,b," and then "a,b". With no items the
        // guard yields an empty string instead of calling substring(0, -1).
        String videoIdList = sb.length() > 0 ? sb.substring(0, sb.length()-1) : "";
        videoService.getVideoDetails("snippet,contentDetails,statistics",
                "50",
                videoIdList,
                "YOUR_YOUTUBE_API_KEY").
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new VideoDetailsObserver(this));
    }

    /**
     * First request of the chain: searches by query, limited to the "video" type, and hands the
     * result to SearchObserver.
     */
    private void searchVideos(String query) {
        videoService.searchVideos("snippet",
                "50",
                query,"video",
                "YOUR_YOUTUBE_API_KEY").
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new SearchObserver(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ItemListener.
        listener = (ItemListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops pending search or details callbacks from reaching this
        // fragment.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }
}
