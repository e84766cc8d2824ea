/*
 * One method that sets an RGBA tint; AVSprite implements it.
 */
package com.sytera.gdxutils;

public interface Tintable {
	void setTint(float r, float g, float b, float a);
}
