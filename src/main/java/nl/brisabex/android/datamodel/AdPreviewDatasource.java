/*
 * Read-only data an ad preview draws on: photos, location, title, price text, source type and sort
 * date.
 */
package nl.brisabex.android.datamodel;

import com.evtetec.android.core.datamodel.MpPicture;
import java.util.Date;
import java.util.List;

/**
 * Defines data for previews of Ads.
 */
public interface AdPreviewDatasource {

    List<MpPicture> getPhotos();

    MpLocation getLocation();

    CharSequence getTitle();

    CharSequence priceToDisplay();

    SourceType getSourceType();

    Date getSortDate();
    
}
