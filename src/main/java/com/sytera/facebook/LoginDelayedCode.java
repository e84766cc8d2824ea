/*
 * A method-less interface, used as the parameter of FacebookV3Interface.login(LoginDelayedCode).
 */
package com.sytera.facebook;

public interface LoginDelayedCode {
}
