/*
 * Wraps a native TEE context handle. The constructor gets the handle from Teec.initializeContext
 * and throws a TeeException if it is zero. close releases it and sets it to zero, and finalize
 * releases it only while it is still nonzero.
 */
package com.talnobex.teec4java;

import com.talnobex.teec4java.exception.TeeException;
import com.talnobex.teec4java.values.TeeOrigin;

public final class Context {

    private long context = 0;


    public Context(String connection) throws TeeException {
        context = Teec.initializeContext(connection);

        if (context == 0) {
            throw new TeeException("Unable to create TEE context", TeeOrigin.ORIGIN_TEE.getValue());
        }
    }

    public Context() throws TeeException {
        this(null);
    }

    public void close() {
        Teec.finalizeContext(context);
        // Zeroing the handle keeps finalize from releasing it a second time.
        context = 0;
    }

    long getContext() {
        return context;
    }

    @Override
    protected void finalize() throws Throwable {
        if (context != 0) {
            Teec.finalizeContext(context);
        }
        super.finalize();
    }
}
