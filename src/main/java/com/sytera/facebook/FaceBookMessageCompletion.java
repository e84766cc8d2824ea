/*
 * A method-less interface, taken by FacebookV3Interface's message-sending calls.
 */
package com.sytera.facebook;

public interface FaceBookMessageCompletion {
}
