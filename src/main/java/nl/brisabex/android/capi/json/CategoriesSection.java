package nl.brisabex.android.capi.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of categories within a category bucket.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoriesSection implements Serializable {
    public String label;
    public List<Integer> categoryIds = new ArrayList<>();
}
