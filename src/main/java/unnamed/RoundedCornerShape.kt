package unnamed

/**
 * Returns [RoundedCornerShape] with all four corners set to [corner].
 */
fun RoundedCornerShape(corner: CornerSize) = RoundedCornerShape(corner, corner, corner, corner)

/**
 * Returns [RoundedCornerShape] with all corner sizes set to [percent] size.
 *
 * @param percent [Int] that represents the corner size in percentage of the component's shortest
 * side.
 */
fun RoundedCornerShape(percent: Int) = RoundedCornerShape(CornerSize(percent))

/**
 * Returns [RoundedCornerShape] with top start, top end, bottom end, and bottom start
 * corner sizes set to [topStart], [topEnd], [bottomEnd], and [bottomStart] sizes respectively.
 *
 * @param topStart [Int] that represents the corner size in percentage of the component's shortest
 * side for the top start corner. This is expected to be between `0` and `100`.
 *
 * @param topEnd [Int] that represents a corner size in percentage of the component's shortest
 * side for the top end corner. This is expected to be between `0` and `100`.
 *
 * @param bottomEnd [Int] that represents a corner size in percentage of the component's shortest
 * side for the bottom end corner. This is expected to be between `0` and `100`.
 *
 * @param bottomStart [Int] that represents the corner size in percentage of the component's shortest
 * side for the bottom start corner. This is expected to be between `0` and `100`.
 */
fun RoundedCornerShape(
    topStart: Int = 0,
    topEnd: Int = 0,
    bottomEnd: Int = 0,
    bottomStart: Int = 0
) = RoundedCornerShape(
    topStart = CornerSize(topStart),
    topEnd = CornerSize(topEnd),
    bottomEnd = CornerSize(bottomEnd),
    bottomStart = CornerSize(bottomStart)
)

/**
 * Returns [RoundedCornerShape] with all corner sizes set to [size].
 *
 * @param size corner sz in [Float].
 */
fun RoundedCornerShape(size: Float): RoundedCornerShape = RoundedCornerShape(CornerSize(size))

/**
 * Returns [RoundedCornerShape] with top start, top end, bottom end, and bottom start
 * corner sizes set to [topStart], [topEnd], [bottomEnd], and [bottomStart] size respectively.
 * If the size is not specified, it is defaulted to `0`.
 *
 * @param topStart corner sz in [Float] for the top start corner.
 * @param topEnd corner sz in [Float] for the top end corner.
 * @param bottomEnd corner sz in [Float] for the bottom end corner.
 * @param bottomStart corner sz in [Float] for the bottom start corner.
 */
fun RoundedCornerShape(
    topStart: Float = 0.0f,
    topEnd: Float = 0.0f,
    bottomEnd: Float = 0.0f,
    bottomStart: Float = 0.0f
) = RoundedCornerShape(
    topStart = CornerSize(topStart),
    topEnd = CornerSize(topEnd),
    bottomEnd = CornerSize(bottomEnd),
    bottomStart = CornerSize(bottomStart)
)

/**
 * Returns [RoundedCornerShape] with all corner sizes set to [size].
 *
 * @param size corner sz in [Dp].
 */
fun RoundedCornerShape(
    size: Dp
) = RoundedCornerShape(CornerSize(size))

/**
 * Returns [RoundedCornerShape] with top start, top end, bottom end, and bottom start
 * corner sizes set to [topStart], [topEnd], [bottomEnd], and [bottomStart] size respectively.
 * If the size is not specified, it is defaulted to `0`.
 *
 * @param topStart corner sz in [Dp] for the top start corner.
 * @param topEnd corner sz in [Dp] for the top end corner.
 * @param bottomEnd corner sz in [Dp] for the bottom end corner.
 * @param bottomStart corner sz in [Dp] for the bottom start corner.
 */
fun RoundedCornerShape(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp
) = RoundedCornerShape(
    topStart = CornerSize(topStart),
    topEnd = CornerSize(topEnd),
    bottomEnd = CornerSize(bottomEnd),
    bottomStart = CornerSize(bottomStart)
)

/**
 * Every corner is 50 percent of the shortest side, so the corner arcs meet. A square becomes a
 * circle, and a 40 by 100 component gets 20-unit corners, so its short ends are fully round.
 */
val CircleShape: RoundedCornerShape = RoundedCornerShape(percent = 50)
