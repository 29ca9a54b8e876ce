// Stand-in for the Smart API framework (the maker's REST framework): the dispatcher at /api/v1/*. It routes
// /api/v1/<resource>[/<id>] by the method to the handler named in api/v1/routes.yml, with the resource definition
// api/v1/resources/<resource>.yml, after API-key sign-in unless the route says secured: false.
package com.rennero.smart.api.servlet;

import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.handler.APIHandler;
import com.rennero.smart.api.metamodel.Resource;
import com.rennero.smart.api.util.APIDefaults;
import com.rennero.smart.api.util.APIErrorCodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.yaml.snakeyaml.Yaml;

public class APIServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final String API_DIR = "/api/v1/";

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String[] path = (request.getPathInfo() == null ? "" : request.getPathInfo().substring(1)).split("/", 2);
        Map<String, Map<String, Object>> routes = load("routes.yml");
        Map<String, Object> route = routes.get(path[0]);
        APIResponse apiResponse = new APIResponse(response);
        if (route == null || route.get(request.getMethod()) == null) {
            apiResponse.sendErrorResponse(404, APIErrorCodes.Errors.NOT_FOUND);
            return;
        }
        try {
            if (!Boolean.FALSE.equals(route.get("secured")) && !APIDefaults.getAPISecurity().isAuthenticatedUser(request)) {
                apiResponse.sendErrorResponse(401, APIErrorCodes.Errors.UNAUTHORIZED);
                return;
            }
            Resource resource = new Resource(path[0], load("resources/" + path[0] + ".yml"));
            String body = request.getReader().lines().collect(Collectors.joining("\n"));
            APIHandler handler = (APIHandler) Class.forName((String) route.get(request.getMethod())).newInstance();
            try {
                handler.processRequest(new APIRequest(request, resource, path.length > 1 ? path[1] : null, body), apiResponse);
                apiResponse.flush();
            } finally {
                handler.close();
            }
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    private <T> T load(String file) throws IOException {
        try (InputStream in = getServletContext().getResourceAsStream(API_DIR + file)) {
            return new Yaml().load(in);
        }
    }
}
