/*
 * Feeds the image viewer's ViewPager: the page count is the size of the given image list, and each
 * page fragment is built by the owning activity's getImageFragment, so the activity class decides
 * which fragment type a page gets.
 */
package nl.brisabex.android.chat.imageviewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtetec.android.core.datamodel.SharedImage;

import java.util.List;

class ChatImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<SharedImage> pictures;

    private ChatImageViewerActivity activity;

    ChatImagePagerAdapter(FragmentManager fm, List<SharedImage> pictures, ChatImageViewerActivity activity) {
        super(fm);

        this.pictures = pictures;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.getImageFragment(pictures, position);
    }
}
