/*
 * Holds process-wide sizing values for thread pools and the protocol cache. When the class loads,
 * the static block replaces the TCP and data thread counts with twice the Sigar CPU count plus
 * one, or with 30 if Sigar fails.
 */
package cn.com.midelia.im;

import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

public class Constant
{
	public static final int threadProcessCountHTTP = 3000;
	public static int threadProcessCountData = 15;
	public static int threadProcessCountTCP = 30;

	// based on the default TCP thread count, before the static block replaces it
	public static final int readProtocolCount = threadProcessCountTCP * 3;

	public static final long cacheProtocolTime = 1000 * 5;

	static
	{
		threadProcessCountTCP = getMaxThreadPool();
		threadProcessCountData = getMaxThreadPool();
	}

	private static int getMaxThreadPool()
	{
		Sigar sigar = new Sigar();
		try
		{
			// For example, 4 CPUs give 2*4+1 = 9 threads.
			return 2 * sigar.getCpuInfoList().length + 1;
		} catch (SigarException e)
		{
			e.printStackTrace();
		}
		return 30;
	}

}
