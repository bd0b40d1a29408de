/*
 * Write contract that takes either one item or a whole list of items.
 */
package unnamed;

import java.util.List;

@ApiMarker
public interface ItemWriter<T> {
    @Loadable
    void write(@NeverNull List<? extends T> list);

    @Loadable
    void write(@NeverNull T t);
}
