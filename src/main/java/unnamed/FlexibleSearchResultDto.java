package unnamed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A flexible search result: its items in the order they are shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlexibleSearchResultDto {
    public List<FlexibleSearchItemDto> items = new ArrayList<>();

    public FlexibleSearchResultDto() {
    }

    public FlexibleSearchResultDto(List<FlexibleSearchItemDto> items) {
        this.items = items;
    }
}
