/*
 * Stand-in for com.sun.org.apache.commons.logging.LogFactory, which no registry serves: hands each
 * call on to the commons-logging Log of the same class.
 */
package com.sun.org.apache.commons.logging;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class LogFactory {

	public static Log getLog(Class<?> clazz) {
		final org.apache.commons.logging.Log target = org.apache.commons.logging.LogFactory.getLog(clazz);
		return (Log) Proxy.newProxyInstance(Log.class.getClassLoader(), new Class<?>[] { Log.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						try {
							return method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}
}
