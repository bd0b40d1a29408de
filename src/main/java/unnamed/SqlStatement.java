/*
 * Pairs SQL text and its argument count with a way to bind those arguments.
 */
package unnamed;

public interface SqlStatement {
    @NotNull
    String getSql();

    int getArgCount();

    void bindTo(@NotNull StatementBinder statement);
}
