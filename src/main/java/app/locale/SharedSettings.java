/*
 * Creates one static ResultItemBinding when the class loads, gives it a new TaskLogger as its
 * logger, and shares it process-wide.
 */
package app.locale;

import app.viewmodel.ResultItemBinding;

import app.logging.TaskLogger;

public final class SharedSettings {
    public static final ResultItemBinding settings;

    static {
        ResultItemBinding settingsVar = new ResultItemBinding();
        settingsVar.logger = new TaskLogger();
        settings = settingsVar;
    }
}
