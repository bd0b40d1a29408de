/*
 * Lists the A/B test keys that ChatFeatureFlags checks, each exposing its label through
 * ExperimentKey.
 */
package nl.brisabex.android.chat

import com.evtetec.android.core.config.ExperimentKey

enum class Experiments(override val label: String) : ExperimentKey {
    TRADING_CES_PAYMENT_DONE("AUR13092"),
    DAC7_AWARENESS("BNL26482"),
    LARGE_ITEMS_STEP3("BNL27327"),
}
