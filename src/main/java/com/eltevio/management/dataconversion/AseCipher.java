/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding. The key and IV are
 * given as strings, and their UTF-8 bytes are used directly. Ciphertext always travels as Base64:
 * encrypt returns it as a String and encryptByte as bytes, and the two decrypt overloads undo each
 * form. setEncrypt writes the Base64 bytes through saveBytesToFile into the app's files directory.
 * decryptCommDataFromFile reads a whole file back into the byte-array decrypt, so a file written
 * by setEncrypt decodes with the same IV and key. Failures are printed and turned into a null
 * result.
 */
package com.eltevio.management.dataconversion;

import android.content.Context;

import com.eltevio.management.ManagementApp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AseCipher {
    private final String algorithm = "AES";
    /**
     * The key's UTF-8 length selects AES-128, AES-192 or AES-256 (16, 24 or 32 bytes), and CBC
     * needs a 16-byte IV. Other lengths make cipher.init throw, and the surrounding catch turns
     * that into a failed result.
     */
    private final String transformation = "AES/CBC/PKCS5Padding";

    @Nullable
    public final String encrypt(@NotNull String text, @NotNull String encryptIv, @NotNull String encryptKey) {
        try {
            byte[] byteText = text.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            // PKCS5 padding rounds the output up to a whole 16-byte block. For example, 5 bytes of
            // text give 16 bytes of ciphertext, which Base64 turns into 24 characters, and exactly
            // 16 bytes of text give 32 bytes of ciphertext.
            byte[] byteResult = cipher.doFinal(byteText);
            return Base64.getEncoder().encodeToString(byteResult);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public final byte[] encryptByte(@NotNull String text, @NotNull String encryptIv, @NotNull String encryptKey) {
        try {
            byte[] byteText = text.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(byteText);
            // Returns the Base64 text as ASCII bytes rather than the raw ciphertext, which is the
            // form decrypt(byte[]) expects.
            return Base64.getEncoder().encode(byteResult);

        } catch (Exception e) {
            e.printStackTrace();
            // Failure here gives an empty array instead of null, so callers must check the length.
            return new byte[0];
        }
    }

    @Nullable
    public final String decrypt(@Nullable String text, @NotNull String encryptIv, @NotNull String encryptKey) {
        try {
            // A null text makes the decoder throw, and the catch below turns that into a null
            // result.
            byte[] byteData = Base64.getDecoder().decode(text);
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            // A key that differs from the one used to encrypt usually fails the padding check
            // here, which also ends in null.
            byte[] byteResult = cipher.doFinal(byteData);
            return new String(byteResult, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public final String decrypt(@NotNull byte[] byteText, @NotNull String encryptIv, @NotNull String encryptKey) {
        try {
            // The basic Base64 decoder rejects line breaks and other whitespace, so the input must
            // be unbroken Base64 such as encryptByte or setEncrypt produce.
            byte[] decodedData = Base64.getDecoder().decode(byteText);
            byte[] byteKey = encryptKey.getBytes(StandardCharsets.UTF_8);
            byte[] byteIv = encryptIv.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(decodedData);
            return new String(byteResult, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void setEncrypt(@NotNull String text, @NotNull String encryptIv, @NotNull String encryptKey, @NotNull String fileName) {
        try {
            byte[] byteText = text.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] encryptData = cipher.doFinal(byteText);
            byte[] toUpdateData = Base64.getEncoder().encode(encryptData);
            saveBytesToFile(toUpdateData, fileName);

        } catch (Exception e) {
            // Every failure, from a bad key length to a missing context, is swallowed, so the
            // caller cannot tell whether the file was written.
            e.printStackTrace();
        }
    }

    @Nullable
    public final String decryptCommDataFromFile(@NotNull File file, @NotNull String encryptIv, @NotNull String encryptKey) {
        try {
            // The whole file is read into memory before decoding.
            byte[] byteData = Files.readAllBytes(file.toPath());
            return decrypt(byteData, encryptIv, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bytes to a file with this name under the files directory, replacing any earlier
     * contents. Only IOException is handled here; anything else falls through to the catch in
     * setEncrypt.
     */
    private final void saveBytesToFile(byte[] byteData, String fileName) {
        try {
            Context context = ManagementApp.Companion.getContext();
            // A missing context is not caught here and propagates to the caller
            File filesDir = context.getFilesDir();
            File file = new File(filesDir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(byteData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
