// Stand-in for SMSSDK (no SMS is sent): asked before a code is sent; returning true stops the send.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
