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
	    long skipped = 0L;
	    for (;;) {
	    	// If n is zero or negative, this returns 0 without touching the stream.
	    	if (skipped < n) { 
	    		long count = in.skip(n - skipped);
	    		if (count != 0L)
	    			skipped += count;
	    		else {
	    			// End of stream stops early, so the result may be less than n.
	    			if (read() < 0)
	    				break;
	    			skipped += 1L;
	    		}
	    	} 
	    	else
	    		return skipped;
	    }
	    return skipped;
	}
}
