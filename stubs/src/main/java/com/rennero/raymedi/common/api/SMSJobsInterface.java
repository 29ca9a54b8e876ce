// Stand-in for the maker's shared library: a background job that can be started and stopped.
package com.rennero.raymedi.common.api;

public interface SMSJobsInterface {

    void startJob() throws Exception;

    void stopJob() throws Exception;
}
