package com.sytera.gdxutils;

/**
 * An entity that only groups others, drawn in the order they were added.
 */
public class Layer extends Entity {
}
