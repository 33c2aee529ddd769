// Stand-in for the maker's model tools library, which cannot be had here: the member FunctionsClient calls.
package io.extremum.model.tools.api

object StringUtils {
    /**
     * Returns [pattern] with its %s placeholders filled by [args] in order.
     */
    fun fillArgs(pattern: String, vararg args: Any?): String = pattern.format(*args)
}
