/*
 * Wraps a Bundle that carries the BIN action tag and an ad URN under a fixed key.
 */
package nl.brisabex.android.intentdata;

import android.os.Bundle;

public class BuyItNowActionData extends BaseActionData {

	private static String BUYITNOW_INTENT_ADURN = "BUYITNOW_INTENT_ADURN";

	public BuyItNowActionData(String adUrn) {
		this(new Bundle(), adUrn);
	}

	public BuyItNowActionData(Bundle target, String adUrn) {
		super( target, ActionTag.BIN );
		target.putString( BUYITNOW_INTENT_ADURN, adUrn );
	}

	private BuyItNowActionData(Bundle source) {
		super( source, getAction( source ) );
	}

	public String getAdUrn() {
		return this.bundle.getString( BUYITNOW_INTENT_ADURN );
	}

	/**
	 * Reads back a bundle built by the public constructors; the action is taken from the bundle
	 * rather than set to BIN.
	 */
	public static BuyItNowActionData createFrom(Bundle source) {
		return new BuyItNowActionData( source );
	}
}
