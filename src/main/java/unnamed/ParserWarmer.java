/*
 * Builds one sample CapiAd and round-trips two result shapes through the shared snake-case Mapper:
 * first a JsonSearchResult, then a FlexibleSearchResultDto containing the same ad. Each round trip
 * writes the object to a JSON string and reads it back into its class, discarding the result. Any
 * exception from either step is caught and logged, so warmupParser never throws to its caller.
 */
package unnamed;

import com.evtetec.android.base.Mapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import nl.brisabex.android.datamodel.AdAddress;
import nl.brisabex.android.datamodel.CapiAd.AdFlags;
import com.evtetec.android.core.datamodel.AdPrice;
import nl.brisabex.android.datamodel.CapiAd;
import nl.brisabex.android.datamodel.Features;
import com.evtetec.android.core.datamodel.PriceType;
import nl.brisabex.android.datamodel.SellerInformation;

import java.util.ArrayList;
import timber.log.Timber;
import java.util.List;

import nl.brisabex.android.capi.json.Histograms;
import nl.brisabex.android.capi.json.JsonSearchResult;
import nl.brisabex.android.features.search.model.SearchResultItemType;

/**
 * Warms up the JSON parser by writing and reading back a sample search result.
 */
public class ParserWarmer {

    /**
     * Passes the same ad three times into one item, so the flexible round trip covers the ad's
     * type in each of those positions.
     */
    private static void warmUpParserForFlexibleSearch(CapiAd ad) throws JsonProcessingException {
        List<FlexibleSearchItemDto> searchItemDtoList = new ArrayList<>();

        FlexibleSearchItemDto searchItemDto = new FlexibleSearchItemDto(SearchResultItemType.DEFAULT_LISTING, ad, ad, ad);

        searchItemDtoList.add(searchItemDto);

        FlexibleSearchResultDto dto = new FlexibleSearchResultDto(searchItemDtoList);
        // The string is only read back; neither it nor the parsed object is kept.
        final String jsonString = Mapper.getSnakeCased().writeValueAsString(dto);
        Mapper.getSnakeCased().readValue(jsonString, FlexibleSearchResultDto.class);
    }

    /**
     * Fills the required fields and nested objects so the serializer walks their types rather than
     * skipping null values.
     */
    public static void warmupParser() {
        try {
            JsonSearchResult result = new JsonSearchResult();
            // listings must be non-null here because the ad is added to it below.
            result.listings = new ArrayList<>();
            CapiAd capiAd = new CapiAd();
            capiAd.adCore.description = "sdf";
            capiAd.adCore.title = "sdf";
            capiAd.adCore.urn = "m100";
            capiAd.adCore.url = "http://nu.nl";
            capiAd.setCategoryId(92);
            capiAd.sellerInformation = new SellerInformation();
            capiAd.sellerInformation.phone = "01234";
            capiAd.setAdAddress(new AdAddress());
            capiAd.metaData = new CapiAd.AdMetaData();
            capiAd.flags = new AdFlags();
            capiAd.bids = new ArrayList<>();
            capiAd.features = new Features();
            // A fixed-price AdPrice with amount 10 gives the price fields concrete values to write
            // and read.
            AdPrice price = new AdPrice();
            price.priceTypeLabel = "sdf";
            price.priceAmount = 10L;
            price.priceType = PriceType.FIXED;
            capiAd.setPrice(price);
            result.listings.add(capiAd);
            // Set so the histogram type also takes part in the round trip.
            result.searchHistograms = new Histograms();

            final String jsonString = Mapper.getSnakeCased().writeValueAsString(result);

            Mapper.getSnakeCased().readValue(jsonString, JsonSearchResult.class);

            // Runs only if the first round trip succeeded, since an earlier exception jumps
            // straight to the catch.
            warmUpParserForFlexibleSearch(capiAd);
        } catch (Exception e) {
            // Catches every Exception, so a failed warm-up is logged and the caller carries on.
            Timber.e(e, "exception caught when warming up JSON parser");
        }
    }
}
