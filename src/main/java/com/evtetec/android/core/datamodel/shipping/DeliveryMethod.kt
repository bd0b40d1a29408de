package com.evtetec.android.core.datamodel.shipping

// For mapping to ShippingService.deliveryMethod.
enum class DeliveryMethod {
    /**
     * Java serialization stores enum constants by name, so renaming one breaks stored instances.
     */
    COLLECTION_AND_DELIVERY, DELIVERY, PICK_UP, UNKNOWN_BECAUSE_DIY
}
