package helpers;

import logging.DownloadLogger;

/** Log helpers shared by the dispatchers. */
public final class Logs {
    private Logs() {
    }

    /** Logs prefix followed by value (a null value reads as "null") to logger, with throwable when given. */
    public static void appendAndLog(String prefix, Object value, DownloadLogger logger, Throwable throwable) {
        logger.log(prefix + value, throwable);
    }
}
