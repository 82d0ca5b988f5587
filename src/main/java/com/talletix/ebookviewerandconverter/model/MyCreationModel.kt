package com.talletix.ebookviewerandconverter.model

import java.io.File

/** A converted file (externalMediaDirs[0]), with a type code from its extension and its size label. */
class MyCreationModel(val type: Int, val file: File, val size: String)
