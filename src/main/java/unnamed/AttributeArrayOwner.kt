package unnamed

import kotlin.reflect.KClass

/**
 * Keeps components in an array map that starts empty, holds a single element
 * directly and switches to a multi-element map once a second id is registered.
 */
abstract class AttributeArrayOwner<K : Any, T : Any>
protected constructor(
    arrayMap: ComponentMapType<T>,
) : ComponentMap<K, T>() {
    final override var arrayMap: ComponentMapType<T> = arrayMap
        private set

    constructor() : this(EmptyArrayMap as ComponentMapType<T>) {
    }

    final override fun registerComponent(tClass: KClass<out K>, value: T) {
        val index = typeRegistry.getId(tClass)
        when (arrayMap.size) {
            0 -> arrayMap = OneElementArrayMap(value, index)

            // A size of one always means a OneElementArrayMap here, which is what makes this cast
            // hold.
            1 -> if ((arrayMap as OneElementArrayMap<T>).index == index) {
                // The current component should be replaced
                arrayMap = OneElementArrayMap(value, index)
            } else {
                // The array should be expanded to support multiple components
                val currentComponent = arrayMap as OneElementArrayMap<T>
                // The existing entry is read out first because the old map is dropped when
                // arrayMap is reassigned below.
                val currentValue = currentComponent.value

                arrayMap = MultiElementArrayMap()
                arrayMap.set(currentComponent.index, currentValue)
                arrayMap.set(index, value)
            }

            else -> arrayMap.set(index, value)
        }
    }
}
