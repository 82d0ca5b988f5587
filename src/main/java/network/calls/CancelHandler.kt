package network.calls

import androidx.activity.OnBackPressedDispatcher
import retrofit2.Call

// kind 0 and 1 cancel the wrapped call; any other kind checks for an enabled back callback
class CancelHandler(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // Kinds 0 and 1 share one path; the target must be a Call or this cast throws.
            0, 1 -> (target as Call<*>).cancel()
            else -> {
                (target as OnBackPressedDispatcher).hasEnabledCallbacks()
            }
        }
    }
}
