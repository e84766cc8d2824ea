/*
 * A method-less interface; FacebookV3Interface.getScores returns an array of it.
 */
package com.sytera.facebook;

public interface FacebookScore {
}
