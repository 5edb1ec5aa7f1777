package com.blogspot.zenravia

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.blogspot.zenravia.worker.CheckRemindersWorker
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Drives the running app as a user does, for the screen tests: the start past the first run, the drawer, dialogs, the alarm. */
object AppDriver {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The view models' database work runs on real background threads: gives them real time too. */
    fun idle() = repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Starts the app from its launcher once its first run is done (the default address "My home" stays). */
    fun start(): FragmentActivity {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_first_run", false).commit()
        return StartApp.launch(StartApp.launcherIntent()) as FragmentActivity
    }

    /** Taps the drawer entry of this title. */
    fun FragmentActivity.drawer(title: String) {
        val menu = findViewById<RecyclerView>(R.id.rv_menu)
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        idle()
        val views = ArrayList<View>()
        menu.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT)
        (views.single().parent as View).performClick()
        idle()
    }

    /** The row of the screen's list (or of a list in its rows) that shows this text. */
    fun FragmentActivity.row(text: String): View {
        val views = ArrayList<View>()
        findViewById<RecyclerView>(R.id.rv_list).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        var row = views.single { (it as TextView).text == text }
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    fun FragmentActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** The dialog on top: picks a row of its list, or with -1 presses its positive button. */
    fun answerDialog(row: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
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
