/*
 * Turns partial-ad pictures into pictures that point at files in the app's private files
 * directory. The same local file URI is used for the large, extra-extra-large and medium sizes.
 * The instance method uses the context given at construction; the static one takes a context per
 * call.
 */
package nl.brisabex.android.datamodel.convert;

import android.content.Context;

import com.evtetec.android.core.datamodel.MpPicture;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.PartialSyiAdPicture;

public class PicturePathConverter {
    private Context context;

    public PicturePathConverter(Context context) {
        this.context = context;
    }

    public List<MpPicture> convert(List<PartialSyiAdPicture> partialSyiAdPictures) {
        return convert(context, partialSyiAdPictures);
    }

    /**
     * Null entries are skipped, so the result can be shorter than the input. getFileStreamPath
     * resolves fileLocation inside the app's files directory, and toURI gives a "file:" URI. For
     * example, "p1.jpg" yields a URI ending in "/p1.jpg".
     */
    public static List<MpPicture> convert(Context context, List<PartialSyiAdPicture> partialSyiAdPictures) {
        List<MpPicture> pictures = new ArrayList<>();
        for (PartialSyiAdPicture partialSyiAdPicture : partialSyiAdPictures) {
            if (partialSyiAdPicture != null) {
                String localPictureUrl = context.getFileStreamPath(partialSyiAdPicture.fileLocation).toURI().toString();
                MpPicture mpPicture = new MpPicture();
                mpPicture.large = localPictureUrl;
                mpPicture.extraExtraLarge = localPictureUrl;
                mpPicture.medium = localPictureUrl;
                pictures.add(mpPicture);
            }
        }

        return pictures;
    }
}
