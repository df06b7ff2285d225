/*
 * Builds a batch of commands from a server JSON array and lets a caller fill in each command's
 * response through getList. It then converts the batch back into APDU objects keyed by the same
 * index for the reply.
 */
package com.cn.brarora.digitalcarkey.storage;

import android.util.Log;

import com.cn.brarora.digitalcarkey.network.dkc.data.APDU;
import com.welvara.digitalkey.securestorage.usim.cardlib.APDUException;
import com.welvara.digitalkey.securestorage.usim.cardlib.CommandApdu;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerCommandList {
    ArrayList<ServerCommand> list = new ArrayList<>();

    public ServerCommandList(JSONArray JSONArray){
        // A null array yields an empty list. An entry with a missing field or an APDU that fails
        // to parse is printed and skipped, so the list can be shorter than the array and positions
        // need not match.
        if(JSONArray!=null) {
            for (int i = 0; i < JSONArray.length(); i++) {
                try {
                    JSONObject oneCommand = (JSONObject) JSONArray.get(i);
                    String aIndex = oneCommand.getString("index");
                    String aApdu = oneCommand.getString("cmdAPDU");
                    Log.d("TEST", " apdu : " + aApdu);
                    list.add(new ServerCommand(aIndex, new CommandApdu(HexStringConverter.stringToHex(aApdu))));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (APDUException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ArrayList<ServerCommand> getList(){
        return list;
    }

    public List<APDU> toApduList(){
        List<APDU>  results = new ArrayList<>();

        // Every command must have had setResult called first, since result is read here without a
        // null check.
        for(ServerCommand command:list){
            APDU res = new APDU();
            res.index = command.index;
            res.resData = HexStringConverter.hexToString(command.result.getResponseData());
            res.resSW = HexStringConverter.hexToString(command.result.getSw().getBytes());
            results.add(res);
        }

        return results;
    }

    public void next(){

    }
}
