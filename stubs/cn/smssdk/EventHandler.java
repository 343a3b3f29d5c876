// Stand-in for SMSSDK (no SMS is sent): receives the results of SMSSDK calls.
package cn.smssdk;

public abstract class EventHandler {

    // data is a Throwable when the event failed.
    public void afterEvent(int event, int result, Object data) {
    }
}
