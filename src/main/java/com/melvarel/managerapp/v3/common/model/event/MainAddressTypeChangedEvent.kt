/*
 * Carries one AddressFormat value; equality and hashing depend only on it.
 */
package com.melvarel.managerapp.v3.common.model.event

import app.settings.AddressFormat

data class MainAddressTypeChangedEvent(val type: AddressFormat)
