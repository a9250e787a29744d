/*
 * When handler.fps is 1, each source clip is cut into 10-second segments, and each clip's segments
 * are shuffled. The segments are then interleaved round-robin across clips to form the new clip
 * list. Clips of 10 seconds or less stay whole, with null start and end. For any other fps the
 * response is returned untouched.
 */
package com.brineno.riddlegenerator.maker.generate.interceptor

import com.arthenica.ffmpegkit.FFprobeKit
import com.brineno.riddlegenerator.maker.VideoClipEntry
import com.brineno.riddlegenerator.maker.generate.AbstractGenerateInterceptor
import com.brineno.riddlegenerator.maker.generate.AsyncInterceptor
import com.brineno.riddlegenerator.maker.generate.GenerateResponse
import com.brineno.riddlegenerator.maker.generate.handler.GenerateInterceptorHandler

// 将本地素材视频按时长切分并交错组合
class GenerateLocalMaterialInterceptor(val handler: GenerateInterceptorHandler): AbstractGenerateInterceptor() {
    override fun isBackground(): Boolean = true
    override fun canIntercept(callback: AsyncInterceptor.InterceptorCallback): Boolean = true

    override fun process(response: GenerateResponse): GenerateResponse {
        // 对素材视频进行分段处理
        var videoArrays = ArrayList<List<VideoClipEntry>>()
        if (handler.fps == 1) {
            for (clipEntry in response.clips) {
                val sourcePath = clipEntry.path
                // FFprobe gives seconds, so the value is scaled to milliseconds to match the 10000
                // ms standard.
                val duration = FFprobeKit.getMediaInformation(sourcePath).
                    mediaInformation.duration.toFloat() * 1000
                val standard = 10 * 1000

                // 按每10秒计算切割的视频片段数
                var merges = (duration / standard).toInt() + if ((duration % standard) > 0) 1 else 0
                // A source of exactly 10000 ms yields 1 segment and is kept whole.
                if (merges > 1) {
                    // 以每10秒的标准时长进行视频切换
                    val clips = ArrayList<VideoClipEntry>()
                    for (index in 0 until merges) {
                        // The end of the last segment is capped at the source duration, so 25000
                        // ms gives [0,10000], [10000,20000] and [20000,25000].
                        clips.add(VideoClipEntry(
                            sourcePath,
                            (index * standard).toLong(),
                            minOf((duration).toLong(), ((index + 1) * standard).toLong())
                        ))
                    }
                    // 打乱分段视频顺序
                    clips.shuffle()
                    videoArrays.add(clips)
                } else {
                    // 素材时长较短，无法分10秒段进行切换
                    videoArrays.add(listOf(VideoClipEntry(sourcePath, null, null)))
                }
            }
            // 按索引交错组合各视频的分段
            // 如有【A，B，C】3个视频文件，可以得到以下的视频组合。
            // [0]A0, B0, C0, A1, B1, A2, B2, A3, B3, A4, B4, A5...
            var mergeVideoArrays = ArrayList<VideoClipEntry>()
            var findIndex = 0
            // Each pass takes the findIndex-th entry of every group that is still long enough. The
            // loop ends on the first pass that adds nothing. For example, groups of sizes 3 and 1
            // give A0, B0, A1, A2.
            while (true) {
                var flag = false
                for (videoGroup in videoArrays) {
                    if (videoGroup.size > findIndex) {
                        val clip = videoGroup[findIndex]
                        mergeVideoArrays.add(clip)
                        flag = true
                    }
                }
                if (!flag) {
                    break
                }
                ++findIndex
            }

            val responseBuilder = GenerateResponse.Builder(response).let {
                // The builder's clip list is replaced wholesale, so the original unsplit clips do
                // not remain.
                it.clips.clear()
                it.clips.addAll(mergeVideoArrays)
                GenerateResponse(it)
            }
            return responseBuilder
        }
        return response
    }
}
