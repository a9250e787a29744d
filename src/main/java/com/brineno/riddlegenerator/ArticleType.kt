package com.brineno.riddlegenerator

/**
 * Article source types (the "source"/"sourceType" 1-3 of the server) with their labels and icons.
 * This is the single instance, created when the class is initialized. The class holds no
 * state.
 */
object ArticleType {

    private val typeIds = listOf(1, 2, 3)

    /** Tab labels, keyed like [icons]. */
    val names: Map<Int, String> = mapOf(1 to "来源一", 2 to "来源二", 3 to "来源三")

    /** Tab icons (drawables), keyed like [names]. */
    val icons: Map<Int, Int> = mapOf(
        1 to R.drawable.ic_article_source_1,
        2 to R.drawable.ic_article_source_2,
        3 to R.drawable.ic_article_source_3
    )

    /** Badge label on the generator screen. */
    val typeNames: Map<Int, String> = names

    fun types(): List<Int> = typeIds

    /** Page title of the source type. */
    fun articleName(type: Int): String = names.getValue(type)

    /** The icon as a URL for the image loader; a null or unknown type gets the first one. */
    fun iconUrl(type: Int?): String {
        val t = if (type != null && type in typeIds) type else 1
        return "android.resource://com.brineno.riddlegenerator/drawable/ic_article_source_$t"
    }
}
