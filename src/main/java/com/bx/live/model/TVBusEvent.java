/*
 * An event of the TVBus engine on the EventBus: its name and its JSON result.
 */
package com.bx.live.model;

public class TVBusEvent {
    public String event;
    public String result;
}
