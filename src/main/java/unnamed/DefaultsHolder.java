/*
 * A HolderBase subclass with only a private constructor, so code outside this class cannot create
 * one.
 */
package unnamed;

public final class DefaultsHolder extends HolderBase {

    private DefaultsHolder() {}

}
