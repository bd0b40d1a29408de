package nl.brisabex.android.capi.json;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.evtetec.android.core.datamodel.MpPicture;

/**
 * The pictures of a search header: a wide background and the main (logo) picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeaderPictures implements Serializable {

    public MpPicture background;
    public MpPicture main;

    public MpPicture getBackground() {
        return background;
    }

    public MpPicture getMain() {
        return main;
    }
}
