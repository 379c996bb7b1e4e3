/*
 * Keeps a file-private getter reference for reading a State's content.
 */
package com.melvarel.managerapp.v3.component.web

private val contentProperty = State::content
