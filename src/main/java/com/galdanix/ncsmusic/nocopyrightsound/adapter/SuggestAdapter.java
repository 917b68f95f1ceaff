/*
 * Shows suggestion texts, one row each, and reports the tapped row's text to a KeywordListener.
 * The list is held by reference and not copied, so a caller that changes it must notify this
 * adapter itself.
 */
package com.galdanix.ncsmusic.nocopyrightsound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.callback.KeywordListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.Suggestion;

import java.util.List;

/**
 * One row a suggestion's text; a tap hands the text to the KeywordListener.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestionHolder> {

    private final List<Suggestion> suggestions;
    private final Context context;
    private final KeywordListener listener;

    public SuggestAdapter(List<Suggestion> suggestions, Context context, KeywordListener listener) {
        this.suggestions = suggestions;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(context).inflate(R.layout.item_suggest, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        // Only the text is bound; the holder keeps no reference to the Suggestion.
        holder.text.setText(suggestions.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    class SuggestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView text;

        SuggestionHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.txt_suggest);
            // The whole row is the tap target, not only the text view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Sends the text the row shows now, which is the text of the suggestion last bound to
            // this recycled holder.
            listener.onKeywordSelected(text.getText().toString());
        }
    }
}
