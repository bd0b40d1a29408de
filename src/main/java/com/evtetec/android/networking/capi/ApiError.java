package com.evtetec.android.networking.capi;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Holder class for the data of an error returned by the CAPI.
 */
public class ApiError {

    /**
     * Maps the "api_base_error" JSON object, for the classic API's mapper too. Equality and hash use only this field, so two errors
     * whose base error is null compare equal.
     */
    @JsonProperty("api_base_error")
    @org.codehaus.jackson.annotate.JsonProperty("api_base_error")
    public ApiBaseError baseError;

    /**
     * The base structure for API errors.
     */
    public static class ApiBaseError {
        /**
         * Boxed so that a missing "http_status_code" stays null instead of becoming 0.
         */
        @JsonProperty("http_status_code")
        @org.codehaus.jackson.annotate.JsonProperty("http_status_code")
        public Integer statusCode;

        public List<Error> errors;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ApiBaseError that = (ApiBaseError) o;
            // The lists compare element by element and in order, using Error.equals.
            return Objects.equals(statusCode, that.statusCode) &&
                    Objects.equals(errors, that.errors);
        }

        @Override
        public int hashCode() {
            return Objects.hash(statusCode, errors);
        }
    }

    /**
     * A single error with its code and message.
     */
    public static class Error {

        @JsonProperty("code")
        public String code;

        public String message;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Error error = (Error) o;
            return Objects.equals(code, error.code) &&
                    Objects.equals(message, error.message);
        }

        @Override
        public int hashCode() {
            return Objects.hash(code, message);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ApiError apiError = (ApiError) o;
        return Objects.equals(baseError, apiError.baseError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(baseError);
    }
}
