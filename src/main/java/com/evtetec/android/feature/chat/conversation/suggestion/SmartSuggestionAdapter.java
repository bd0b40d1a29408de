/*
 * Shows a list of MessageAction suggestions in a RecyclerView, one row per action displaying its
 * label. The adapter is also the view holders' click listener: a holder reports its adapter
 * position, the adapter looks up the MessageAction at that index and passes it to
 * SmartSuggestionClickListener. The list is held by reference and can be replaced through
 * setMessageActionList, which calls no notify method itself.
 */
package com.evtetec.android.feature.chat.conversation.suggestion;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.brisabex.android.datamodel.chat.MessageAction;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NotNull;
import unnamed.SmartSuggestionItemBinding;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SmartSuggestionAdapter extends RecyclerView.Adapter<SuggestionViewHolder> implements SuggestionViewHolder.OnItemClickListener {
    public static final int $stable = 8;
    @NotNull
    private List<MessageAction> messageActionList;

    @NotNull
    private final SmartSuggestionClickListener smartSuggestionClickListener;

    public interface SmartSuggestionClickListener {
        void onSmartSuggestionClicked(@NotNull MessageAction messageAction);
    }

    /**
     * No bounds check; position must be a valid index in the current list.
     */
    private final MessageAction getItem(int position) {
        return this.messageActionList.get(position);
    }

    @Override
    public int getItemCount() {
        return this.messageActionList.size();
    }

    @NotNull
    public final List<MessageAction> getMessageActionList() {
        return this.messageActionList;
    }

    @Override
    public void onBindViewHolder(@NotNull SuggestionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Each row shows only the label field of its MessageAction.
        holder.getSuggestionTextView().setText(this.messageActionList.get(position).label);
    }

    @Override
    public void onItemClicked(int position) {
        // The position comes from SuggestionViewHolder, which drops -1, and is looked up in the
        // list held at click time.
        this.smartSuggestionClickListener.onSmartSuggestionClicked(getItem(position));
    }

    @Override
    @NotNull
    public SuggestionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView attaches the row view itself.
        SmartSuggestionItemBinding binding = SmartSuggestionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // Passes this adapter as the holder's click listener, so clicks end up in onItemClicked.
        return new SuggestionViewHolder(binding, this);
    }

    public final void setMessageActionList(@NotNull List<MessageAction> list) {
        // Rejects null; the new list replaces the old reference for later binds and clicks.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.messageActionList = list;
    }

    public SmartSuggestionAdapter(@NotNull List<MessageAction> messageActionList, @NotNull SmartSuggestionClickListener smartSuggestionClickListener) {
        super();
        Intrinsics.checkNotNullParameter(messageActionList, "messageActionList");
        Intrinsics.checkNotNullParameter(smartSuggestionClickListener, "smartSuggestionClickListener");
        this.messageActionList = messageActionList;
        this.smartSuggestionClickListener = smartSuggestionClickListener;
    }
}
