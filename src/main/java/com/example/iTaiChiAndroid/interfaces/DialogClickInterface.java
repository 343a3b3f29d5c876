/*
 * Dialog callback pair with no arguments: ensure and cancel.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface DialogClickInterface {

    void ensure();

    void cancel();
}
