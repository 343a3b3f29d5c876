/*
 * Declares an empty public class named base with no members.
 */
package com.example.iTaiChiAndroid.module;

public class base {
}
