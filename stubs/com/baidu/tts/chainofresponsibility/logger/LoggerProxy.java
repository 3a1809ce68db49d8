/* Stand-in for the Baidu speech SDK (not served): whether the engine logs. */
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    public static boolean printable;

    public static void printable(boolean on) {
        printable = on;
    }
}
