package unnamed

/**
 * An activity that pages through several ads; a page reached by swiping gets no entry transition.
 */
interface SwipeableVipActivity {
    fun isVipSwiped(): Boolean
}
