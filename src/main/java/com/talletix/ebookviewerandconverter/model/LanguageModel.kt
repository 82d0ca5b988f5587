package com.talletix.ebookviewerandconverter.model

/** A language offered in the language dialog: its own name and its locale code. */
class LanguageModel(val name: String, val code: String)
