/*
 * Maps each incoming item to an observable built from ItemOnSubscribe for that item's id and the
 * holder's source, subscribed on the computation scheduler.
 */
package unnamed;

public final class ItemSubscribeFunction implements Func1 {
    public final ItemSourceHolder source;

    public ItemSubscribeFunction(ItemSourceHolder i) {
        this.source = i;
    }

    @Override
    public final Object call(Object obj) {
        Item item = (Item) obj;
        // The source is read on each call, so a change to the holder affects later items.
        ItemSource itemSource = this.source.source;
        String id = item.id;
        // throws if the source is null
        itemSource.getClass();
        return Observable.create(new ItemOnSubscribe(itemSource, id)).subscribeOn(Schedulers.computation());
    }
}
