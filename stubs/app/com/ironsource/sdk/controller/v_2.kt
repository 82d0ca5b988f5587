// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.sdk.controller

import com.ironsource.qe

class v_2 {
    class r_2 {
        companion object {
            @JvmStatic fun a(target: r_2, message: String) {}
        }
    }

    companion object {
        @JvmStatic fun i(target: v_2, message: String) {}
        @JvmStatic fun j(target: v_2, modes: qe) {}
    }
}
