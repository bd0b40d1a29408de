package com.evtetec.android.networking.availability

interface ApiMapper<I, O> {
    /**
     * Returns null when the input cannot be turned into an output.
     */
    operator fun invoke(input: I): O?
}
