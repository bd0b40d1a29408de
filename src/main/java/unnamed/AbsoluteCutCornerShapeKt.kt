/*
 * Factory overloads that build an AbsoluteCutCornerShape from Float, Int, Dp or CornerSize values.
 * Each overload wraps its numbers with CornerSize and passes them on, in the order topStart,
 * topEnd, bottomEnd, bottomStart. Single-size overloads use the same size for all four corners,
 * and per-corner overloads default each omitted corner to zero.
 */
package unnamed

import androidx.annotation.IntRange

/**
 * Passes the one CornerSize object to all four corners.
 */
public fun AbsoluteCutCornerShape(size: CornerSize): AbsoluteCutCornerShape =
    AbsoluteCutCornerShape(size, size, size, size)

public fun AbsoluteCutCornerShape(size: Float): AbsoluteCutCornerShape =
    AbsoluteCutCornerShape(CornerSize(size))

public fun AbsoluteCutCornerShape(
    topStart: Float = 0f,
    topEnd: Float = 0f,
    bottomEnd: Float = 0f,
    bottomStart: Float = 0f
): AbsoluteCutCornerShape = AbsoluteCutCornerShape(
    CornerSize(topStart),
    CornerSize(topEnd),
    CornerSize(bottomEnd),
    CornerSize(bottomStart)
)

/**
 * The Int is annotated to stay within 0..100 and goes through CornerSize(Int) into the CornerSize
 * overload above.
 */
public fun AbsoluteCutCornerShape(
    @IntRange(from = 0, to = 100) size: Int
): AbsoluteCutCornerShape = AbsoluteCutCornerShape(CornerSize(size))

public fun AbsoluteCutCornerShape(
    @IntRange(from = 0, to = 100) topStart: Int = 0,
    @IntRange(from = 0, to = 100) topEnd: Int = 0,
    @IntRange(from = 0, to = 100) bottomEnd: Int = 0,
    @IntRange(from = 0, to = 100) bottomStart: Int = 0
): AbsoluteCutCornerShape = AbsoluteCutCornerShape(
    CornerSize(topStart),
    CornerSize(topEnd),
    CornerSize(bottomEnd),
    CornerSize(bottomStart)
)

public fun AbsoluteCutCornerShape(size: Dp): AbsoluteCutCornerShape =
    AbsoluteCutCornerShape(CornerSize(size))

public fun AbsoluteCutCornerShape(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp
): AbsoluteCutCornerShape = AbsoluteCutCornerShape(
    CornerSize(topStart),
    CornerSize(topEnd),
    CornerSize(bottomEnd),
    CornerSize(bottomStart)
)
