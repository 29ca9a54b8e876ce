// Stand-in for the Smart API framework (the maker's REST framework): the response, written when the handler is done.
package com.rennero.smart.api.core;

import com.rennero.smart.api.serializer.JsonSerializer;
import com.rennero.smart.api.serializer.SerializerInterface;
import com.rennero.smart.api.util.APIErrorCodes;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIResponse {

    private static final Logger LOGGER = Logger.getLogger("APIResponse");
    private final HttpServletResponse response;
    private final JsonSerializer serializer = new JsonSerializer();
    private boolean sent;

    public APIResponse(HttpServletResponse response) {
        this.response = response;
        response.setContentType("application/json");
    }

    public SerializerInterface getSerializer() {
        return serializer;
    }

    public void setStatus(int status) {
        response.setStatus(status);
    }

    public void setHeader(String name, String value) {
        response.setHeader(name, value);
    }

    public void sendSuccessResponse(String id) throws IOException {
        send(new JSONObject().put("id", id).toString());
    }

    public void sendSuccessResponse(String[] ids) throws IOException {
        send(new JSONObject().put("ids", new JSONArray(ids)).toString());
    }

    public void sendErrorResponse(int status, APIErrorCodes.Errors error) {
        sendErrorResponse(status, error.toString());
    }

    public void sendErrorResponse(int status, String json) {
        response.setStatus(status);
        try {
            send(json);
        } catch (IOException e) {
            LOGGER.log(Level.INFO, "Error response not sent", e);
        }
    }

    private void send(String body) throws IOException {
        sent = true;
        response.getWriter().write(body);
    }

    /** Writes what the serializer holds, unless a response was sent already */
    public void flush() throws IOException {
        if (!sent) {
            send(serializer.toString());
        }
    }
}
