package com.talletix.ebookviewerandconverter.model

/** The converter service's answer (JSON): whether it converted, a message and the PDF's download URL. */
class EbookResponseModel(val status: Boolean, val message: String?, val url: String?)
