/*
 * Keeps the text view of one suggestion row for binding and turns taps on it into calls to
 * OnItemClickListener with the holder's adapter position.
 */
package com.evtetec.android.feature.chat.conversation.suggestion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NotNull;
import unnamed.SmartSuggestionItemBinding;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;

    public interface OnItemClickListener {
        void onItemClicked(int i);
    }

    @NotNull
    private final TextView suggestionTextView;

    public SuggestionViewHolder(@NotNull SmartSuggestionItemBinding binding, @NotNull final OnItemClickListener itemClickListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        TextView smartSuggestionView = binding.smartSuggestionView;
        Intrinsics.checkNotNullExpressionValue(smartSuggestionView, "smartSuggestionView");
        // Kept so the adapter can set the label in onBindViewHolder.
        this.suggestionTextView = smartSuggestionView;

        smartSuggestionView.setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(itemClickListener, "$itemClickListener");

            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
            // current adapter position, such as after its item was removed, so such taps are
            // dropped.
            if(getAdapterPosition() <= -1) {
                return;
            }

            // Reads the position again at click time, so the listener gets the holder's current
            // index rather than the index it was bound at.
            itemClickListener.onItemClicked(getAdapterPosition());
        });
    }

    @NotNull
    public final TextView getSuggestionTextView() {
        return this.suggestionTextView;
    }
}
