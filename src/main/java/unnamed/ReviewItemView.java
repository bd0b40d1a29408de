package unnamed;

import android.view.View;

public interface ReviewItemView {

    /**
     * Counterpart to getView; callers invoke it when finished with the view.
     */
    void release();

    @y3a
    View getView();
}
