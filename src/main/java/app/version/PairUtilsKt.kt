/*
 * Defines an infix to that builds a Pair from receiver and argument.
 */
package app.version

public infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
