package unnamed

/** The sold modal's name for [CarrierNameProvider]: a carrier's name (a string resource) by its id. */
typealias CarrierNameMapper = CarrierNameProvider
