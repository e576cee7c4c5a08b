package xfkj.fitpro.model.sever.reponse;

/**
 * The server's answer: success with its data, or the error it refused the call with.
 */
public class BaseResponse<T> {
    private boolean success;
    private T data;
    private ErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private int code;
        private String message;

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return code + ":" + message;
        }
    }
}
