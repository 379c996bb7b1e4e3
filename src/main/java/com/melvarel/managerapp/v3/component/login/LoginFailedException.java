/*
 * A checked exception that carries only a message string.
 */
package com.melvarel.managerapp.v3.component.login;

public final class LoginFailedException extends Exception {
    public LoginFailedException(String str) {
        super(str);
    }
}
