package unnamed;

/**
 * Maps attribute names to float values; implementations decide how an unknown key is handled.
 */
public interface AttributeStore {
	/**
	 * Get the value of an attribute.
	 *
	 * @param key The name of the attribute to get.
	 *
	 * @return The value of the specified attribute.
	 */
	float get(String key);
	
	/**
	 * Get the names of all attributes in this instance.
	 *
	 * @return An array of attribute names.
	 */
	String[] getListOfAttributes();
	
	/**
	 * Set the value of an attribute.
	 *
	 * @param key The name of the attribute to set.
	 * @param value The new value of the attribute.
	 */
	void set(String key, float value);
}
