package com.welnemex.sdk.frame.data.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseEntity {

    /**
     * A request to the server: its address and the form fields that are posted.
     */
    public static class Request {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Request(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public Request addParam(String key, String value) {
            params.put(key, value == null ? "" : value);
            return this;
        }
    }

    /**
     * A parsed answer handed to a layout's onPresentSuccess.
     */
    public static class Response {
    }
}
