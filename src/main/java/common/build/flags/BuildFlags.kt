package common.build.flags

/** The build's flags (a release build: the debug tools stay off). */
object BuildFlags {
    const val isDebug = false
}
