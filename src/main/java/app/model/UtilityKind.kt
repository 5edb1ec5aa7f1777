package app.model

/** How the main pages list the bills: one month's bills, or one service's bills over the months. */
enum class UtilityKind { MONTHS, SERVICES }
