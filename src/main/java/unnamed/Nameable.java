package unnamed;

/**
 * An object that can be referred to by name.
 */
public interface Nameable {
  /**
   * A zero-length name.
   */
  public String EMPTY_NAME = "";

  /**
   * Marks the absence of a name.
   */
  public @NullValue String NO_NAME = null;

  /**
   * Retrieves this object's actual name.
   *
   * @return This object's actual name.
   */
  public String getActualName();
  
  /**
   * A name that can tell whether it is set at all.
   */
  public interface Namedness extends Nameable {
    /**
     * @return Whether this object carries a name.
     */
    public boolean isNamed();
  }
  
  
  /**
   * A name that offers both an internal and a plain form.
   */
  public interface NameSource extends Nameable {

    /**
     * @return The internal form of the name.
     */
    public String getInternalName();
    
    /**
     * @return The name.
     */
    public String getName();
  }
  
  /**
   * A name that can also be written out with its type parameters.
   */
  public interface GenericName extends NameSource {
    
    /**
     * @return The string form of this object, including type parameters.
     */
    public String toGenericString();
  }
  
  /**
   * A name that carries a descriptor and an optional generic signature.
   */
  public interface SignedName extends Nameable {
    
    /**
     * @return The descriptor of the named element.
     */
    public String getDescriptor();
    
    /**
     * A null signature marks a non-generic element.
     */
    public @NullValue String NON_GENERIC_SIGNATURE = null;
    
    /**
     * @return The generic signature, or {@link #NON_GENERIC_SIGNATURE} if the
     * element is not generic.
     */
    public @NullableReturn String getGenericSignature();
  }
}
