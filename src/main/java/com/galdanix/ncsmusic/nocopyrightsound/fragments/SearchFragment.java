/*
 * Searches videos and shows the results with favorite marks, plus a list of query suggestions. A
 * search takes two requests. search() calls apiService.searchVideos and VideoDetailsSubscriber
 * hands the answer to showVideoDetails, which joins the found ids and calls getVideoDetails.
 * SearchSongSubscriber then passes the detailed list to showSearchResult. The helper listeners and
 * subscribers read this fragment's package-visible fields, and every request is added to
 * disposables so that onDestroy can cancel it.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.app.ActivityManager;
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
import android.view.inputmethod.InputMethodManager;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.adapter.AdVideoAdapter;
import com.galdanix.ncsmusic.nocopyrightsound.adapter.SuggestAdapter;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiClient;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiService;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.callback.KeywordListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.SearchResult;
import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.SuggestionResponse;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;
import com.galdanix.ncsmusic.nocopyrightsound.tiniwindown.VideoService;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment{

    /**
     * Log tag used by SuggestionSubscriber when a suggestion request fails.
     */
    String tag = "SearchFragment";
    RecyclerView suggestRecycler;
    RecyclerView searchRecycler;
    /**
     * Assigned by showSearchResult and null until the first detailed result arrives.
     */
    AdVideoAdapter searchAdapter;
    ItemListener listener;
    KeywordListener suggestListener;

    /**
     * Shown by setupViews and dismissed by VideoDetailsSubscriber once the first search stage
     * answers or fails.
     */
    com.leo.simplearcloader.g loader;

    /**
     * Last detailed result; showSearchResult marks its items as favorites in place, and
     * markSelected scans it.
     */
    private VideoListResponse searchResult;

    private Retrofit retrofit;
    private ApiService apiService;
    private FavoriteStore favoriteStore;
    /**
     * Holds every request this fragment starts so that onDestroy can cancel all of them.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    InputMethodManager inputMethodManager;

    /**
     * Shows the loader, creates the store and API service and sets up both lists, then starts the
     * default search last, so every field the subscribers touch is already assigned when a
     * response comes back.
     */
    private void setupViews(View view){
        loader = new com.leo.simplearcloader.g(getContext());
        com.leo.simplearcloader.a loaderBuilder = new com.leo.simplearcloader.a(getContext());
        loaderBuilder.a(com.leo.simplearcloader.j.COMPLETE_ARC);
        loaderBuilder.a("Please wait..");
        loader.a(loaderBuilder);
        loader.setCanceledOnTouchOutside(false);
        // Any exception from show() is printed and ignored, so a failed show does not stop the
        // rest of the setup.
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        favoriteStore = new FavoriteStore();
        retrofit = ApiClient.getClient();
        apiService = retrofit.create(ApiService.class);
        inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchRecycler = (RecyclerView) view.findViewById(R.id.rcv_search);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecycler.setHasFixedSize(true);

        suggestRecycler = (RecyclerView) view.findViewById(R.id.rcv_search_suggest);
        suggestRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestRecycler.setHasFixedSize(true);
        searchRecycler.setNestedScrollingEnabled(false);
        suggestRecycler.setNestedScrollingEnabled(false);
        search("NSC Music");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements both ItemListener and
        // KeywordListener.
        listener = (ItemListener) context;
        suggestListener = (KeywordListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search,
                container, false);
    }

    @Override
    public void onDestroy() {
        if(disposables != null){
            // clear() disposes the pending requests. After dispose(), RxJava disposes anything
            // added to the container right away.
            disposables.clear();
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @SuppressWarnings("ConstantConditions")
    void showSuggestions(SuggestionResponse suggestions){
        if(suggestions != null){
            if(suggestions.getSuggestions() != null && suggestions.getSuggestions().size() > 0){
                SuggestAdapter suggestAdapter = new
                        SuggestAdapter(suggestions.getSuggestions(), getContext(), new SearchListener(this));
                suggestRecycler.setAdapter(suggestAdapter);
                suggestAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks favorites, installs a new AdVideoAdapter, then adds or removes the ad placeholder
     * depending on whether VideoService is running.
     */
    void showSearchResult(VideoListResponse searchResult){
        List<VideoItem> myfavorites = new ArrayList<>();
        this.searchResult = searchResult;
        myfavorites = favoriteStore.getFavorites(getContext());
        // mark results that are already saved as favorites
        if( myfavorites != null && myfavorites.size() > 0){
            // Every result is compared with every favorite by video id, so 50 results and 10
            // favorites mean 500 comparisons. Matches get setSelected(true), and no item is set
            // back to false here.
            int searchSize = this.searchResult.getItems().size();
            int myfavoritesSize = myfavorites.size();
            for(int i = 0; i<searchSize;i++ ){
                for(int k = 0; k<myfavoritesSize; k++){
                    if(myfavorites.get(k).getVideoId().equals(this.searchResult.getItems().get(i).getVideoId())){
                        this.searchResult.getItems().get(i).setSelected(true);
                    }
                }
            }
        }
        // The adapter gets the same item list that was just marked.
        searchAdapter = new AdVideoAdapter(this.searchResult.getItems(), getContext(),
                new SearchSongListener(this));
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        // A running VideoService makes showLoading remove the ad placeholder; otherwise
        // hideLoading adds it.
        if(isServiceRunning(VideoService.class)){
            showLoading();
        }else{
            hideLoading();
        }

    }

    @SuppressWarnings("ConstantConditions")
    void showVideoDetails(SearchResult result){
        StringBuilder builder = new StringBuilder();
        int size = result.getItems().size();
        // Returning on an empty result also keeps substring(0, -1) below from throwing.
        if(size == 0){
            return;
        }
        for(int i = 0; i <size;i++){
            builder.append(result.getItems().get(i).getId().getVideoId());
            builder.append(","); // ids are joined by commas for a single details request
        }
        // Drops the trailing comma: ids a and b build "a,b," and then "a,b".
        String searchString = builder.substring(0,builder.length() - 1);
        // Work runs on the io scheduler and results come back on the main thread, where
        // SearchSongSubscriber updates views.
        disposables.add(apiService.getVideoDetails("snippet,contentDetails,statistics", "50", searchString, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SearchSongSubscriber(this)));
    }

    /**
     * Scans every running service, since Integer.MAX_VALUE sets no real cap, and compares class
     * names; it returns true at the first match.
     */
    private boolean isServiceRunning(Class<VideoService> serviceClass) {
        ActivityManager manager = (ActivityManager)
                getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * First stage of a search; SearchListener also calls it when a suggestion is picked. The
     * answer goes to VideoDetailsSubscriber.
     */
    final void search(String keyword){
        disposables.add(apiService.searchVideos("snippet", "50", keyword, "video", "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new VideoDetailsSubscriber(this)));
    }

    /**
     * Only removes the ad placeholder from the result list, and does nothing before the first
     * result.
     */
    public void showLoading(){
        if(searchAdapter != null){
            searchAdapter.removeAdPlaceholder();
        }
    }

    /**
     * Clears the favorite mark on each result whose id equals the given video's id. searchAdapter
     * is non-null here because showSearchResult assigns searchResult and searchAdapter in the same
     * call.
     */
    public void markSelected(VideoItem video){
        if(searchResult != null && searchResult.getItems()!= null &&
                searchResult.getItems().size() > 0){
            int size = searchResult.getItems().size();
            for(int i= 0; i < size; i++){
                if(video.getVideoId().equals(searchResult.getItems()
                        .get(i).getVideoId()))
                    searchAdapter.setFavorite(i,false);
            }
        }
    }

    /**
     * An empty keyword hides the suggestion list. Any other keyword shows it and asks the separate
     * suggest client for suggestions, which come back through SuggestionSubscriber. keyword must
     * not be null.
     */
    public void onQueryChanged(String keyword){
        if(keyword.length() == 0 || keyword.equals("")){
            if(suggestRecycler != null){
                suggestRecycler.setVisibility(View.GONE);
            }
        }else{
            if(suggestRecycler != null){
                suggestRecycler.setVisibility(View.VISIBLE);
            }
            ApiService service = ApiClient.getSuggestClient().create(ApiService.class);
            disposables.add(service.getSuggestions("toolbar","",keyword)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new SuggestionSubscriber(this)));
        }
    }

    /**
     * Adds the ad placeholder back to the result list, and does nothing before the first result.
     */
    public void hideLoading(){
        if(searchAdapter != null){
            searchAdapter.addAdPlaceholder();
        }

    }
}
