package app.state

/**
 * The package last seen in the foreground by the lock job.
 */
object ForegroundState {
    var lastPackage = ""
}
