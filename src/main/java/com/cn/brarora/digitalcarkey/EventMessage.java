package com.cn.brarora.digitalcarkey;

import java.util.Arrays;

/**
 * 내부 데이터 전달용 eventbus 객체
 */
public class EventMessage {
    // eventbus event
    private Event what;
    // event 전달시 함께 보낼 arg[s]
    private Object[] data;

    /**
     * event 만 보냄
     * @param what  event
     */
    public EventMessage(Event what) {
        this.what = what;
    }

    /**
     * event + data
     * @param what event
     * @param data data(obj)
     */
    public EventMessage(Event what, Object... data) {
        this.what = what;
        this.data = data;
    }

    public Event getWhat() {
        return what;
    }

    public Object[] getData() {
        return data;
    }

    /**
     * A message built with only an event has null data, so this throws NullPointerException. An
     * index beyond the number of passed args throws ArrayIndexOutOfBoundsException.
     */
    public Object getDataAt(int index) {
        return data[index];
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "what=" + what +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
