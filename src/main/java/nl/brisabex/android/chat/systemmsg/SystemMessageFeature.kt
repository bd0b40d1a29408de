package nl.brisabex.android.chat.systemmsg

/**
 * The parts of a system message the app can show, by the name the messaging API knows them.
 */
enum class SystemMessageFeature(val value: String) {
    TEXT("text"),
    INFORMATION("information"),
    ACTIONS("actions"),
    BARCODE_C128("barcode_c128"),
    QR_CODE("qr_code"),
}
