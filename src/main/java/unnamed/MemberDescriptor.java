/*
 * Empty generic type that pairs a containing type, bounded by Owner, with a value type.
 */
package unnamed;

public class MemberDescriptor<ContainingType extends Owner, Type> {
}
