// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
