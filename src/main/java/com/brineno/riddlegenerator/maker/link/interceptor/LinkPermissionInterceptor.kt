/*
 * Gates the chain on external storage access. canIntercept throws a MakerException unless both
 * read and write storage permissions are granted. When they are, it hands a fresh empty
 * LinkResponse to the callback. transformResponse returns its input unchanged.
 */
package com.brineno.riddlegenerator.maker.link.interceptor

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.brineno.riddlegenerator.FFmpegApplication
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.link.AbstractLinkInterceptor
import com.brineno.riddlegenerator.maker.link.AsyncInterceptor
import com.brineno.riddlegenerator.maker.link.LinkResponse

class LinkPermissionInterceptor: AbstractLinkInterceptor() {
    @Throws(MakerException::class)
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        // Both permissions are checked against the application context, so no activity is needed
        // here.
        val isWritePermissionGranted = ContextCompat.checkSelfPermission(FFmpegApplication.instance, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
        val isReadPermissionGranted = ContextCompat.checkSelfPermission(FFmpegApplication.instance, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
        if (!(isWritePermissionGranted && isReadPermissionGranted)) {
            throw MakerException("")
        }
        // The callback gets a response built from a no-arg builder, so every field starts empty.
        // This is the only interceptor whose canIntercept returns false.
        callback.onResponse(LinkResponse(LinkResponse.Builder()))
        return false
    }

    override fun transformResponse(linkResponse: LinkResponse): LinkResponse {
        return linkResponse
    }
}
