/*
 * Delivers one request's outcome to that request's callback on the thread whose looper it was
 * posted to, which RequestTask sets to the main one. errorCode is set only when no response body
 * arrived. Otherwise it is null, and result can still be null if parsing failed.
 */
package ad.core;

class ResultTask implements Runnable {
    final RequestTask task;
    final Object result;
    final String errorCode;

    ResultTask(RequestTask requestTask, Object result, String errorCode) {
        this.task = requestTask;
        this.result = result;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        this.task.callback.onResult(result, errorCode);
    }
}
