/*
 * Checks that external-storage read and write permissions are both granted, and stops generation
 * with an error when either is missing.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import android.Manifest
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.brineno.riddlegenerator.FFmpegApplication
import com.brineno.riddlegenerator.maker.MakerException
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse

class GeneratePermissionInterceptor : AbstractGenerateInterceptor() {

    /**
     * Both permissions are checked against the application instance. If either is missing, a
     * MakerException is thrown instead of returning. Otherwise the callback is answered with an
     * empty GenerateResponse and false is returned.
     */
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean {
        val hasWritePermission =
            ContextCompat.checkSelfPermission(
                FFmpegApplication.instance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PermissionChecker.PERMISSION_GRANTED
        val hasReadPermission =
            ContextCompat.checkSelfPermission(
                FFmpegApplication.instance,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PermissionChecker.PERMISSION_GRANTED

        if (!hasWritePermission || !hasReadPermission) {
            throw MakerException("读写权限未授权")
        }
        callback.onResponse(GenerateResponse(GenerateResponse.Builder()))
        return false
    }

    override fun process(generateResponse: GenerateResponse): GenerateResponse {
        return generateResponse
    }

}
