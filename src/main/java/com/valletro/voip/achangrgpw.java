/*
 * Declares an empty public class with no fields or methods.
 */
package com.valletro.voip;

public class achangrgpw {
}
