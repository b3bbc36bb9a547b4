/*
 * Static wrappers around Commons HttpClient for GET and form POST requests. Each call builds a new
 * client with a 10-second connect timeout, URL-encodes the query values, and treats any status
 * other than 200 as a null result. Responses come back as a string or as an in-memory stream, and
 * the connection is released in finally. The string GET variant rethrows I/O errors; the other
 * public methods print them and return null.
 */
package cn.com.midelia.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;

public class HttpClientUtils {

	/**
	 * Charset used by every overload that takes no charset argument.
	 */
	private
	static String CONTENT_CHARSET = "UTF-8";

	public static String urlEncode(String url) throws UnsupportedEncodingException{
		String urlTemp = url;
		int whatIndex = url.indexOf("?");

		// A '?' at index 0 or no '?' at all returns the URL unchanged.
		if (whatIndex > 0)
		{
			urlTemp = url.substring(whatIndex+1);
			String prefix = url.substring(0, whatIndex + 1);

			String kvals[] = urlTemp.split("&");
			String paramsTemp = "";

			for (String kval : kvals)
			{
				String kv[] = kval.split("=", 2);
				paramsTemp+=kv[0];
				paramsTemp+="=";
				paramsTemp+=URLEncoder.encode(kv.length > 1 ? kv[1] : "","UTF-8") + "&";
			}
			
			return prefix + paramsTemp.substring(0, paramsTemp.length() - 1);
		}

		return url;
	}
	

	/**
	 * 执行http方法
	 * 
	 * @param method
	 *            http方法
	 * @return 执行成功返回该方法，否则返回null
	 * @throws IOException 
	 * @throws HttpException 
	 */
	private static HttpMethod executeMethod(String charset,HttpMethod method) throws HttpException, IOException
	{
		// 创建HttpClient实例
		HttpClient client = new HttpClient();
		// Only connecting is limited to 10000 ms; reading the response has no timeout set here.
		client.getHttpConnectionManager().getParams().setConnectionTimeout(10000);
		
		HttpClientParams httpClientParams = new HttpClientParams();
		httpClientParams.setContentCharset(charset);
		httpClientParams.setParameter("User-agent", "Mozilla/4.0");
		client.setParams(httpClientParams);
		
		// 执行请求
		int status = client.executeMethod(method);

		// On any other status, such as 404 or a 302 redirect, the caller gets null and the status
		// is only printed.
		if (status == 200)
		{
			
			return method;
		}else
		{
			System.out.println("HttpMethod Execute Error:"+status);
			return null;
		}
	}
	
	/**
	 * http get方法.
	 * 
	 * @param url
	 *            地址
	 * @return 结果
	 * @throws IOException 
	 * @throws HttpException 
	 */
	private static HttpMethod get(String charset,String url) throws HttpException, IOException
	{
		// 构造GET方法
		HttpMethod method = new GetMethod(urlEncode(url));
		
		// Execute the method.
		return executeMethod(charset,method);
	}
	
	private static HttpMethod post(String url, Map<String, String> params) throws HttpException, IOException
	{
		return post(CONTENT_CHARSET, url, params);
	}

	/**
	 * http post方法.
	 * 
	 * @param url
	 *            地址
	 * @param parmas
	 *            查询参数
	 * @return 结果
	 * @throws IOException 
	 * @throws HttpException 
	 */
	private static HttpMethod post(String charset,String url, Map<String, String> params) throws HttpException, IOException
	{
		// 构造POST方法
		PostMethod method = new PostMethod(urlEncode(url));

		// 将表单的值放入postMethod中
		Iterator<String> iterator = params.keySet().iterator();

		// Sized to the map so every entry fills one slot in iteration order.
		NameValuePair[] parametersBody = new NameValuePair[params.size()];

		int count = 0;
		while (iterator.hasNext())
		{
			String n = iterator.next();
			parametersBody[count] = new NameValuePair(n, params.get(n));
			count++;
		}

		method.setRequestBody(parametersBody);

		// Execute the method.
		return executeMethod(charset,method);
	}
	
	public static String getReturnString(String url) throws IOException
	{
		return getReturnString(CONTENT_CHARSET, url);
	}
	
	public static String getReturnString(String charset,String url) throws IOException
	{
		HttpMethod method = null;
		try
		{
			method = get(charset,url);

			// Null means a non-200 status; transport errors come out as exceptions instead.
			if (method == null) { return null; }

			return method.getResponseBodyAsString();
		}
		catch (HttpException e)
		{
			throw e;
		}
		catch (IOException e)
		{	
			throw e;
		}
		finally
		{
			if (method != null)
				method.releaseConnection();
		}
	}
	

	public static InputStream getReturnStream(String url)
	{
		
		return getReturnStream(CONTENT_CHARSET, url);
	}

	public static InputStream getReturnStream(String charset,String url)
	{
		HttpMethod method = null;
		try
		{
			method = get(charset,url);
			
			if (method == null) { return null; }
			
			// Read before the finally releases the connection, which closes the response stream.
			return new ByteArrayInputStream(method.getResponseBody());
		}
		catch (HttpException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (method != null)
				method.releaseConnection();
		}
	}

	/**
	 * Same as the charset overload using UTF-8.
	 */
	public static InputStream postReturnStream(String url, Map<String, String> params)
	{
		return postReturnStream(CONTENT_CHARSET, url, params);
	}

	public static InputStream postReturnStream(String charset,String url, Map<String, String> params)
	{
		HttpMethod method = null;
		try
		{
			method = post(charset, url, params);

			if (method == null) { return null; }

			// Read before the finally releases the connection, which closes the response stream.
			return new ByteArrayInputStream(method.getResponseBody());
		}
		catch (HttpException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (method != null)
				method.releaseConnection();
		}
	}

	/**
	 * Returns null for both non-200 responses and I/O failures, so callers cannot tell them apart.
	 */
	public static String postReturnString(String url, Map<String, String> params)
	{
		return postReturnString(CONTENT_CHARSET, url, params);
	}

	public static String postReturnString(String charset,String url, Map<String, String> params)
	{
		HttpMethod method = null;
		try
		{
			method = post(charset, url, params);

			if (method == null) { return null; }

			return method.getResponseBodyAsString();
		}
		catch (HttpException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (method != null)
				method.releaseConnection();
		}
	}
}
