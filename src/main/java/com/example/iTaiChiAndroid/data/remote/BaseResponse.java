package com.example.iTaiChiAndroid.data.remote;

/** The server envelope {result, error_no, data}; result 1 = success. */
public class BaseResponse<D> {

    private int result;
    private int error_no;
    private D data;

    public int getResult() {
        return result;
    }

    public int getError_no() {
        return error_no;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
