package com.eltevio.management.service.backup

import com.eltevio.management.ManagementApp
import com.eltevio.management.service.ManagementService
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding for data exchanged with the management server (backup files): the key is
 * the SHA-256 of the communication password, each text gets a random IV that leads the Base64
 * result, so one line encrypts to one line.
 */
class AseCipherForCommunicationData(password: String) {
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8)), "AES")

    fun encryptCommData(text: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    /** The plain text, or null when data is not a text this cipher encrypted with the same password. */
    fun decryptCommData(data: String): String? {
        return try {
            val bytes = Base64.getDecoder().decode(data.trim())
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_SIZE = 16

        /** The cipher keyed with the terminal's stored communication password. */
        fun forTerminal(): AseCipherForCommunicationData = AseCipherForCommunicationData(ManagementService.getCommunicationPassword(ManagementApp.context!!))
    }
}
