/*
 * Serializable JSON bucket with a label, an id, sections, an optional category id and an etag.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;
import java.util.List;

public class CategoryBucket implements Serializable {
    public String label;
    public int id;
    public List<CategoriesSection> sections;
    public Integer categoryId;
    public String etag;
}
