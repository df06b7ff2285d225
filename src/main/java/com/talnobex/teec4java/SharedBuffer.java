package com.talnobex.teec4java;

import com.talnobex.teec4java.exception.McException;
import com.talnobex.teec4java.values.MobicoreRetCodes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *
 * A shared buffer between the kernel space and the user space.
 *
 *
 * This buffer can be used to do IPC between a trustlet and the TEE Client SDK.
 *
 */
public class SharedBuffer {

    /*
     * The shared buffer allocated
     */
    private ByteBuffer sharedBuffer;

    /*
     * A variable indicating if the buffer was allocated or not
     */
    private boolean open;

    /**
     * The buffer is little-endian so that getInt and putInt match the byte order the native side
     * uses; allocation failure throws McException.
     */
    SharedBuffer(int size) throws McException {
        super();

        sharedBuffer = Teec.allocate(0, size);
        sharedBuffer.order(ByteOrder.LITTLE_ENDIAN);
        open = true;
    }

    /**
     *
     * Relative bulk put method
     *
     * @param src
     */
    public void put(byte[] src) {
        // Relative puts advance the shared position, so mixing them with getInt on the same buffer
        // needs a rewind between writes and reads.
        sharedBuffer.put(src);
    }

    /**
     *
     * Relative put method
     *
     * @param value
     */
    public void putInt(int value) {
        sharedBuffer.putInt(value);
    }

    /**
     *
     * Absolute put method
     *
     * @param value
     */
    public void putInt(int index, int value) {
        sharedBuffer.putInt(index, value);
    }

    /**
     *
     * Relative get method
     *
     * @return the int read
     */
    public int getInt() {
        return sharedBuffer.getInt();
    }

    /**
     *
     * Absolute get method
     *
     * @param index The position from where the 32 bit value shall be read
     * @return The 32 bit integer value at the given index
     */
    public  int getInt(int index) {
        return sharedBuffer.getInt(index);
    }

    /**
     *
     * Please use this method with caution.
     *
     * @return the buffer shared between the java layer and the native layer
     */
    ByteBuffer getSharedBuffer() {
        return sharedBuffer;
    }

    int close() {
        // The reference is dropped even if native deallocation fails, so close cannot be retried
        // and open stays true.
        int closeResult  = Teec.deallocate(sharedBuffer, 0);
        sharedBuffer = null;

        if (closeResult == MobicoreRetCodes.MC_DRV_OK.getErrorCode()) {
            open = false;
        }

        return closeResult;
    }// Close method


    /*
     * If a client program forgets to deallocate the memory
     */
    public void finalize() {
        if (sharedBuffer != null) {
            this.close();
        }
    }

    /**
     *
     *
     * @return true if the shared buffer is allocated, false otherwise (it has already being deallocated)
     */
    public boolean isOpen() {
        return open;
    }
}
