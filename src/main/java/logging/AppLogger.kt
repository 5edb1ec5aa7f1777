package logging

import timber.log.Timber

/** The app's log, written through Timber under each of the shapes its callers use. */
object AppLogger {

    class AppLogTree {
        fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

        fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

        fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
    }

    @JvmField
    val tree = AppLogTree()

    @JvmField
    val log = tree

    fun log(message: String, vararg args: Any?) = tree.log(message, *args)

    fun debug(message: String) = tree.debug(message)
}
