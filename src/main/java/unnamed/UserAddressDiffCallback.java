/*
 * DiffUtil callback for address list items: two items are the same item when their addresses share
 * an id, and have the same contents when the items are equal.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

public final class UserAddressDiffCallback extends DiffUtil.ItemCallback<UserAddressItem> {
    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areContentsTheSame(@NotNull UserAddressItem oldItem, @NotNull UserAddressItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public boolean areItemsTheSame(@NotNull UserAddressItem oldItem, @NotNull UserAddressItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Only the address id counts here, so an edited address keeps its row and is rebound
        // instead of removed and reinserted.
        return oldItem.getUserAddress().getId() == newItem.getUserAddress().getId();
    }
}
