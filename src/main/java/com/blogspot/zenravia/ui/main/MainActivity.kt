/*
 * Hosts the main navigation graph, sets up an edge-to-edge window, and forces the UI language
 * chosen in preferences. attachBaseContext runs before onCreate, so screenLanguage is always set
 * by the time onCreate or onRestart read it. onCreate passes any shortcut link as a start argument
 * to the graph and ties the billing observer to this activity's lifecycle. onRestart compares the
 * remembered language with the current preference and recreates the activity when they differ.
 */
package com.blogspot.zenravia.ui.main

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.billing.BillingManager2
import com.blogspot.zenravia.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import app.data.PreferencesManager

@AndroidEntryPoint
class MainActivity : BaseActivity(R.layout.activity_main) {

    @Inject
    lateinit var billingRepository: BillingManager2

    @Inject
    lateinit var preferencesManager: PreferencesManager

    private lateinit var screenLanguage: String

    override fun attachBaseContext(base: Context) {
        AppLogger.log("### attachBaseContext")
        super.attachBaseContext(wrapLanguageContext(base))
    }

    // Applies the language stored in the preferences (falls back to "ru" for unsupported ones)
    private fun wrapLanguageContext(base: Context): Context {
        // With no stored value the device default is used, so a device set to "de" and no
        // preference ends up as "ru" after the check below.
        screenLanguage = PreferenceManager.getDefaultSharedPreferences(base).getString("language", null) ?: Locale.getDefault().language

        if (screenLanguage !in listOf("ru", "uk", "en", "pl")) {
            screenLanguage = "ru"
        }

        val systemLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }

        AppLogger.log(">> locale language %s", systemLocale.language)
        AppLogger.log(">> app language %s", screenLanguage)

        // A new context is built only when the chosen language differs from the system one: stored
        // "pl" on an "ru" system gives a Locale("pl") context, while "en" on an "en" system
        // returns base unchanged.
        if (!screenLanguage.equals(systemLocale.language, ignoreCase = true)) {
            val newLocale = Locale(screenLanguage)

            val configuration = Configuration(base.resources.configuration)
            configuration.setLocale(newLocale)

            val localizedContext = base.createConfigurationContext(configuration)

            AppLogger.log(">> CHANGE language to %s", newLocale.language)

            return localizedContext
        }

        return base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val window: Window = window
        // False means light status bar icons, which suit the dark strip under the transparent bar.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.v_status_bar)) { v, insets ->
            applyStatusBarInsets(v, insets)
        }

        CoroutineScope(Dispatchers.Main).launch {
        }

        // Only this shortcut action hands the intent's data URI, as text, to the graph; any other
        // launch passes an empty value under the same key.
        val deepLink = if (intent?.action == "android.intent.action.VIEW.shortcut") {
            intent?.data?.toString().orEmpty()
        } else {
            ""
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Setting the graph here, with the bundle, supplies "arg_shortcut" to the start
        // destination.
        navHostFragment.navController.setGraph(R.navigation.main, bundleOf("arg_shortcut" to deepLink))

        // The billing manager receives this activity's lifecycle events from now until it is
        // destroyed.
        lifecycle.addObserver(billingRepository.lifecycleObserver)
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.log("> >> >>> onDestroy")
    }

    override fun onRestart() {
        super.onRestart()

        AppLogger.log("> >> >>> onRestart")

        // Recreate to apply a language changed while the activity was stopped
        if (screenLanguage != preferencesManager.language) {
            recreate()
        }
    }

    override fun onResume() {
        super.onResume()

        AppLogger.log("> >> >>> onResume")
    }

    companion object {

        /**
         * Sizes the placeholder view to the status bar's top inset, so a 24 px inset gives a 24 px
         * tall view, and returns the insets unchanged.
         */
        private fun applyStatusBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val layoutParams = v.layoutParams
            layoutParams.height = statusBarHeight
            v.layoutParams = layoutParams
            return insets
        }
    }
}
