/*
 * Stand-in for the logging API under com.sun.org.apache.commons.logging, which no registry serves:
 * the same calls as commons-logging's Log, handed on to commons-logging by LogFactory.
 */
package com.sun.org.apache.commons.logging;

public interface Log extends org.apache.commons.logging.Log {
}
