package com.talvono.browser.oversea.components.download

import androidx.annotation.DrawableRes
import com.talvono.browser.oversea.R

/**
 * The kinds of downloaded file the download screens tell apart, each with the extensions that
 * mark it, the MIME type it is stored and opened with, and its icon.
 */
enum class FormatEnum(
    val typeName: String,
    val extensions: List<String>,
    val mimeType: String,
    @DrawableRes @JvmField val iconRes: Int,
) {
    APK("APK", listOf("apk"), "application/vnd.android.package-archive", R.drawable.downloads_ic_format_apk),
    IMAGE("Image", listOf("jpg", "jpeg", "png", "gif", "webp", "bmp"), "image/*", R.drawable.downloads_ic_format_image),
    VIDEO("Video", listOf("mp4", "mkv", "webm", "3gp", "avi", "mov"), "video/*", R.drawable.downloads_ic_format_video),
    AUDIO("Audio", listOf("mp3", "aac", "m4a", "ogg", "wav", "flac"), "audio/*", R.drawable.downloads_ic_format_audio),
    DOCUMENT("Document", listOf("pdf", "txt", "doc", "docx", "xls", "xlsx", "ppt", "pptx"), "application/*", R.drawable.downloads_ic_format_document),
    ARCHIVE("Archive", listOf("zip", "rar", "7z", "tar", "gz"), "application/zip", R.drawable.downloads_ic_format_archive),
    OTHER("File", emptyList(), "*/*", R.drawable.downloads_ic_format_file),
    ;

    /** The icon, for Java callers that read it through a getter. */
    fun getIconRes(): Int = iconRes
}

/**
 * The format whose extensions hold this file name's extension, ignoring case; OTHER when none does.
 */
fun String.formatFromFileName(): FormatEnum {
    val extension = substringAfterLast('.', "").lowercase()
    return FormatEnum.entries.firstOrNull { extension in it.extensions } ?: FormatEnum.OTHER
}

/**
 * The name analytics events give this file's kind.
 */
fun String.getFileType(): String = formatFromFileName().typeName
