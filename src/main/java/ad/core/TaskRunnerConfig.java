/*
 * Shared retry, timeout and cache-duration constants, plus a post method for submitting Runnable
 * tasks.
 */
package ad.core;

public interface TaskRunnerConfig {
    int RETRY_COUNT = 3;
    int TIMEOUT_SECONDS = 15;
    long CACHE_DURATION_SECONDS = 300L;

    void post(Runnable task);
}
