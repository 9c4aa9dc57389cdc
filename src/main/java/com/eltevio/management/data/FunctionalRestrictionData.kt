package com.eltevio.management.data

/** A backed-up functional restriction: its title and whether the function is allowed. */
data class FunctionalRestrictionData(
    var label: String = "",
    var allowed: Boolean = false
)
