package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import com.evtetec.android.core.datamodel.chat.message.MessageActionLinkData;

import nl.brisabex.android.datamodel.action.Action;

/**
 * An action offered with the messages of a conversation (a smart suggestion), shown to the buyer,
 * the seller or both.
 */
public class MessageAction extends Action {

    public String visibility = "both";
    @Nullable
    public MessageActionLinkData linkData;

    public String getVisibility() {
        return visibility;
    }

    @Nullable
    public MessageActionLinkData getLinkData() {
        return linkData;
    }
}
