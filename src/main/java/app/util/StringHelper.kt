/*
 * Static helpers that join values into strings, append to StringBuilders the caller passes in,
 * parse JSON with Gson, read a color from a TypedArray and write error logs. Helpers either build
 * a new string with + or a fresh StringBuilder, or append to the caller's builder, which keeps its
 * earlier text and goes on growing across calls. Kotlin's + on nullable values and
 * StringBuilder.append both turn null into the text "null", so null arguments show up in the
 * output instead of failing. No state is kept between calls.
 */
package app.util

import android.content.res.TypedArray
import android.net.Uri
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.brineno.libbullethttp.db.ColumnEntity
import com.brineno.libbullethttp.model.HttpParams
import com.brineno.libcommon.http.QidianHttpWrapper
import com.brineno.libcommon.http.QidianJsonCallback
import com.umeng.commonsdk.debug.UMLogUtils

import kotlin.jvm.internal.Intrinsics

import org.xmlpull.v1.XmlPullParser

/**
 * 字符串拼接、日志等公共辅助方法
 */
object StringHelper {
    @JvmStatic
    fun mapRange(value:Float,fromMin:Float,fromKeep:Float,toMin:Float):Float{
        return (value-fromMin)*fromKeep+toMin
    }

    @JvmStatic
    fun addColumn(list: MutableList<ColumnEntity>, entity: ColumnEntity, header: String?, name: String?): ColumnEntity {
        list.add(entity)
        return ColumnEntity(header, name)
    }

    @JvmStatic
    fun createHttpWrapper(owner: LifecycleOwner?, ownerName: String?, params: HttpParams?, paramsName: String?, callback: QidianJsonCallback<*>?, callbackName: String?): QidianHttpWrapper? {
        Intrinsics.checkNotNullParameter(owner, ownerName)
        Intrinsics.checkNotNullParameter(params, paramsName)
        Intrinsics.checkNotNullParameter(callback, callbackName)
        return QidianHttpWrapper.getInstance()
    }

    @JvmStatic
    fun <T> fromJson(json:String?,c:Class<T>?):T?{
        return Gson().fromJson(json,c)
    }

    @JvmStatic
    fun exception(descriptor: RecyclerView, builder: StringBuilder): String? {
        builder.append(" " + descriptor.toString() + ", adapter:" + descriptor.adapter + ", layout:" + descriptor.layoutManager + ", context:" + descriptor.context)
        return builder.toString()
    }

    @JvmStatic
    fun concat(masterId: String?, requestCode: Int): String {
        return masterId+requestCode
    }

    @JvmStatic
    fun concatFile(prefix: String?, fragment: Fragment?, cacheFileName: String?): String {
        return prefix+ fragment +cacheFileName
    }

    @JvmStatic
    fun concatUri(key: String?, fragment: Uri?): String {
        return key + fragment
    }

    @JvmStatic
    fun concat(prefix: String?, key: Long): String {
        return prefix + key
    }

    @JvmStatic
    fun concat1(source: String?, index: Int, suffix: String?): String {
        return source+index+suffix
    }

    @JvmStatic
    fun makeUrl(url: String?, builder: StringBuilder): String {
        builder.append(UMLogUtils.makeUrl(url))
        return builder.toString()
    }

    @JvmStatic
    fun concat(prefix: String?, list: ArrayList<*>?): String {
        return prefix + list
    }

    @JvmStatic
    fun buildString(builder: StringBuilder, offset: Int, time: String?): String {
        builder.append(offset)
        builder.append(time)
        return builder.toString()
    }

    @JvmStatic
    fun buildWithPrefix(s: String?, e: String?): String {
        val builder = StringBuilder()
        builder.append(s)
        builder.append(e)
        return builder.toString()
    }

    @JvmStatic
    fun buildPosTag(parser: XmlPullParser, descriptionBuilder: StringBuilder, e: String?): String {
        descriptionBuilder.append(parser.positionDescription)
        descriptionBuilder.append(e)
        return descriptionBuilder.toString()
    }

    @JvmStatic
    fun concat(first: String?, second: String?, third: String?): String {
        return first + second + third
    }

    @JvmStatic
    fun builderOf(s: String?): StringBuilder {
        return StringBuilder().append(s)
    }

    @JvmStatic
    fun builderOf(first: String?, second: String?): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    @JvmStatic
    fun builderOf(first: String?, second: String?, third: String?): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }

    @JvmStatic
    fun getColor(typedArray: TypedArray, index: Int, defaultInt: Int, colorList: java.util.ArrayList<Int?>) {
        val attrColor = typedArray.getColor(index, defaultInt)
        colorList.add(attrColor)
    }

    @JvmStatic
    fun noResource(e: java.lang.Exception, builderException: java.lang.StringBuilder, logTag: String?) {
        builderException.append(e.message)
        Log.e(logTag, builderException.toString())
        e.printStackTrace()
    }

    @JvmStatic
    fun noTransportException(message: String?, e: Throwable?, logTag: String?) {
        // e is turned into text after message, so a null e adds "null".
        Log.e(logTag, message + e)
    }

    @JvmStatic
    fun buildWithChar(builderException: StringBuilder, e: String?, fillInStackTrace: Char, logTag: String?) {
        builderException.append(e)
        builderException.append(fillInStackTrace)
        builderException.append(logTag)
    }

    @JvmStatic
    fun concat(builderException: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builderException.append(first)
        builderException.append(second)
        builderException.append(third)
        builderException.append(fourth)
    }

    @JvmStatic
    fun buildWithTwo(builderException: StringBuilder, mRecyclerCanPlayUrls: String?, msg: String?): String {
        builderException.append(mRecyclerCanPlayUrls)
        builderException.append(msg)
        return builderException.toString()
    }
}
