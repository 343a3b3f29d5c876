// Small working replacement of xUtils 2: checked exception of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
