package nl.brisabex.android.uielements;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A simple way of adding margins between items in a ReyclerView
 */
public class VipFeedMarginDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public VipFeedMarginDecorator(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Every item gets space on its right. The first item also gets double space on its left;
        // for example, space 8 gives it a 16 left offset.
        outRect.right = space;

        // add start margin to only the first item
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.left = space*2;
        }
    }
}
