package app.shared.core.util.common.markdown.plugin

import io.noties.markwon.AbstractMarkwonPlugin

/** The app's own html handling for notices, over Markwon's [io.noties.markwon.html.HtmlPlugin]: nothing beyond it yet. */
class AppMarkwonHtmlPlugin private constructor() : AbstractMarkwonPlugin() {
    companion object {
        fun create() = AppMarkwonHtmlPlugin()
    }
}
