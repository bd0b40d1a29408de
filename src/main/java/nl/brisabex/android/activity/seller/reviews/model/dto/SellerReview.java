/*
 * Serializable value holder for one seller review, filled through setters and read through
 * getters; only getStars computes anything.
 */
package nl.brisabex.android.activity.seller.reviews.model.dto;

import java.io.Serializable;

public class SellerReview implements Serializable {

	/**
	 * Raw rating as set; getStars derives the displayed value from it.
	 */
	private float starRating;
	private String text;
	private String placeDate;
	private String author;
	private String reason;
	private String location;

	public String getAuthor() {
		return author;
	}

	public String getLocation() {
		return location;
	}

	public String getPlaceDate() {
		return placeDate;
	}

	public String getReason() {
		return reason;
	}

	public float getStarRating() {
		return starRating;
	}

	/**
	 * Halves the stored rating and rounds up, so 7 gives 4 and 10 gives 5; zero or a negative
	 * rating gives 0.
	 */
	public float getStars() {
		return starRating > 0 ? (float) Math.ceil(starRating / 2) : 0;
	}

	public String getText() {
		return text;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPlaceDate(String placeDate) {
		this.placeDate = placeDate;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStarRating(float starRating) {
		this.starRating = starRating;
	}

	public void setText(String text) {
		this.text = text;
	}
}
