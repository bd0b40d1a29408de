package com.evtetec.android.core.config

/***
 * Extends this class to create different experiments for configuring A/B/n testing
 * @param alias - string used in talking about the experiment
 */
abstract class AbExperiment(
    val alias: String
)
