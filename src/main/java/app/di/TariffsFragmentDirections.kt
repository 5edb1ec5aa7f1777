package app.di

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.blogspot.zenravia.R

/** Safe Args directions to the tariffs list. */
object TariffsFragmentDirections {
    fun actionGlobalTariffsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_TariffsFragment)
}
