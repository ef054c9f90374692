/*
 * Fetches a URL with HTTP GET and returns the response body as a string. DownloadText opens the
 * stream through OpenHttpConnection, which appends the SDK version parameter and returns null
 * unless the status is 200. DownloadText turns a null stream into an exception, reads the body in
 * 2000-character chunks, and rethrows any failure unchanged through sneakyThrow.
 */
package com.galdetia.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpDownload {
	
	/**
	 * Checked exceptions such as IOException escape this method without being declared, so callers
	 * must catch Exception to handle them.
	 */
	public String DownloadText(String url, final Context context) {
		
		int BUFFER_SIZE = 2000;
	    InputStream in = null;
	    try {
	    	try {
	    		in = OpenHttpConnection(url);
            } catch (IOException e1) {
            	e1.printStackTrace();
            	throw e1;	    	
            }
	    	
	    	// A null stream means the status was not 200.
	    	if (in==null) {
	    		throw new Exception("NULL connection!");	
	    	}
	    	
	        InputStreamReader isr = null;
	        try {
	        	isr = new InputStreamReader(in);
            } catch (Exception e2) {
            	throw e2;
            }
	    	
	        int charRead;
	        String str = "";
	        char[] inputBuffer = new char[BUFFER_SIZE];  
	        try {
	        	// read returns -1 at end of stream; the loop also stops on 0. Each chunk is
	        	// appended to str.
	        	while ((charRead = isr.read(inputBuffer))>0) {    
		            //---convert the chars to a String---
		            String readString = 
		               String.copyValueOf(inputBuffer, 0, charRead);                  
		            str += readString;
		            inputBuffer = new char[BUFFER_SIZE];
		        }
		        
		        in.close();
	        } catch (IOException e3) {
	        	in.close();
	        	throw e3;
	        }
	        	    
	        return str;        
	        
	    } catch (Throwable e) {
	        
	    	// sneakyThrow never returns; its declared return type only lets this throw statement
	    	// compile.
	    	throw HttpDownload.<RuntimeException>sneakyThrow(e);
	    }
	    
	    
	}
	
	
	public InputStream OpenHttpConnection(String urlString) throws IOException
    {
        InputStream in = null;
        int response = -1;

        /* VERSIONING */
        urlString += "&sv="+Galdetia.SDK_VERSION;
        /**************/

        URL url = null;
            url = new URL(urlString);
    
        URLConnection conn = url.openConnection();


        if ( !(conn instanceof HttpURLConnection) )
            throw new IOException ("Not an HTTP connection");

        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            response = httpConn.getResponseCode();
            // Redirects are followed first. Any final status other than 200 returns null instead
            // of throwing.
            if (response == HttpURLConnection.HTTP_OK) {
            	in = httpConn.getInputStream();
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        	// The underlying exception is printed and then replaced by a generic IOException.
        	throw new IOException("Error connecting");
        }
        
        return in;
    }

	// rethrows any exception unchanged, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
