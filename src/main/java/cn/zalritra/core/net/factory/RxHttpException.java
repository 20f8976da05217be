package cn.zalritra.core.net.factory;

import retrofit2.Response;

public final class RxHttpException extends Exception {
    private final String code;
    private final String message;
    private final transient retrofit2.Response<?> response;
    /**
     * The superclass message stays unset here, and response() returns null.
     */
    public RxHttpException(String code,String message) {
        this.code = code;
        this.message = message;
        this.response = null;
    }

    public RxHttpException(retrofit2.Response<?> response) {
        // The status code is stored as a string, e.g. a 404 becomes "404".
        super("HTTP " + response.code() + " " + response.message());
        this.code = Integer.toString(response.code());
        this.message = response.message();
        this.response = response;
    }
    /**
     * HTTP status code.
     */
    public String code() {
        return code;
    }

    /**
     * HTTP status message.
     */
    public String message() {
        return message;
    }

    /**
     * The full HTTP response. This may be null if the exception was serialized or created without a response.
     */
    public retrofit2.Response<?> response() {
        return response;
    }

}
