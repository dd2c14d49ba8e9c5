/*
 * Converts between JSON objects and FeedBackInfo values for Moshi. fromJson gathers each known key
 * into a nullable local and skips unknown keys. It then calls the FeedBackInfo constructor
 * directly, throwing when a required key is absent or null. replies is the only property allowed
 * to be missing or null. toJson writes all eight properties under the same names, delegating
 * replies to a list adapter.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

internal class FeedBackInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FeedBackInfo>() {
    /**
     * Index order here drives the when branches in fromJson. No bit mask is kept, because every
     * value is passed straight to the constructor.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "contact",
        "content",
        "createTime",
        "modifyTime",
        "hasNewReply",
        "category",
        "replies",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by createTime and modifyTime. The primitive long class is never null, so the !!
     * cannot throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "createTime",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "hasNewReply",
    )

    /**
     * Built for List<ReplyInfoData>. Its element adapter is resolved through the same Moshi
     * instance when this adapter is created.
     */
    private val repliesAdapter: JsonAdapter<List<ReplyInfoData>?> =
        moshi.adapter<List<ReplyInfoData>?>(
            Types.newParameterizedType(
                List::class.java,
                ReplyInfoData::class.java,
            ),
            emptySet(),
            "replies",
        )

    override fun fromJson(reader: JsonReader): FeedBackInfo {
        // Each local stays null until its key is read, and a repeated key keeps the last value.
        var id: String? = null
        var contact: String? = null
        var content: String? = null
        var createTime: Long? = null
        var modifyTime: Long? = null
        var hasNewReply: Int? = null
        var category: String? = null
        var replies: List<ReplyInfoData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present key with a null value fails here through unexpectedNull. A missing key
                // fails only after the loop, through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader,
                )

                1 -> contact = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "contact",
                    "contact",
                    reader,
                )

                2 -> content = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "content",
                    "content",
                    reader,
                )

                3 -> createTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "createTime",
                    "createTime",
                    reader,
                )

                4 -> modifyTime = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "modifyTime",
                    "modifyTime",
                    reader,
                )

                5 -> hasNewReply = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "hasNewReply",
                    "hasNewReply",
                    reader,
                )

                6 -> category = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "category",
                    "category",
                    reader,
                )

                // There is no null check: replies keeps whatever repliesAdapter returns, including
                // null.
                7 -> replies = repliesAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values are checked in parameter order, so the first absent one is the one
        // reported. replies stays null when its key never appeared.
        return FeedBackInfo(
            id = id ?: throw missingProperty("id", "id", reader),
            contact = contact ?: throw missingProperty("contact", "contact", reader),
            content = content ?: throw missingProperty("content", "content", reader),
            createTime = createTime ?: throw missingProperty("createTime", "createTime", reader),
            modifyTime = modifyTime ?: throw missingProperty("modifyTime", "modifyTime", reader),
            hasNewReply = hasNewReply ?: throw missingProperty(
                "hasNewReply",
                "hasNewReply",
                reader,
            ),
            category = category ?: throw missingProperty("category", "category", reader),
            replies = replies,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeedBackInfo?) {
        if (value_ == null) {
            // A null value throws instead of producing a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("contact")
        stringAdapter.toJson(writer, value_.contact)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("modifyTime")
        longAdapter.toJson(writer, value_.modifyTime)
        writer.name("hasNewReply")
        intAdapter.toJson(writer, value_.hasNewReply)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("replies")
        // The list goes through repliesAdapter even when it is null.
        repliesAdapter.toJson(writer, value_.replies)
        writer.endObject()
    }

    /**
     * 34 is the exact length of GeneratedJsonAdapter(FeedBackInfo).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FeedBackInfo").append(')')
    }
}
