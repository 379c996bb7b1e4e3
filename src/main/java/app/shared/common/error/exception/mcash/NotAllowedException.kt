package app.shared.common.error.exception.mcash

/** M-cash may not be withdrawn or transferred now (the withdraw-allow status says so). */
class NotAllowedException : RuntimeException("m-cash withdrawal is not allowed")
