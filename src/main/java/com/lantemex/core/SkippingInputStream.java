package com.lantemex.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkippingInputStream extends FilterInputStream
{
	public SkippingInputStream(InputStream in)
	{
		super(in);
	}
	
	// Reads a single byte whenever the wrapped stream skips nothing, stopping at end of stream
	@Override
	public long skip(long n) throws IOException {
	    long n1 = 0L;
	    for (;;) {
	    	if (n1 < n) { 
	    		long n2 = in.skip(n - n1);
	    		if (n2 != 0L)
	    			n1 += n2;
	    		else {
	    			int n3 = read();
	    			if (n3 < 0)
	    				break;
	    			n1 += 1L;
	    		}
	    	} 
	    	else
	    		return n1;
	    }
	    return n1;
	}
}
