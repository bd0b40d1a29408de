package nl.brisabex.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One page of an {@link OnBoardingViewerActivity}: the viewer tells it its index, reads its title and the text of the
 * next button; the page inflates its layout and fills its views for its index.
 */
public abstract class OnBoardingBaseFragment extends Fragment {

    private int currentPageIndex;

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public abstract String getNextButtonText();

    public abstract String getTitle();

    protected abstract View inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void setViews();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateLayout(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }
}
