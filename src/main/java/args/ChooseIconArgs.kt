package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of ChooseIconDialog: the icon set (0 service icons, 1 meter icons). */
data class ChooseIconArgs(val type: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ChooseIconArgs(bundle.getInt("type", 0))
    }
}
