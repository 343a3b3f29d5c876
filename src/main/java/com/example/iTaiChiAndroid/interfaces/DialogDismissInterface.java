/*
 * Single no-argument callback that is invoked as dismiss on the implementer.
 */
package com.example.iTaiChiAndroid.interfaces;

public interface DialogDismissInterface {
    void dismiss();
}
