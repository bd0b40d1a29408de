package unnamed;

/**
 * A tag attribute whose value is a {@link String}.
 */
public class StringTagKey extends TagAttribute<String> {
    /**
     * Sets this key's tag on {@code holder} to {@code tag}.
     */
    @Override
    public void set(TagHolder holder, String tag) {
        holder.setTag(key, tag);
    }

    @Deprecated
    public void set(TagHolder holder, StringTagKey tag) {
        // Stores the other key's name, not its tag value, under this key.
        holder.setTag(key, tag.key);
    }
    
    public StringTagKey(String forKey) {
        super(forKey);
    }
}
