package nl.brisabex.android.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class Shaker implements SensorEventListener {
	
	// minimum form of movement
	private static final int MIN_FORCE = 10;
	// minimum number of movements to qualify as a shake
	// this can be any number, depending on whether you want to 'soft' shake
	// or hard shake to trigger.
	private static final int MIN_DIRECTION_CHANGE = 3;
	// maximum duration of a whole shake, in milliseconds.
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 800;
	// maximum pause between two direction changes, in milliseconds.
	private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 200;

	// Define a listener that implement ShakeListener
	public interface OnShakeListener {
		public void onShake();
	}

	private OnShakeListener mShakeListener;

	private long mFirstDirectionChangeTime = 0;
	private long mLastDirectionChangeTime;
	private int mDirectionChangeCount = 0;

	/* 
	 * Last acceleration values on the three axes
	 */
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	
	private void resetShakeParameters() {
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		final float x = event.values[0];
		final float y = event.values[1];
		final float z = event.values[2];

		// Sum of the changes on all three axes since the last counted sample, so opposite changes
		// on two axes cancel out. Example: going from (0, 0, 5) to (12, 0, 5) gives 12, which
		// passes the threshold of 10.
		final float total = (x + y + z - lastX - lastY - lastZ);

		if (Math.abs(total) > MIN_FORCE) {
			final long now = System.currentTimeMillis();

			// A time of 0 marks "no shake in progress". The first strong sample starts the window
			// and counts, because its gap is 0.
			if (mFirstDirectionChangeTime == 0) {
				mFirstDirectionChangeTime = now;
				mLastDirectionChangeTime = now;
			}

			final long lastChangeWasAgo = now - mLastDirectionChangeTime;
			// A gap of 200 ms or more drops the shake in progress and resets the baseline to (0,
			// 0, 0).
			if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE) {

				mLastDirectionChangeTime = now;
				mDirectionChangeCount++;

				// The baseline moves only on counted samples; weak samples are compared against
				// the last strong one.
				lastX = x;
				lastY = y;
				lastZ = z;

				// check if enough direction changes happened within the maximum shake duration
				if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {
					
					long totalDuration = now - mFirstDirectionChangeTime;
					// Three or more changes spread over 800 ms or longer do not fire and do not
					// reset. Counting goes on until a pause ends it.
					if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
						// There is no null check, so the listener must be set before events
						// arrive.
						mShakeListener.onShake();
						resetShakeParameters();
					}
				}

			} else {
				resetShakeParameters();
			}
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.mShakeListener = listener;
	}

}
