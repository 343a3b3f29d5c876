/*
 * Packs an error code, an optional message and an optional payload into one result value. The
 * constructors chain down to the three-argument one, so any omitted message or body stays null.
 */
package com.example.iTaiChiAndroid.base.common;

public class ReturnMessage {
	public int errorCode;
	public String errorMessage;
	public Object body;
	int RESULT_OK = 0;

	public ReturnMessage() {
		super();
	}

	public ReturnMessage(int error) {
		this(error, null);
	}

	public ReturnMessage(int error, String message) {
		this(error, message, null);
	}

	public ReturnMessage(int error, String message, Object body) {
		this();
		this.errorCode = error;
		this.errorMessage = message;
		this.body = body;
	}

	/**
	 * Success means errorCode is 0; a no-argument instance also has errorCode 0 and so reports
	 * success.
	 */
	public boolean isSuccessFul() {
		return (errorCode == RESULT_OK);
	}

	@Override
	public String toString() {
		return "ReturnMessage [errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", body=" + body + "]";
	}

}
