package validation

/** Collects the keys of the form fields that failed their checks, in the order they were found. */
class Validator {
    private val keys = LinkedHashSet<String>()

    val errors: Set<String> get() = keys

    fun addError(key: String) {
        keys.add(key)
    }

    fun isValid(): Boolean = keys.isEmpty()
}
