/*
 * Builds the action to ChooseIconDialog. The type starts at 0, setType replaces it and returns the
 * same object, and arguments packs it under "type".
 */
package directions

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.blogspot.zenravia.R

/** The action to ChooseIconDialog with its icon set type. */
object ChooseIconDirections {
    fun actionChooseIcon() = ActionChooseIcon()

    class ActionChooseIcon(private var type: Int = 0) : NavDirections {
        fun setType(type: Int) = apply { this.type = type }
        override val actionId get() = R.id.action_choose_icon
        override val arguments get() = bundleOf("type" to type)
    }
}
