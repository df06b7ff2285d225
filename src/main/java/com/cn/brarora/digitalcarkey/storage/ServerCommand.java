/*
 * Pairs a server-issued command index with its parsed command APDU and, once set, the card's
 * response. The result stays null until setResult is called, and ServerCommandList.toApduList
 * reads it.
 */
package com.cn.brarora.digitalcarkey.storage;

import com.welvara.digitalkey.securestorage.usim.cardlib.CommandApdu;
import com.welvara.digitalkey.securestorage.usim.cardlib.ResponseApdu;

public class ServerCommand {
    String index;
    CommandApdu command;
    ResponseApdu result;

    public ServerCommand(String index, CommandApdu command)
    {
        this.index = index;
        this.command = command;
    }

    public void setResult(ResponseApdu result){
        this.result = result;
    }

    public ResponseApdu getResult(){
        return this.result;
    }

    public CommandApdu getCommand(){
        return this.command;
    }
}
