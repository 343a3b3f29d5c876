/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.iTaiChiAndroid.base.util;

public class intiHawk {
}
