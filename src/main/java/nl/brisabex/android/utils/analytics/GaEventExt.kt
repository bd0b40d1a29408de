/*
 * Formats Google Analytics event and page-view hit maps into readable debug log lines and passes
 * the same text to the shared Slack logger.
 */
package nl.brisabex.android.utils.analytics

import android.util.Log

/**
 * Lists every entry except category, action, label, hit type and &cd25 as sorted "key: value"
 * lines, e.g. {&cd3=x, &ea=y} gives "&cd3: x".
 */
private fun Map<String, String>.customDimensions(): String =
    this
        .filterNot { (key, _) -> key in setOf("&ec", "&ea", "&el", "&t", "&cd25") }
        .map { (key, value) -> "$key: $value" }
        .sorted()
        .joinToString(separator = "\n\t")

/**
 * Same for numeric dimensions, dropping 25 and prefixing CD, e.g. {4=a} gives "CD4: a".
 */
private fun Map<Int, String>.customDimensionsInt(): String =
    this
        .filterNot { (key, _) -> key in setOf(25) }
        .map { (key, value) -> "CD$key: $value" }
        .sorted()
        .joinToString(separator = "\n\t")

fun logGaEvent(e: Map<String, String>) {
    Log.d("MpAnalyticsTracker_EV", e.summaryGaEventMessage())
    Log.v("MpAnalyticsTracker_EV", "\t" + e.customDimensions())
    SlackLogger.slackLogger.logToSlack(
        e.summaryGaEventMessage() + "\n" + e.customDimensions(),
    )
}

fun logGaPageView(
    url: String,
    customDimensions: Map<Int, String>,
) {
    Log.d("MpAnalyticsTracker_PV", "PV[$url]")
    SlackLogger.slackLogger.logToSlack(
        "PV[$url]" + "\n" + customDimensions.customDimensionsInt(),
    )
}

fun Map<String, String>.summaryGaEventMessage(): String {
    val ecValue = this["&ec"] ?: "-"
    val eaValue = this["&ea"] ?: "-"
    val elValue = this["&el"] ?: "-"
    val evValue = this["&ev"] // could be null
    val summaryTemplate = "EVENT[category: $ecValue][action: $eaValue][label: $elValue]"
    // A missing category, action or label prints "-", but the value part appears only when &ev
    // exists, e.g. {&ec=A} gives EVENT[category: A][action: -][label: -].
    return if (evValue != null) "$summaryTemplate[value:$evValue]" else summaryTemplate
}
