/*
 * A checked exception whose message is fixed and which carries no cause or extra fields.
 */
package com.melvarel.managerapp.v3.component.main;

public final class WeatherExtraChargeException extends Exception {

    public WeatherExtraChargeException() {
        super("Weather extra charge not allowed for this company");
    }
}
