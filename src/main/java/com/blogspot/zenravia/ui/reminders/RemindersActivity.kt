/*
 * Hosts the reminders screen from the activity_reminders layout, logging each options-menu
 * selection before deferring to the base class, and offers a start helper for opening it from any
 * context.
 */
package com.blogspot.zenravia.ui.reminders

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import com.blogspot.zenravia.R
import com.blogspot.zenravia.common.base.BaseActivity

class RemindersActivity : BaseActivity(R.layout.activity_reminders) {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        j.a.a.b("onOptionsItemSelected ${item.itemId}")
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RemindersActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing reminders instance forward, closing
            // activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
