/*
 * A type with no members; a class implements it without adding anything.
 */
package com.sytera.sponsorpay;

public interface SponsorPayInterface {
}
