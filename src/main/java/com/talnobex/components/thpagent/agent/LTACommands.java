/*
 * Command identifiers written at offset 0 of the LTA shared buffer.
 */
package com.talnobex.components.thpagent.agent;

enum LTACommands
{
    INSTALL_SDTA(0),
    CHECK_DEVICE_KEY(1);

    final int commandId;
    LTACommands(int commandId)
    {
        this.commandId = commandId;
    }
    public int getCommandId(){return commandId;}
}
