package unnamed

import java.util.zip.Deflater

/**
 * Returns a [DeflaterSink] that compresses what is written to this sink with [deflater].
 */
fun Sink.deflate(deflater: Deflater = Deflater()) = DeflaterSink(this, deflater)
