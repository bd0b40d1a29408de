/*
 * Base RecyclerView view holder for chat message rows. The constructor finds and keeps the
 * date-time header and the message timestamp text views, which every row layout must contain.
 * Subclasses supply the address icon, the message text and the bottom space, which differ between
 * row layouts.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    private final TextView chatDateTimeHeader;
    @NotNull
    private final TextView chatMessageTimestamp;

    public ChatMessageViewHolder(@NotNull View view) {
        super(view);

        ms6.checkNotNullParameter(view, "view");
        View findViewById = this.itemView.findViewById(ChatR.Id.chatDateTimeHeader);

        // Each lookup is checked before the cast, so a layout that lacks either id fails here in
        // the constructor rather than later when the view is used.
        ms6.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.chatDateTimeHeader = (TextView) findViewById;

        View findViewById2 = this.itemView.findViewById(ChatR.Id.chatMessageTimestamp);
        ms6.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.chatMessageTimestamp = (TextView) findViewById2;
    }

    /**
     * Implemented by each subclass from its own layout.
     */
    @NotNull
    public abstract ImageView getAddressIcon();

    @NotNull
    public abstract TextView getChatMessage();

    @NotNull
    public abstract Space getMessageTextBottomSpace();

    @NotNull
    public TextView getChatDateTimeHeader() {
        return this.chatDateTimeHeader;
    }

    @NotNull
    public TextView getChatMessageTimestamp() {
        return this.chatMessageTimestamp;
    }
}
