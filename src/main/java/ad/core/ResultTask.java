package ad.core;

class ResultTask implements Runnable {
    final RequestTask task;
    final Object result;

    ResultTask(RequestTask requestTask, Object result) {
        this.task = requestTask;
        this.result = result;
    }

    @Override
    public void run() {
        this.task.callback.onResult(result, null);
    }
}
