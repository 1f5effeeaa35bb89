package app.callback

/** A callback without arguments; T names the kind of result it reports. */
fun interface Action<T> {
    operator fun invoke()
}
