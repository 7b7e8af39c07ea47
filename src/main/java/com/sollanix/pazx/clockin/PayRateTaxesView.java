/*
 * Declares an empty class with no fields or methods.
 */
package com.sollanix.pazx.clockin;

public class PayRateTaxesView{}
