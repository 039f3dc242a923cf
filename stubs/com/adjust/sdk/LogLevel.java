/* Stand-in for the Adjust SDK's LogLevel: the log levels an AdjustConfig can be given. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO
}
