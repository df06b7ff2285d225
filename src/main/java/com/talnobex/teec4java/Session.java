/*
 * Contract for a TEE session. invoke sends a command ID with zero to four MemoryReference
 * parameters, and close ends the session, optionally taking a waitToFinish flag.
 */
package com.talnobex.teec4java;

import com.talnobex.teec4java.exception.TeeException;

public interface Session {
    void invoke(int commandID, MemoryReference param1, MemoryReference param2, MemoryReference param3, MemoryReference param4) throws TeeException;
    void invoke(int commandID, MemoryReference param1, MemoryReference param2, MemoryReference param3) throws TeeException;
    void invoke(int commandID, MemoryReference param1, MemoryReference param2) throws TeeException;
    void invoke(int commandID, MemoryReference param1) throws TeeException;
    void invoke(int commandID) throws TeeException;

    boolean isOpen();
    void close();
    void close(boolean waitToFinish);
}
