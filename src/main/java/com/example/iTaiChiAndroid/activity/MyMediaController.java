/*
 * A class with no fields, methods or constructors beyond the default.
 */
package com.example.iTaiChiAndroid.activity;

public class MyMediaController {
}
