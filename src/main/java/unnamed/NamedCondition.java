/*
 * Value object of three strings, with equality over all of them.
 */
package unnamed;

public class NamedCondition {
  private String id;
  private String name;
  private String conditions;

  public NamedCondition(String id, String name, String conditions) {
    this.id = id;
    this.name = name;
    this.conditions = conditions;
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || getClass() != o.getClass()) return false;
    if (o == this) return true;

    NamedCondition rhs = (NamedCondition) o;

    // Fields are dereferenced directly, so a null id, name or conditions on this side throws
    // NullPointerException.
    return id.equals(rhs.getId()) &&
        name.equals(rhs.getName()) &&
        conditions.equals(rhs.getConditions());
  }

  public String getConditions() {
    return conditions;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    int prime = 31;
    int result = 0;

    // Name is left out of the hash, which stays consistent with equals because equal objects share
    // id and conditions. The result is 31 times id's hash plus the conditions hash.
    result = result * prime + id.hashCode();
    result = result * prime + conditions.hashCode();

    return result;
  }
}
