package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

@lge(parameters = 0)
public abstract class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    @y3a
    private final TextView chatDateTimeHeader;
    @y3a
    private final TextView chatMessageTimestamp;

    public ChatMessageViewHolder(@y3a View view) {
        super(view);

        ms6.checkNotNullParameter(view, "view");
        // Both views are looked up once and cached, so every subclass layout must contain both IDs
        // or construction fails the not-null check.
        View findViewById = this.itemView.findViewById(ChatR.Id.chatDateTimeHeader);

        ms6.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.chatDateTimeHeader = (TextView) findViewById;

        View findViewById2 = this.itemView.findViewById(ChatR.Id.chatMessageTimestamp);
        ms6.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.chatMessageTimestamp = (TextView) findViewById2;
    }

    @y3a
    public abstract ImageView getAddressIcon();

    @y3a
    public abstract TextView getChatMessage();

    @y3a
    public abstract Space getMessageTextBottomSpace();

    @y3a
    public TextView getChatDateTimeHeader() {
        return this.chatDateTimeHeader;
    }

    @y3a
    public TextView getChatMessageTimestamp() {
        return this.chatMessageTimestamp;
    }
}
