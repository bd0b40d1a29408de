package unnamed

/**
 * Represents a JSON Web Encryption Object, made of its header, encrypted key,
 * initialization vector, cipher text and authentication tag.
 */
internal data class JweObject constructor(
    val header: JwePart,
    val encryptedKey: JwePart,
    val initializationVector: JwePart,
    val cipherText: JwePart,
    val authTag: JwePart,
) {

    /**
     * Prints as JWEObject, not the class name, and shows each part through its own toString.
     */
    override fun toString(): String {
        return "JWEObject(header=$header, encryptedKey=$encryptedKey, " +
            "initializationVector=$initializationVector, cipherText=$cipherText, authTag=$authTag)"
    }
}
