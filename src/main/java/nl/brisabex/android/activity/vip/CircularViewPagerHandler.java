/*
 * Turns a ViewPager whose adapter has one extra page at each end into a looping pager: when an
 * edge page is selected it waits SET_ITEM_DELAY ms and then jumps, without animation, to the
 * matching real page. Page events go on to an optional listener with positions shifted down by
 * one, so it sees real pages numbered from 0.
 */
package nl.brisabex.android.activity.vip;

import androidx.viewpager.widget.ViewPager;

public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {

	public static final int SET_ITEM_DELAY = 300;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public CircularViewPagerHandler(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	/**
	 * With an adapter count of 5 (real pages 1 to 3), selecting 0 jumps to 3 and selecting 4 jumps
	 * to 1; other positions are left alone. With no adapter set, getAdapter() is null and this
	 * throws.
	 */
	private void handleSetCurrentItem(int position) {
		int lastPosition = mViewPager.getAdapter().getCount() - 1;
		if (position == 0) {
			mViewPager.setCurrentItem(lastPosition - 1, false);
		} else if (position == lastPosition) {
			mViewPager.setCurrentItem(1, false);
		}
	}

	private void handleSetCurrentItemWithDelay(final int position) {
		// the pager wraps around by jumping from the extra edge pages once the page change has settled
		mViewPager.postDelayed(new Runnable() {
			@Override public void run() {
				handleSetCurrentItem(position);
			}
		}, SET_ITEM_DELAY);
	}

	private void invokeOnPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	private void invokeOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position -1, positionOffset, positionOffsetPixels);
		}
	}

	private void invokeOnPageSelected(int position) {
		if (mListener != null) {
			// pages are placed in the adapter with a position offset of 1,
			// so we need to rewrite it
			mListener.onPageSelected(position -1);
		}
	}

	@Override public void onPageScrollStateChanged(int state) {
		invokeOnPageScrollStateChanged(state);
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		invokeOnPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// The jump is queued before the listener is told, and the listener first receives the edge
		// position shifted, so position 0 reaches it as -1.
		handleSetCurrentItemWithDelay(position);
		invokeOnPageSelected(position);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

}
