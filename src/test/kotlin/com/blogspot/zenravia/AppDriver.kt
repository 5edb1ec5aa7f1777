package com.blogspot.zenravia

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.worker.CheckRemindersWorker
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Drives the running app as a user does, for the screen tests: the start past the first run, the drawer, taps, typing, dialogs, the alarm. Waiting is StartApp.idle. */
object AppDriver {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts the app (from its launcher, or this intent) once its first run is done (the default address "My home" stays). */
    fun start(intent: Intent = StartApp.launcherIntent()): FragmentActivity {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_first_run", false).commit()
        return StartApp.launch(intent) as FragmentActivity
    }

    /** Taps the drawer's row of this title: an address, or a menu entry (those are at the drawer's end). */
    fun Activity.drawer(title: String) {
        val menu = findViewById<RecyclerView>(R.id.rv_menu)
        val views = ArrayList<View>()
        menu.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT)
        if (views.isEmpty()) {
            menu.scrollToPosition(menu.adapter!!.itemCount - 1)
            idle()
            menu.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT)
        }
        click(views.single().parent as View)
    }

    /** The row of the shown list (or of a list in its rows) that shows this text. */
    fun Activity.row(text: String): View {
        val views = ArrayList<View>()
        window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        var row = views.single { it.isShown && (it as TextView).text == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun Activity.click(id: Int) = click(findViewById<View>(id))

    /** Taps the first shown view with this text, or the parent that takes its taps. */
    fun Activity.click(text: String) {
        val views = ArrayList<View>()
        window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        var view = views.first { it.isShown }
        while (!view.isClickable) view = view.parent as View
        click(view)
    }

    fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        idle()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The visible texts, one a line. */
    fun Activity.texts(view: View = window.decorView) = StringBuilder().also { StartApp.collectTexts(view, it) }.toString()

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The dialog on top: picks a row of its list, or with -1 presses its positive button. */
    fun answerDialog(row: Int) {
        val dialog = dialog()
        if (row < 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() else dialog.listView.performItemClick(null, row, 0)
        idle()
    }

    /** Fires the reminder alarm as Android would, in a fresh process: its WorkManager on the app's configuration. */
    fun fireAlarm() {
        val configuration = (context as Configuration.Provider).workManagerConfiguration
        WorkManagerTestInitHelper.initializeTestWorkManager(context, configuration, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        val work = WorkManager.getInstance(context)
        repeat(20) { if (work.getWorkInfosByTag(CheckRemindersWorker::class.java.name).get().run { isEmpty() || any { !it.state.isFinished } }) idle() }
        idle()
    }
}
