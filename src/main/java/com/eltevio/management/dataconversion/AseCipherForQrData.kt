package com.eltevio.management.dataconversion

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the encrypted fields of the registration QR: AES/CBC/PKCS5Padding with the UTF-8 bytes
 * of key (the QR's STR field) as the AES key. Each field is Base64 of the 16-byte IV followed by
 * the ciphertext.
 */
class AseCipherForQrData(key: String) {
    private val algorithm = "AES"
    private val transformation = "AES/CBC/PKCS5Padding"
    private val ivSize = 16
    private val byteKey = key.toByteArray(Charsets.UTF_8)

    /** The plain text, or null when text is not such a field or does not decrypt with the key. */
    fun decryptQrData(text: String): String? {
        return try {
            val byteData = Base64.getDecoder().decode(text)
            val secretKeySpec = SecretKeySpec(byteKey, algorithm)
            val iv = IvParameterSpec(byteData, 0, ivSize)
            val cipher = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
            String(cipher.doFinal(byteData, ivSize, byteData.size - ivSize), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
