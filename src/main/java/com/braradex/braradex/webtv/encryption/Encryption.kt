/*
 * Both calls build the cipher through one helper, so the same key text yields the same 256-bit key
 * on both sides, and Decrypt needs only the key text Encrypt was given.
 */
package com.braradex.braradex.webtv.encryption

import java.security.*
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.*

/** AES-GCM keyed by the key text's SHA-256, as "IV:data" in Base64; a wrong key or altered text throws. */
object Encryption {
    fun Encrypt(text: String, key: String): String {
        // A fresh random IV on each call, so the same text encrypted twice gives different output.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.toByteArray())
        return Base64.getEncoder().encodeToString(iv) + ":" + Base64.getEncoder().encodeToString(data)
    }

    @JvmStatic
    fun Decrypt(text: String, key: String): String {
        // Input without ':' has no parts[1] and throws.
        val parts = text.split(":")
        return String(cipher(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(parts[0])).doFinal(Base64.getDecoder().decode(parts[1])))
    }

    private fun cipher(mode: Int, key: String, iv: ByteArray) = Cipher.getInstance("AES/GCM/NoPadding").apply {
        init(mode, SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES"), GCMParameterSpec(128, iv))
    }
}
