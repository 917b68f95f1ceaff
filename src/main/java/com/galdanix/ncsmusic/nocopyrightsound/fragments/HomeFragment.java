/*
 * Home screen with four category images. Tapping one opens a VideoFragment whose arguments carry a
 * search keyword under the key "keyword". The host activity must implement FragmentCallback, which
 * shows the new fragment. setupCategories runs from onViewCreated, makes this fragment the click
 * listener of each image and loads their pictures with Glide.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiClient;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiService;
import com.galdanix.ncsmusic.nocopyrightsound.callback.FragmentCallback;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;

import retrofit2.Retrofit;

public class HomeFragment extends Fragment implements View.OnClickListener{

    private FragmentCallback listener;

    private String tag = "HomeFragment";
    private ImageView edmImage;
    private ImageView dupstepImage;
    private ImageView electronicImage;
    private ImageView drumBassImage;

    private FavoriteStore favoriteStore;

    private ApiService apiService;
    private Retrofit retrofit;

    /**
     * Expects the view to contain img_edm, img_dupstep, img_electronic and img_drum_bass. A
     * missing id gives a null view and a NullPointerException when its click listener is set.
     */
    private void setupCategories(View view){
        favoriteStore = new FavoriteStore();
        retrofit = ApiClient.getClient();
        apiService = retrofit.create(ApiService.class);

        edmImage = (ImageView) view.findViewById(R.id.img_edm);
        dupstepImage = (ImageView) view.findViewById(R.id.img_dupstep);
        electronicImage = (ImageView) view.findViewById(R.id.img_electronic);
        drumBassImage = (ImageView) view.findViewById(R.id.img_drum_bass);

        // One handler serves all four images; onClick tells them apart by view id.
        edmImage.setOnClickListener(this);
        drumBassImage.setOnClickListener(this);
        electronicImage.setOnClickListener(this);
        dupstepImage.setOnClickListener(this);

        // Glide.with(getContext()) ties each image load to this fragment's context.
        com.bumptech.glide.Glide.with(getContext())
                .load("")
                .into(edmImage);

        com.bumptech.glide.Glide.with(getContext())
                .load("")
                .into(dupstepImage);

        com.bumptech.glide.Glide.with(getContext())
                .load("")
                .into(electronicImage);

        com.bumptech.glide.Glide.with(getContext())
                .load("")
                .into(drumBassImage);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
       // Throws ClassCastException if the host does not implement FragmentCallback.
       listener = (FragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCategories(view);
    }

    @Override
    public void onClick(View view) {
        // A new VideoFragment and Bundle are built on every click, so each tap opens its own
        // fragment instance. Each case puts its keyword into the bundle before setArguments. A
        // click on any other id builds the objects but shows nothing, and with no listener
        // attached the fragment is dropped.
        VideoFragment fragment =  new VideoFragment();
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.img_dupstep:
                bundle.putString("keyword","NSC DUPSTEP Music");
                fragment.setArguments(bundle);
                if(listener != null){
                    listener.showFragment(fragment);
                }
                break;
            case R.id.img_electronic:
                bundle.putString("keyword","NSC ELECTRONIC Music");
                fragment.setArguments(bundle);
                if(listener != null){
                    listener.showFragment(fragment);
                }
                break;
            case R.id.img_edm:
                bundle.putString("keyword","");
                fragment.setArguments(bundle);
                if(listener != null){
                    listener.showFragment(fragment);
                }
                break;
            case R.id.img_drum_bass:
                bundle.putString("keyword","NSC DRUM BASS Music");
                fragment.setArguments(bundle);
                if(listener != null){
                    listener.showFragment(fragment);
                }
                break;
        }
    }
}
