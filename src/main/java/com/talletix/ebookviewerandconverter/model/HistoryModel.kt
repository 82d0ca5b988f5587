package com.talletix.ebookviewerandconverter.model

import java.io.File

/** A book imported for conversion (filesDir/EBOOK), with its size label. */
class HistoryModel(val type: Int, val file: File, val size: String)
