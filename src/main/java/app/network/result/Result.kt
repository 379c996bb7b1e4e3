package app.network.result

/** The body of a successful response, as [ResultObservable] emits it. */
class Result<T>(val body: T?)
