/*
 * Base for the services screens. configureView sets an optional background image and wires an
 * optional link that starts SyiWizardController's services web flow and logs an analytics event.
 * Subclasses choose the background through getBackgroundResourceId and tag events through
 * getGAOrigin.
 */
package nl.brisabex.android.activity.suma;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.SyiWizardController;
import nl.brisabex.android.fragment.MpFragment;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public abstract class MpServicesFragment extends MpFragment {

	/**
	 * Sentinel meaning no background. Generated resource ids are positive, so -1 cannot clash with
	 * a real drawable.
	 */
	private final static int NO_BACKGROUND_RESOURCE = -1;

	protected void configureView(final View view) {
		final ImageView backgroundImage = (ImageView) view.findViewById(R.id.mainBackgroundImage);
		final int backgroundResourceId = getBackgroundResourceId();
		if (backgroundResourceId != NO_BACKGROUND_RESOURCE && backgroundImage != null) {
			// Decoding a large drawable can exhaust memory. Catching the error leaves the image
			// empty so the screen still opens.
			try {
				backgroundImage.setImageResource(backgroundResourceId);
			}
			catch (OutOfMemoryError e) {
				Log.d("MpApp", "Would have crashed because suma background image is too big");
			}
		}

		// Not every layout has this link, so a missing view simply skips the listener.
		final View pyjLink = view.findViewById(R.id.sumaPyjLink);
		if (pyjLink != null) {
			pyjLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					SyiWizardController.startServicesPlaceJobWebFlow();
					MpAnalyticsTracker.trackEvent(GAEventCategory.SERVICES, "PYJ", getGAOrigin());
				}
			});
		}
	}

	/**
	 * The default is no background. Subclasses return a drawable id to opt in.
	 */
	protected int getBackgroundResourceId() {
		return NO_BACKGROUND_RESOURCE;
	}

	protected abstract String getGAOrigin();
}
