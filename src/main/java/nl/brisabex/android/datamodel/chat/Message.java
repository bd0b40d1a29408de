package nl.brisabex.android.datamodel.chat;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * One message of a conversation, as the messaging api sends it; the attachment carries an image,
 * an address, a system message or a payment request.
 */
public class Message implements Serializable {

    /**
     * Where a message stands on its way to the server: created on the device, posted, or confirmed
     * by a refresh of the conversation.
     */
    public enum SendingStatus {
        NEW,
        SENT,
        SYNCED
    }

    /**
     * Who wrote the message: the current user, the other participant or the platform itself.
     */
    public enum Sender {
        ME,
        OTHER,
        MP
    }

    public String id;
    public String text = "";
    public String senderId;
    public Date receivedDate;
    public boolean isMine;
    public boolean isRead;
    public boolean isNew;
    public boolean failedToSend;
    public SendingStatus sendingStatus = SendingStatus.SYNCED;
    public Attachment attachment;
    @Nullable
    public List<MessageAction> actions;

    public Message() {
    }

    public Message(String text, @Nullable Date receivedDate) {
        this.text = text;
        this.receivedDate = receivedDate;
        this.isMine = true;
        this.isRead = true;
        this.isNew = true;
        this.sendingStatus = SendingStatus.NEW;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Nullable
    public Date getReceivedDate() {
        return receivedDate;
    }

    public boolean isMine() {
        return isMine;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean getFailedToSend() {
        return failedToSend;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    @Nullable
    public Attachment getAttachment() {
        return attachment;
    }

    @Nullable
    public List<MessageAction> getActions() {
        return actions;
    }

    /**
     * Messages without a sender id come from the platform; the rest from the current user or the
     * other participant.
     */
    public Sender getSender() {
        if (senderId == null || senderId.isEmpty()) {
            return isMine ? Sender.ME : Sender.MP;
        }
        return isMine ? Sender.ME : Sender.OTHER;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message message = (Message) o;
        return isMine == message.isMine
                && Objects.equals(id, message.id)
                && Objects.equals(text, message.text)
                && Objects.equals(receivedDate, message.receivedDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, text, receivedDate, isMine);
    }
}
