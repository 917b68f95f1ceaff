/*
 * Declares the Retrofit calls: a search that returns the ids of found videos, a details lookup for
 * those ids, and a query suggestion request. Every parameter is a plain string sent as a query
 * parameter, so numbers such as maxResults must be passed already formatted.
 */
package com.galdanix.ncsmusic.nocopyrightsound.api;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.SearchResult;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;
import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.SuggestionResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video data service (search, then details of the found ids) and the suggestion service.
 */
public interface ApiService {

    /**
     * The relative path resolves against the video base URL, giving .../youtube/v3/search.
     */
    @GET("search")
    Observable<SearchResult> searchVideos(@Query("part") String part,
                                          @Query("maxResults") String maxResults,
                                          @Query("q") String q,
                                          @Query("type") String type,
                                          @Query("key") String key);

    /**
     * id is a comma separated list of video ids.
     */
    @GET("videos")
    Observable<VideoListResponse> getVideoDetails(@Query("part") String part,
                                                  @Query("maxResults") String maxResults,
                                                  @Query("id") String id,
                                                  @Query("key") String key);

    /**
     * Resolves against the suggestion base URL, and the XML answer is parsed into
     * SuggestionResponse.
     */
    @GET("complete/search")
    Observable<SuggestionResponse> getSuggestions(@Query("output") String output,
                                                  @Query("hl") String hl,
                                                  @Query("q") String q);
}
