/*
 * Mutable bean describing one chat image kept on the device. The full constructor sets every field
 * except contentUri, which only setContentUri fills. Only conversationId, filePath and contentUri
 * can be changed after construction. The no-argument constructor leaves every object field null
 * and sender false.
 */
package com.evtetec.android.core.datamodel;

import java.io.Serializable;

/**
 * An image sent or received in a chat conversation and kept on the device: its media id, the
 * conversation, where the file is (a path or a content uri) and when it was sent.
 */
public class SharedImage implements Serializable {

    private String mediaId;
    private String conversationId;
    private String userId;
    private String filePath;
    /**
     * Set only through setContentUri; the full constructor leaves it null.
     */
    private String contentUri;
    private boolean sender;
    private String senderName;
    /**
     * Boxed, so a missing time stays null rather than becoming 0.
     */
    private Long localInsertionTime;
    private Long messageTime;

    /**
     * Every reference field starts null and sender starts false.
     */
    public SharedImage() {
    }

    public SharedImage(String mediaId, String conversationId, String userId, String filePath, boolean sender,
                       String senderName, Long localInsertionTime, Long messageTime) {
        this.mediaId = mediaId;
        this.conversationId = conversationId;
        this.userId = userId;
        this.filePath = filePath;
        this.sender = sender;
        this.senderName = senderName;
        this.localInsertionTime = localInsertionTime;
        this.messageTime = messageTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public boolean isSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public Long getLocalInsertionTime() {
        return localInsertionTime;
    }

    public Long getMessageTime() {
        return messageTime;
    }
}
