package com.eltevio.management.dataconversion;

import android.content.Context;

import com.eltevio.management.ManagementApp;

import d.i3.f_2;
import d.y2.n;

import i.b.a.d_2;
import i.b.a.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AseCipher {
    private final String algorithm = "AES";
    private final String transformation = "AES/CBC/PKCS5Padding";

    @e_2
    public final String encrypt(@d_2 String text, @d_2 String encryptIv, @d_2 String encryptKey) {
        try {
            byte[] byteText = text.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(byteText);
            return Base64.getEncoder().encodeToString(byteResult);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @e_2
    public final byte[] encryptByte(@d_2 String text, @d_2 String encryptIv, @d_2 String encryptKey) {
        try {
            byte[] byteText = text.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(byteText);
            return Base64.getEncoder().encode(byteResult);

        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    @e_2
    public final String decrypt(@e_2 String text, @d_2 String encryptIv, @d_2 String encryptKey) {
        try {
            byte[] byteData = Base64.getDecoder().decode(text);
            byte[] byteKey = encryptKey.getBytes(Charset.forName("UTF-8"));
            byte[] byteIv = encryptIv.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(byteData);
            return new String(byteResult, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @e_2
    public final String decrypt(@d_2 byte[] byteText, @d_2 String encryptIv, @d_2 String encryptKey) {
        try {
            byte[] decodedData = Base64.getDecoder().decode(byteText);
            byte[] byteKey = encryptKey.getBytes(f_2.a);
            byte[] byteIv = encryptIv.getBytes(f_2.a);
            SecretKeySpec secretKeySpec = new SecretKeySpec(byteKey, algorithm);
            IvParameterSpec iv = new IvParameterSpec(byteIv);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            byte[] byteResult = cipher.doFinal(decodedData);
            return new String(byteResult, f_2.a);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void setEncrypt(@d_2 String text, @d_2 String encryptIv, @d_2 String encryptKey, @d_2 String fileName) {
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
            e.printStackTrace();
        }
    }

    @e_2
    public final String decryptCommDataFromFile(@d_2 File file, @d_2 String encryptIv, @d_2 String encryptKey) {
        try {
            byte[] byteData = n.v(file);
            String decodedData = decrypt(byteData, encryptIv, encryptKey);
            return decodedData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private final void saveBytesToFile(byte[] byteData, String fileName) {
        try {
            Context context = ManagementApp.Companion.getContext();
            // A missing context is not caught here and propagates to the caller
            File applicationContext = context.getFilesDir();
            File file = new File(applicationContext, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(byteData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
