/*
 * Notification about an ad, with type, user id and ad urn read by Jackson from JSON keys. Title
 * and thumbnail live in the body's ad, and sorting puts the newest date first.
 */
package nl.brisabex.android.datamodel;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class MpNotification implements Comparable<MpNotification> {
	
	@JsonProperty("notification_type")
	private MpNotificationType notificationType;
	@JsonProperty("user_id")
	private int userId;
	@JsonProperty("urn")
	private String adId;
	private Date date;
	private MpNotificationBody body;
	public int		id;

	public String getAdId() {
		return adId;
	}
	
	public MpNotificationBody getBody() {
		return body;
	}
	
	public Date getDate() {
		return date;
	}
	
	/**
	 * Needs body and its ad non-null; the same holds for the title getter and both setters that
	 * write into the ad.
	 */
	public String getThumbUrl() {
		return this.body.ad.thumbnail;
	}
	
	public String getTitle() {
		return this.body.ad.title;
	}
	
	public MpNotificationType getType() {
		return notificationType;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setAdId(String adId) {
		this.adId = adId;
	}
	
	public void setBody(MpNotificationBody notificationBody) {
		this.body = notificationBody;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setThumbURL(String thumbURL) {
		this.body.ad.thumbnail = thumbURL;
	}
	
	public void setTitle(String title) {
		this.body.ad.title = title;
	}
	
	public void setType(MpNotificationType type) {
		this.notificationType = type;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public int compareTo(MpNotification another) {
		// Negating the date comparison gives descending order; both dates must be non-null.
		return -1 * this.date.compareTo(another.date);
	}
	
	public static enum MpNotificationType {
		NEW_BID,
		ASQ,
		TRUMPED_BID,
		BID_DELETED_BY_BIDDER,
		BID_DELETED_BY_SELLER,
		ABQ,
	}
}
