/*
 * Reports that an app update is required; the two version codes and the force flag go only into
 * the exception message, while title, text and URL stay readable as properties.
 */
package com.melvarel.managerapp.v3.component.splash

class AppUpdateRequiredException(
    currVersionCode: Int,
    latestVersionCode: Int,
    val title: String? = null,
    val updateMessage: String? = null,
    val updateUrl: String? = null,
    val force: Boolean = false
) : Exception("App update required currVersionCode:$currVersionCode latestVersionCode:$latestVersionCode force: $force")
