/*
 * Shows the sell form's pictures in a RecyclerView. Each item decodes its stored file from the
 * app's files directory into an image. The owner hands over the whole picture list through
 * onDataSetChanged or onItemRemoved, and the adapter keeps its own copy of it. A tap on an item's
 * delete view posts a DeleteSyiPictureRequestedEvent on the default EventBus; the adapter removes
 * nothing itself.
 */
package nl.brisabex.android.activity.newsyi;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.PartialSyiAdPicture;
import nl.brisabex.android.event.app.DeleteSyiPictureRequestedEvent;

/**
 * The strip of the ad's pictures on the sell form; a picture's delete button asks for its removal.
 */
public class NewSyiImagesRecyclerViewAdapter extends RecyclerView.Adapter<NewSyiImagesRecyclerViewAdapter.Holder> {

    /**
     * The adapter's own list, refilled from the caller's list on each update, so later changes to
     * the caller's list do not alter what is shown until the next call.
     */
    private final List<PartialSyiAdPicture> pictures = new ArrayList<>();

    public void onDataSetChanged(List<PartialSyiAdPicture> newPictures) {
        pictures.clear();
        pictures.addAll(newPictures);
        notifyDataSetChanged();
    }

    /**
     * The list passed must already lack the removed picture, and index must be that picture's
     * former position. Otherwise the animated removal and getItemCount disagree.
     */
    public void onItemRemoved(List<PartialSyiAdPicture> newPictures, int index) {
        pictures.clear();
        pictures.addAll(newPictures);
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_syi_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PartialSyiAdPicture picture = pictures.get(position);
        // fileLocation is resolved against the app's files directory. If the file cannot be
        // decoded, decodeFile returns null and the image is left empty.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(new File(MpApplication.getAppContext().getFilesDir(), picture.fileLocation).getPath()));
        holder.delete.setOnClickListener(v -> EventBus.getDefault().post(new DeleteSyiPictureRequestedEvent(picture)));
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.new_syi_image);
            delete = view.findViewById(R.id.new_syi_image_delete);
        }
    }
}
