/*
 * Holds the search range's two dates; toString labels them "State".
 */
package com.melvarel.managerapp.v3.component.weathercharge.search

import java.util.Date

data class SearchState(val from : Date, val to : Date) {
    override fun toString(): String = "State(from=$from, to=$to)"
}
