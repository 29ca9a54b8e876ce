// Stand-in for the maker's shared library: the SMTP server that mails go through.
package com.rennero.raymedi.common.util;

public class SendMailConfig {

    private final String host;
    private final String user;
    private final String password;
    private final int port;
    private final boolean tls;
    private final boolean auth;

    public SendMailConfig(String host, String user, String password, int port, boolean tls, boolean auth) {
        this.host = host;
        this.user = user;
        this.password = password;
        this.port = port;
        this.tls = tls;
        this.auth = auth;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public boolean isTls() {
        return tls;
    }

    public boolean isAuth() {
        return auth;
    }
}
