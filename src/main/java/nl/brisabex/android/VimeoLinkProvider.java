package nl.brisabex.android;

import android.text.TextUtils;

import java.text.ParseException;

/**
 * The link that plays a seller's Vimeo video, from the video's id.
 */
public class VimeoLinkProvider {

    private static final String PLAYER_URL_FORMAT = "https://player.vimeo.com/video/%s";

    private final String vimeoId;

    /**
     * @throws ParseException when the id is empty or not a Vimeo video number
     */
    public VimeoLinkProvider(String vimeoId) throws ParseException {
        if (TextUtils.isEmpty(vimeoId) || !TextUtils.isDigitsOnly(vimeoId)) {
            throw new ParseException("Not a Vimeo video id: " + vimeoId, 0);
        }
        this.vimeoId = vimeoId;
    }

    public String generateDownloadLink() {
        return String.format(PLAYER_URL_FORMAT, vimeoId);
    }
}
