package app.network.api

/** Hands the API component the [SessionHolder] that the app's own graph provides. */
interface SessionHolderComponent {
    val sessionHolder: SessionHolder
}
