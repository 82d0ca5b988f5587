// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val ERROR_NO_FILL = 509
    }
}

enum class IronLog {
    API, INTERNAL, CALLBACK;

    fun verbose(message: String) {}
}
