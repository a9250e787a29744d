/*
 * Computes a file's MD5 as lowercase hex, reading it in 1024-byte chunks. Returns null when the
 * path is not a regular file or when opening, reading or hashing fails; in that case the stream is
 * closed in the catch block.
 */
package com.brineno.riddlegenerator

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Utils {
    fun computeMd5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        val digest: MessageDigest
        var fis: FileInputStream? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            fis = FileInputStream(file)
            while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
            fis.close()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                fis?.close()
            } catch (ignored: Exception) {
            }
            return null
        }
        val b = digest.digest()
        var sb = ""
        sb = if (b != null && b.isNotEmpty()) {
            val sb = java.lang.StringBuilder("")
            for (i in b.indices) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "ff". A
                // byte of 10 gives just "a", so a 0 is prepended to keep two digits per byte, 32
                // characters in all.
                val hex = Integer.toHexString(b[i].toInt() and 0xFF)
                if (hex.length == 1) {
                    sb.append(0)
                }
                sb.append(hex)
            }
            sb.toString()
        } else {
            return null
        }
        return sb
    }
}
